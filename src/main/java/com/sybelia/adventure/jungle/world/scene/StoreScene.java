/*
 * A store drawn over another scene. The constructor registers the store in ResourcesManager and
 * builds a dimmed panel holding a title, the coin total, a two-column grid of buttons, a close
 * button and a confirm window. Purchase buttons appear only when the activity's billing helper
 * exists, and the unlock button only when the world on screen is a locked world 2 to 4. Closing,
 * by the button or the back key, goes through ResourcesManager.unloadScene. Its disposeScene call
 * clears the registration and removes the store from the scene under it.
 */
package com.sybelia.adventure.jungle.world.scene;

import android.content.Context;
import android.view.KeyEvent;

import com.sybelia.adventure.jungle.world.GameActivity;
import com.sybelia.adventure.jungle.world.VideoAdsController;
import com.sybelia.adventure.jungle.world.base.BaseScene;
import com.sybelia.adventure.jungle.world.extras.ConfirmWindowBase;
import com.sybelia.adventure.jungle.world.manager.ResourcesManager;
import com.sybelia.adventure.jungle.world.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

/**
 * The store, opened as a child scene over the level select: coin total, purchases, a rewarded
 * video, offers, resetting the progress and closing.
 */
public class StoreScene extends BaseScene
{
    /**
     * The scene this store is a child of; disposeScene clears that scene's child scene.
     */
    private Scene openedOverScene;
    private Entity content;
    private Text coinsText;
    private ConfirmWindowBase confirm;
    /**
     * The number of buttons added so far, which gives the next button its grid position.
     */
    private int entries;

