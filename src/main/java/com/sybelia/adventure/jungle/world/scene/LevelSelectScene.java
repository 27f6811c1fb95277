/*
 * Builds the level-select screen: a wide background, plus one page of 20 level buttons per world,
 * each page placed 1200 units to the right of the last inside a single entity. The previous and
 * next arrows slide that entity by one page and the background by 1250. createScene must run
 * first, because it opens the preferences and creates the root entity that createLevels attaches
 * to. createLevels reads saved progress from the "levels" preferences and decides, for each
 * button, whether it is locked, shows a number or a castle, and gets stars. Tapping a level stores
 * its number in resourcesManager.currentLevelForLoading and loads the game scene.
 * updateUnlockedWorlds can later open the first level of worlds 1 to 3 once their
 * in_app_billing_prefs flags are set.
 */
package com.sybelia.adventure.jungle.world.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.games.Games;
import com.sybelia.adventure.jungle.world.R;
import com.sybelia.adventure.jungle.world.base.BaseScene;
import com.sybelia.adventure.jungle.world.extras.ConfirmWindowBase;
import com.sybelia.adventure.jungle.world.manager.ResourcesManager;
import com.sybelia.adventure.jungle.world.manager.SceneManager;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class LevelSelectScene extends BaseScene
{
    /**
     * Holds every world page side by side; its x offset is minus 1200 times the page on screen,
     * e.g. -2400 for currentWorld 2.
     */
    private Entity entity;
    private Music music;
    /**
     * One entry per world: the button for that world's first level, k*20+1, kept so
     * updateUnlockedWorlds can activate it later.
     */
    private ButtonSprite[] worldButtons;
    private Sprite bg;
    private Sprite splash;
    
    /**
     * Index of the page on screen; the arrows change it and the store button passes it to
     * StoreScene.
     */
    private int currentWorld;
    /**
     * Cleared when a slide starts and set again when the background slide ends, so taps during a
     * slide do nothing and currentWorld moves one page per slide.
     */
    boolean canChangeWorld = true;
    private ConfirmWindowBase confirm;
    /**
     * Root for the top buttons and the level pages, so one setVisible call covers the whole
     * interface while the background stays shown.
     */
    private Entity all;
    /**
     * Second preferences file for world_unlocked flags; a flag in either this file or "levels"
     * opens a world.
     */
    private SharedPreferences inAppBillingPreferences;


    @Override
    public void createScene()
    {
        // The ad is preloaded only when this resource string is exactly "true".
        if (resourcesManager.activity.getString(R.string.show_ad_in_level_scelect_scene).equals("true"))
        {
            resourcesManager.activity.interstitialAdsController.loadAd(resourcesManager.activity.mIsPremium);
        }
        // Must be opened before createLevels, which reads world_unlocked flags from it.
        inAppBillingPreferences = resourcesManager.activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
        this.currentWorld = 0;
        resourcesManager.activity.setAdVisible(true);
        resourcesManager.gameFinishedInApp = true;
        // all must exist before the confirm window and createLevels, which both use it.
        all = new Entity();
        confirm = new ConfirmWindowBase(vbom, this, all);
        // The background is attached before all, so it draws beneath the buttons; createLevels
        // then offsets it for the starting page.
        createBackground();
        createLevels();
        music = ResourcesManager.getInstance().menu_music;
        // A track that is already playing continues; a stopped or paused one restarts from zero.
        if(music != null && !music.isPlaying())
        {
            music.seekTo(0);
            music.play();
        }
        // The achievement is only sent while the Google API client exists and is connected.
        if(ResourcesManager.getInstance().mGoogleApiClient != null && ResourcesManager.getInstance().mGoogleApiClient.isConnected())
        {
            Games.Achievements.unlock(ResourcesManager.getInstance().mGoogleApiClient, ResourcesManager.getInstance().activity.getString(R.string.achievement_world_1_unlocked));
        }
        // Both the back button and a level tap set this back to null before unloading the scene.
        resourcesManager.lvlSelectScene = this;
    }

    /**
     * A 5000-wide background centred at x 2475, with dithering enabled on each draw; each page
     * step moves it by 1250, the same steps LoadingScene.changeFrame uses.
     */
    private void createBackground()
    {
        bg = new Sprite(2475, 352, 5000, 720, resourcesManager.load_screen_region, vbom)
        {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera)
            {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
        };
        attachChild(bg);
    }

    public void cancelButton()
    {
        // all holds both the top buttons and the level pages, so this one call shows the whole
        // interface again.
        all.setVisible(true);
    }

    private void createLevels()
    {
        entity = new Entity();
        ButtonSprite backbutton = new ButtonSprite(120, 120, resourcesManager.back_button_region, vbom)
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                // Acts on release; a press only plays the sound. On release the ad is hidden,
                // textures unloaded and the scene reference cleared before the scene is unloaded
                // and the menu loaded.
                if (pSceneTouchEvent.isActionUp())
                {
                    resourcesManager.activity.setAdVisible(false);
                    ResourcesManager.getInstance().unloadLevelSelectTextures();
                    resourcesManager.lvlSelectScene = null;
                    resourcesManager.unloadScene(LevelSelectScene.this);
                    SceneManager.getInstance().loadMenuScene(engine);
                }
                else if (pSceneTouchEvent.isActionDown())
                {
                    if (resourcesManager.bubble_sound != null)
                    {
                        resourcesManager.bubble_sound.play();
                    }
                }
                return true;
            }
        };
        all.attachChild(backbutton);
        registerTouchArea(backbutton);

        ButtonSprite storeButton = new ButtonSprite(1080, 120, resourcesManager.store_levelselect_region, vbom)
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp())
                {
                    Log.e("aa", "" + currentWorld);
                    // Opens the store as a child scene for the current page; the three flags are
                    // AndEngine's modal draw, update and touch, so this scene keeps drawing but is
                    // neither updated nor touched while the store is open.
                    setChildScene(new StoreScene(camera, resourcesManager, vbom, LevelSelectScene.this, engine, false, currentWorld, null, false), false, true, true);
                }
                else if (pSceneTouchEvent.isActionDown())
                {
                    if (resourcesManager.bubble_sound != null)
                    {
                        resourcesManager.bubble_sound.play();
                    }
                }
                return true;
            }
        };
        all.attachChild(storeButton);
        registerTouchArea(storeButton);

        SharedPreferences prefs = ResourcesManager.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);

        // Integer division drops any remainder, e.g. 90 gives 4 worlds and 80 buttons, and
        // anything under 20 gives none.
        int lvlsCount = Integer.parseInt(resourcesManager.activity.getString(R.string.show_levels_count));
        int worlds_count = lvlsCount / 20;

        worldButtons = new ButtonSprite[worlds_count];

        boolean unlockAll = false;
        // When this resource string is "true", every level is active regardless of saved progress
        // or world flags.
        if (resourcesManager.activity.getString(R.string.unlock_all_levels).equals("true"))
        {
            unlockAll = true;
        }

        // Stays 0, so each "level > unlockLevelsCount" test below holds for every level.
        int unlockLevelsCount = 0;
        // Number of leading worlds already full, used after the loop to pick the starting page.
        int shiftCount = 0;

        for (int k = 0; k < worlds_count; k++)
        {
            // The previous arrow sits at the left edge of page k and is left off the first page.
            if (k > 0)
            {
                ButtonSprite prevB = new ButtonSprite(k * 1200 + 80, 370, resourcesManager.change_button_region, vbom)
                {
                    @Override
                    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
                    {
                        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                        // Release acts only when no slide is running; a press just plays the
                        // sound.
                        if (pSceneTouchEvent.isActionUp() && canChangeWorld)
                        {
                            currentWorld--;
                            canChangeWorld = false;
                            // Entity and background both move over 0.35 s; only the background
                            // modifier has a listener, so its end alone re-enables paging.
                            entity.registerEntityModifier(new MoveXModifier(0.35f, entity.getX(), entity.getX() + 1200, EaseStrongOut.getInstance()));
                            bg.registerEntityModifier(new MoveXModifier(0.35f, bg.getX(), bg.getX() + 1250, new IEntityModifier.IEntityModifierListener()
                            {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                                {

                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                                {
                                    canChangeWorld = true;
                                }
                            }, EaseStrongOut.getInstance()));
                        }
                        else if (pSceneTouchEvent.isActionDown())
                        {
                            if (resourcesManager.bubble_sound != null)
                            {
                                resourcesManager.bubble_sound.play();
                            }
                        }
                        return true;
                    }
                };
                entity.attachChild(prevB);
                registerTouchArea(prevB);
            }

            // The next arrow sits at the right edge of the page and is left off the last page.
            if (k < worlds_count - 1)
            {
                ButtonSprite nextB = new ButtonSprite(k * 1200 + 1120, 370, resourcesManager.change_button_region, vbom)
                {
                    @Override
                    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
                    {
                        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                        if (pSceneTouchEvent.isActionUp() && canChangeWorld)
                        {
                            currentWorld++;
                            canChangeWorld = false;
                            entity.registerEntityModifier(new MoveXModifier(0.35f, entity.getX(), entity.getX() - 1200, EaseStrongOut.getInstance()));
                            bg.registerEntityModifier(new MoveXModifier(0.35f, bg.getX(), bg.getX() - 1250, new IEntityModifier.IEntityModifierListener()
                            {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                                {

                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                                {
                                    canChangeWorld = true;
                                }
                            }, EaseStrongOut.getInstance()));
                        }
                        else if (pSceneTouchEvent.isActionDown())
                        {
                            if (resourcesManager.bubble_sound != null)
                            {
                                resourcesManager.bubble_sound.play();
                            }
                        }
                        return true;
                    }
                };
                // The same arrow image is used for both directions, flipped for "next".
                nextB.setFlippedHorizontal(true);
                entity.attachChild(nextB);
                registerTouchArea(nextB);
            }

            // Page title with the world's level range, e.g. k = 2 gives "41 - 60".
            Text text = new Text(k * 1200 + 385, 640, resourcesManager.font, (k * 20 + 1) + " - " + (k * 20 + 20), vbom);
            text.setScale(0.75f);
            entity.attachChild(text);

            // Progress for world k is a ";"-separated list under "points"+k; a missing key gives
            // "", which splits to one empty entry, so length 1 with an empty first entry means no
            // progress.
            String points = prefs.getString("points" + k, "");
            String[] levelPoints = points.split(";");

            // Start on the first world that is not fully completed
            if (k != worlds_count - 1 && resourcesManager.setLevelSelectWorld < 0 &&  levelPoints.length >= 20 && shiftCount == k)
            {
                // shiftCount only moves ahead while every earlier world was also full (shiftCount
                // == k), and never past the last world; e.g. worlds with 20, 20 and 5 entries give
                // 2.
                shiftCount = k + 1;
            }

            // Four rows of five, row 0 on top at y 590. Each button's level is k*20 + i + 1 + j*5,
            // e.g. k 1, j 2, i 3 gives 34.
            for (int j = 0; j < 4; j++)
            {
                for (int i = 0; i < 5; i++)
                {
                    final int kk=k;
                    final int jj=j;
                    final int ii=i;
                    // lvlsCount drops once per button and starts at no less than worlds_count*20,
                    // so this test holds for every button built here.
                    if (lvlsCount > 0)
                    {
                        int col = 5;
                        ButtonSprite levelButton = new ButtonSprite(k * 1200 + 300 + i * 150, 590 - j * 150, resourcesManager.blank_button_region, vbom)
                        {
                            // Set on press, so a release only loads a level after a press on this
                            // button.
                            boolean canExecute = false;
                            @Override
                            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
                            {
                                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                                // Returns false for any other action, such as a move.
                                switch(pSceneTouchEvent.getAction())
                                {
                                    case TouchEvent.ACTION_DOWN:
                                        if (resourcesManager.bubble_sound != null)
                                        {
                                            resourcesManager.bubble_sound.play();
                                        }
                                        canExecute = true;
                                        return true;
                                        case TouchEvent.ACTION_UP:
                                            if(canExecute)
                                            {
                                            if(music != null)
                                            {
                                                music.pause();
                                            }
                                            resourcesManager.lvlSelectScene = null;
                                            resourcesManager.unloadScene(LevelSelectScene.this);
                                            // The level number shown on the button;
                                            // LoadingScene.changeFrame reads this field to place
                                            // its background.
                                            resourcesManager.currentLevelForLoading = kk * 20 + (ii + 1) + jj * col;
                                            SceneManager.getInstance().loadGameScene(engine, kk * 20 + (ii + 1) + jj * col);
                                        }
                                        return true;
                                }
                                return false;
                            }
                        };

                        if (j == 0 && i == 0)
                        {
                            // Only the top-left button, the world's first level, is kept.
                            worldButtons[k] = levelButton;
                        }

                        entity.attachChild(levelButton);

                        // A level stays locked until the one before it has been completed
                        if (k * 20 + (i + 1) + j * col != k * 20 + 1 && levelPoints.length == 1 && levelPoints[0].equals("") && !unlockAll && k * 20 + (i + 1) + j * col > unlockLevelsCount)
                        {
                            // Tile 2 is the locked look; a locked button gets no touch area.
                            levelButton.setCurrentTileIndex(2);
                        }
                        else if (levelPoints.length + k * 20 + 1 < k * 20 + (i + 1) + j * col && !unlockAll && k * 20 + (i + 1) + j * col > unlockLevelsCount)
                        {
                            // Otherwise a level opens only if its place in the world is at most
                            // one past the entry count. E.g. with 3 entries, places 1 to 4 open,
                            // and place 5 gives 3 + 1 < 5, so it stays locked.
                            levelButton.setCurrentTileIndex(2);
                        }
                        else
                        {
                            Log.d("dev","dev::K::" + k + "::world_unlocked1::"+prefs.getBoolean("world_unlocked" + k,false)+"::world_unlocked2::"+inAppBillingPreferences.getBoolean("world_unlocked" + k,false)+"::unlockall::"+unlockAll);
                            // An open level is active only in world 0, in a world flagged in
                            // either preferences file, or under unlockAll. Otherwise it gets tile
                            // 2 and no touch area, which updateUnlockedWorlds can undo for a
                            // world's first button.
                            if (k == 0 || prefs.getBoolean("world_unlocked" + k,false) || inAppBillingPreferences.getBoolean("world_unlocked" + k,false) || unlockAll)
                            {
                                registerTouchArea(levelButton);

                                // Levels whose number leaves 10 or 0 when divided by 20 (e.g. 30,
                                // 40) show a castle in place of their number.
                                if((k * 20 + (i + 1) + j * col)%20!=0&&(k * 20 + (i + 1) + j * col)%20!=10) {
                                    Text text2 = new Text(levelButton.getX(), levelButton.getY() - 5, resourcesManager.font, String.valueOf(k * 20 + (i + 1) + j * col), vbom);
                                    Log.d("dev", "dev::K::" + String.valueOf(k * 20 + (i + 1) + j * col));
                                    text2.setScale(0.75f);
                                    entity.attachChild(text2);
                                }else{
                                    final Sprite castle = new Sprite(levelButton.getX(), levelButton.getY(), resourcesManager.castle_lvlselect_region, vbom);
                                    entity.attachChild(castle);
                                }

                                // Stars are drawn only for levels that have a saved entry. levelPoints is
                                // indexed by the position within the world, row*5 + column, so
                                // entries must be stored in level order.
                                if (levelPoints.length + k * 20 >= k * 20 + (i + 1) + j * col && !levelPoints[0].equals(""))
                                {
                                    TiledSprite tiledSprite = new TiledSprite(levelButton.getX(), levelButton.getY() - 50 , resourcesManager.stars_levelselect_region, vbom);
                                    // Fields within an entry are split by ","; the second field is
                                    // the star count. Values other than "1", "2" or "3" keep the
                                    // sprite's first tile.
                                    String[] prevPoints = levelPoints[j * col + i].split(",");
                                    String starCount = prevPoints[1];

                                    if (starCount.equals("1"))
                                    {
                                        tiledSprite.setCurrentTileIndex(0);
                                    }
                                    else if (starCount.equals("2"))
                                    {
                                        tiledSprite.setCurrentTileIndex(1);
                                    }
                                    else if (starCount.equals("3"))
                                    {
                                        tiledSprite.setCurrentTileIndex(2);
                                    }
                                    entity.attachChild(tiledSprite);
                                }
                            }
                            else
                            {
                                levelButton.setCurrentTileIndex(2);
                            }
                        }

                        lvlsCount--;
                    }
                }
            }
        }

        // The shift uses the arrows' steps, 1200 for pages and 1250 for the background; e.g.
        // shiftCount 2 moves bg from 2475 to -25. When setLevelSelectWorld is not negative,
        // currentWorld stays 0.
        if (resourcesManager.setLevelSelectWorld < 0)
        {
            entity.setX(entity.getX() - shiftCount * 1200);
            bg.setX(bg.getX() - shiftCount * 1250);
            currentWorld = shiftCount;
            Log.e("aa", "curr " + currentWorld);

        }

        // entity goes inside all, and all onto the scene after bg, so the interface draws above
        // the background.
        all.attachChild(entity);
        attachChild(all);

        // AndEngine then sends a touch's later events to the area that took its press.
        setTouchAreaBindingOnActionDownEnabled(true);
    }


    @Override
    public void onBackKeyPressed()
    {
        // While the store is open, the key goes to the store and nothing else happens here.
        if (resourcesManager.storeScene != null)
        {
            resourcesManager.storeScene.onBackKeyPressed();
            return;
        }
        if (resourcesManager.bubble_sound != null)
        {
            resourcesManager.bubble_sound.play();
        }
        resourcesManager.activity.setAdVisible(false);
        ResourcesManager.getInstance().unloadLevelSelectTextures();
        SceneManager.getInstance().loadMenuScene(engine);
    }

    @Override
    public SceneManager.SceneType getSceneType()
    {
        return SceneManager.SceneType.SCENE_LEVELSELECT;
    }

    @Override
    public void disposeScene()
    {
    }

    @Override
    public boolean onKeyPressed(final int pKeyCode, final KeyEvent pEvent)
    {
        return false;
    }

    /**
     * Re-checks the in_app_billing_prefs flags for worlds 1 to 3. Where a world's first button
     * still shows tile 2, it is given tile 0, a touch area and a number label; the tile test stops
     * a repeat call from adding a second label. Only first levels are opened, and worldButtons
     * must hold at least four entries.
     */
    public void updateUnlockedWorlds()
    {
        if (inAppBillingPreferences.getBoolean("world_unlocked1", false) && worldButtons[1].getCurrentTileIndex() == 2)
        {
            worldButtons[1].setCurrentTileIndex(0);
            registerTouchArea(worldButtons[1]);
            // The label shows the number of the level the button opens (21, 41, 61).
            Text text = new Text(worldButtons[1].getX(), worldButtons[1].getY() - 5, resourcesManager.font, String.valueOf(21), vbom);
            text.setScale(0.75f);
            entity.attachChild(text);
        }

        if (inAppBillingPreferences.getBoolean("world_unlocked2", false) && worldButtons[2].getCurrentTileIndex() == 2)
        {
            worldButtons[2].setCurrentTileIndex(0);
            registerTouchArea(worldButtons[2]);
            Text text = new Text(worldButtons[2].getX(), worldButtons[2].getY() - 5, resourcesManager.font, String.valueOf(41), vbom);
            text.setScale(0.75f);
            entity.attachChild(text);
        }

        if (inAppBillingPreferences.getBoolean("world_unlocked3", false) && worldButtons[3].getCurrentTileIndex() == 2)
        {
            worldButtons[3].setCurrentTileIndex(0);
            registerTouchArea(worldButtons[3]);
            Text text = new Text(worldButtons[3].getX(), worldButtons[3].getY() - 5, resourcesManager.font, String.valueOf(61), vbom);
            text.setScale(0.75f);
            entity.attachChild(text);
        }
    }
}