    public StoreScene(BoundCamera camera, ResourcesManager resourcesManager, VertexBufferObjectManager vbom, Scene openedOverScene,
            Engine engine, boolean openedFromGame, int worldOnScreen, GameScene gameScene, boolean gamePaused)
    {
        this.openedOverScene = openedOverScene;
        // Registered so other code can reach the open store; disposeScene clears both values.
        resourcesManager.storeScene = this;
        resourcesManager.storeOpened = true;
        final GameActivity activity = resourcesManager.activity;

        content = new Entity();
        // A black rectangle, 85% opaque, covers the whole 1200 by 704 area around the screen
        // centre.
        Rectangle background = new Rectangle(600, 352, 1200, 704, vbom);
        background.setColor(new Color(0, 0, 0, 0.85f));
        content.attachChild(background);
        content.attachChild(new Text(600, 650, resourcesManager.fontLoad, "Store", vbom));
        coinsText = new Text(600, 580, resourcesManager.font, "", vbom);
        content.attachChild(coinsText);
        updateCoins();

        if (activity.mHelper != null)
        {
            // The array is indexed by world number from 0, and world 0 has no SKU, so only worlds
            // 1 to 3 (shown as 2 to 4) are offered. For example, worldOnScreen 2 offers "Unlock
            // world 3" with SKU_WORLD3 unless world_unlocked2 is true.
            final String[] worldSkus = { null, GameActivity.SKU_WORLD2, GameActivity.SKU_WORLD3, GameActivity.SKU_WORLD4 };
            if (worldOnScreen > 0 && worldOnScreen < worldSkus.length
                    && !activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE).getBoolean("world_unlocked" + worldOnScreen, false))
            {
                addPurchase("Unlock world " + (worldOnScreen + 1), worldSkus[worldOnScreen]);
            }
            // Buttons take grid slots in call order, so when the unlock button is shown, every
            // later button moves one slot on.
            addPurchase("Remove ads", GameActivity.SKU_ADS);
            addPurchase("1000 coins", GameActivity.SKU_MUSHROOM);
            addPurchase("5000 coins", GameActivity.SKU_FLOWER);
            addPurchase("10000 coins", GameActivity.SKU_STAR);
        }
        addEntry("Watch a video +15", new Runnable()
        {
            public void run()
            {
                VideoAdsController.showVideoAd(activity.mIsPremium);
            }
        });
        addEntry("Free coins", new Runnable()
        {
            public void run()
            {
                if (activity.tapjoyPlacement != null)
                {
                    activity.tapjoyPlacement.requestContent();
                }
            }
        });
        addEntry("Reset progress", new Runnable()
        {
            public void run()
            {
                // confirm is assigned at the end of the constructor, before any touch can run this
                // code. The hasParent check keeps the window from being displayed a second time
                // while it is already showing.
                if (!confirm.hasParent())
                {
                    confirm.display(StoreScene.this, StoreScene.this.camera);
                }
            }
        });
        ButtonSprite close = new ButtonSprite(1080, 120, resourcesManager.close_button_region, vbom)
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp())
                {
                    // unloadScene calls disposeScene, which removes this store from
                    // openedOverScene, and then clears the touch areas.
                    StoreScene.this.resourcesManager.unloadScene(StoreScene.this);
                }
                return true;
            }
        };
        content.attachChild(close);
        registerTouchArea(close);
        attachChild(content);
        confirm = new ConfirmWindowBase(vbom, this, content);
        // Binding sends the release to the button that received the press.
        setTouchAreaBindingOnActionDownEnabled(true);
    }

    private void addPurchase(String label, final String sku)
    {
        addEntry(label, new Runnable()
        {
            public void run()
            {
                GameActivity activity = resourcesManager.activity;
                // Starts the purchase flow with request code RC_REQUEST and an empty payload; the
                // result goes to mPurchaseFinishedListener.
                activity.mHelper.launchPurchaseFlow(activity, sku, GameActivity.RC_REQUEST, activity.mPurchaseFinishedListener, "");
            }
        });
    }

    /** A button in a grid of two columns, with its word on it. */
    private void addEntry(String label, final Runnable action)
    {
        // Even counts go left at x 370 and odd counts right at 830, and each pair sits 95 pixels
        // lower, starting from y 490. The fifth button (entries 4) sits at (370, 300) and the
        // eighth (entries 7) at (830, 205), above the close button at y 120.
        ButtonSprite button = new ButtonSprite(entries % 2 == 0 ? 370 : 830, 490 - (entries / 2) * 95, resourcesManager.store_button_region, vbom)
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp())
                {
                    action.run();
                }
                else if (pSceneTouchEvent.isActionDown() && resourcesManager.bubble_sound != null)
                {
                    resourcesManager.bubble_sound.play();
                }
                return true;
            }
        };
        // The label is centred in the button's own coordinates and shrunk to 0.6 of the size-50
        // font.
        Text text = new Text(button.getWidth() / 2, button.getHeight() / 2, resourcesManager.font, label, vbom);
        text.setScale(0.6f);
        button.attachChild(text);
        content.attachChild(button);
        registerTouchArea(button);
        // Incremented after placement, so the next button takes the next slot.
        entries++;
    }

    /** Shows the coin total saved in the "play_games" preferences. */
    public void updateCoins()
    {
        // Reads the preferences on every call, so calling it again shows a total saved after the
        // store opened.
        coinsText.setText("Coins: " + activity.getSharedPreferences("play_games", Context.MODE_PRIVATE).getInt("coinsCollectedGP", 0));
    }

    /**
     * Everything is built in the constructor, which receives the scene to open over and the world
     * on screen.
     */
    @Override
    public void createScene()
    {
    }

    @Override
    public boolean onKeyPressed(final int pKeyCode, final KeyEvent pEvent)
    {
        return false;
    }

    @Override
    public void onBackKeyPressed()
    {
        resourcesManager.unloadScene(this);
    }

    @Override
    public SceneManager.SceneType getSceneType()
    {
        // SceneType has no store value, so the store reports the level select type.
        return SceneManager.SceneType.SCENE_LEVELSELECT;
    }

    @Override
    public void disposeScene()
    {
        resourcesManager.storeScene = null;
        resourcesManager.storeOpened = false;
        openedOverScene.clearChildScene();
    }
}
