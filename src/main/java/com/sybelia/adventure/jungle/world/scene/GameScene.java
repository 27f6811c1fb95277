/*
 * Builds and runs one level. createScene loads the saved counters, sets up the HUD and a physics
 * world, and reads the layout file into ground, the player, coins, enemies and a finish sprite.
 * Each frame, onManagedUpdate checks the player's sprite against the coins, the enemies and the
 * finish. Dying or finishing ends the run, only finishing saves a result, and a one-second timer
 * then returns to level select. A touch down that no touch area takes makes the player jump, and
 * pauseScene holds everything until the next touch.
 */
package com.sybelia.adventure.jungle.world.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.sybelia.adventure.jungle.world.base.BaseScene;
import com.sybelia.adventure.jungle.world.manager.SceneManager;
import com.sybelia.adventure.jungle.world.object.Player;
import com.sybelia.adventure.jungle.world.object.enemies.EnemyBase;
import com.sybelia.adventure.jungle.world.object.enemies.SeaBomb;
import com.sybelia.adventure.jungle.world.object.enemies.SeaFish;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;

/**
 * One level: the player runs right, jumps on a touch, picks up coins and must reach the finish
 * without touching an enemy. Every level loads the same layout from level/level.txt.
 */
public class GameScene extends BaseScene
{
    // Fields are assigned in createScene, which runs inside the super constructor, so none has an
    // initializer (it would run afterwards and overwrite the value).
    public Player player;
    /**
     * Set once when the player reaches the finish; from then on, the frame checks stop.
     */
    public boolean levelFinished;
    /**
     * The saved total plus levelCoins, as shown on the HUD.
     */
    public int coinsCollected;
    private int level;
    /**
     * Coins picked up in this run.
     */
    private int levelCoins;
    /**
     * The number of coins the layout placed, used to work out the stars.
     */
    private int coinsInLevel;
    private boolean paused;
    private SharedPreferences prefsGP;
    private PhysicsWorld physicsWorld;
    private HUD gameHUD;
    private Text coinsText;
    private Text pausedText;
    private ArrayList<Sprite> coins;
    private ArrayList<EnemyBase> enemies;
    private Sprite finish;

    @Override
    public void createScene()
    {
        // SceneManager.loadGameScene sets this value before building the scene.
        level = resourcesManager.currentLevelForLoading;
        resourcesManager.gameScene = this;
        resourcesManager.gameFinishedInApp = false;
        prefsGP = activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        // Counts every level start and saves the count at once with commit.
        prefsGP.edit().putInt("timesPlayedGP", prefsGP.getInt("timesPlayedGP", 0) + 1).commit();
        // Read before createHUD, which shows this value.
        coinsCollected = prefsGP.getInt("coinsCollectedGP", 0);
        createHUD();
        // Gravity of 20 pulls downward. The world is registered as an update handler, so it steps
        // with the scene and stops while onManagedUpdate skips super during a pause.
        physicsWorld = new PhysicsWorld(new Vector2(0, -20), false);
        registerUpdateHandler(physicsWorld);
        // Both lists must exist before loadLevel fills them.
        coins = new ArrayList<Sprite>();
        enemies = new ArrayList<EnemyBase>();
        loadLevel();
        // Counted after loading; a level with zero coins gives three stars on any finish.
        coinsInLevel = coins.size();
    }

    private void createHUD()
    {
        gameHUD = new HUD();
        // These HUD positions are screen coordinates, so the camera chasing the player does not
        // move the text.
        coinsText = new Text(180, 660, resourcesManager.font, "Coins: " + coinsCollected, vbom);
        gameHUD.attachChild(coinsText);
        pausedText = new Text(600, 352, resourcesManager.fontLoad, "Paused", vbom);
        pausedText.setVisible(false);
        gameHUD.attachChild(pausedText);
        camera.setHUD(gameHUD);
    }

    private void loadLevel()
    {
        // All enemies share one sensor fixture with zero density, elasticity and friction.
        // Overlaps push nothing, so onManagedUpdate finds a contact through collidesWith.
        FixtureDef enemyFixture = PhysicsFactory.createFixtureDef(0, 0, 0);
        enemyFixture.isSensor = true;
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("level/level.txt")));
            String line;
            while ((line = reader.readLine()) != null)
            {
                // Each line holds fields split on whitespace: a kind, then x and y, plus a width
                // for ground. Blank lines and lines starting with # are skipped. Every other line
                // needs x and y as numbers, and a line with too few fields or a non-number throws
                // an exception that this method does not catch. A line of an unknown kind is read
                // and then ignored.
                String[] f = line.trim().split("\\s+");
                if (f[0].isEmpty() || f[0].startsWith("#"))
                {
                    continue;
                }
                float x = Float.parseFloat(f[1]);
                float y = Float.parseFloat(f[2]);
                if (f[0].equals("ground"))
                {
                    float width = Float.parseFloat(f[3]);
                    // For example, "ground 600 40 1200" makes a sprite 1200 wide and as tall as
                    // the ground texture, centred at (600, 40), with a static box body of the same
                    // size.
                    Sprite ground = new Sprite(x, y, width, resourcesManager.ground_region.getHeight(), resourcesManager.ground_region, vbom);
                    PhysicsFactory.createBoxBody(physicsWorld, ground, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0));
                    attachChild(ground);
                    // The right bound is the right edge of the ground piece: 600 + 1200 / 2 = 1800
                    // in the example. Each ground line sets the bounds again, so the last ground
                    // line in the file decides them. The bottom bound is 0 and the top is the
                    // camera's height.
                    camera.setBounds(resourcesManager.maxXBounds, 0, x + width / 2, camera.getHeight());
                    camera.setBoundsEnabled(true);
                }
                else if (f[0].equals("player"))
                {
                    // The Player constructor also makes the camera chase the player. The file must
                    // contain a player line, because onManagedUpdate reads player every frame.
                    player = new Player(x, y, vbom, camera, physicsWorld);
                    attachChild(player);
                }
                else if (f[0].equals("coin"))
                {
                    // Coins have no body; the player picks one up when the two sprites overlap.
                    Sprite coin = new Sprite(x, y, resourcesManager.coin_region, vbom);
                    coins.add(coin);
                    attachChild(coin);
                }
                else if (f[0].equals("bomb"))
                {
                    // Each enemy gets life 1 and a kinematic body, which gravity does not move;
                    // its own startMovement moves it.
                    addEnemy(new SeaBomb(x, y, resourcesManager.bomb_region, vbom, 1, physicsWorld, BodyDef.BodyType.KinematicBody, enemyFixture, camera) {});
                }
                else if (f[0].equals("fish"))
                {
                    addEnemy(new SeaFish(x, y, resourcesManager.fish_region, vbom, 1, physicsWorld, BodyDef.BodyType.KinematicBody, enemyFixture, camera) {});
                }
                else if (f[0].equals("finish"))
                {
                    // The finish has no body; the player reaches it when the sprites overlap.
                    finish = new Sprite(x, y, resourcesManager.finish_region, vbom);
                    attachChild(finish);
                }
            }
            reader.close();
        }
        catch (IOException e)
        {
            Log.e("GameScene", "Cannot read the level", e);
        }
    }

    private void addEnemy(EnemyBase enemy)
    {
        enemies.add(enemy);
        attachChild(enemy);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
        // Returning before super freezes physics, animations, modifiers and timers together.
        if (paused)
        {
            return;
        }
        super.onManagedUpdate(pSecondsElapsed);
        // After death or finish only super runs, so the leave timer still fires while the checks
        // stop.
        if (player.dead || levelFinished)
        {
            return;
        }
        // The loop iterates over a copy, so a coin can be removed from the list inside it.
        for (Sprite coin : new ArrayList<Sprite>(coins))
        {
            if (player.collidesWith(coin))
            {
                coins.remove(coin);
                coin.detachSelf();
                if (resourcesManager.coin_sound != null)
                {
                    resourcesManager.coin_sound.play();
                }
                levelCoins++;
                addToCoin();
            }
        }
        for (EnemyBase enemy : new ArrayList<EnemyBase>(enemies))
        {
            if (player.collidesWith(enemy))
            {
                // The enemy is removed so it cannot be hit again. The return skips the finish
                // check, so death and finish never happen in the same frame.
                enemies.remove(enemy);
                enemy.ManageCollision();
                player.die();
                leaveLevelLater();
                return;
            }
        }
        if (player.collidesWith(finish))
        {
            // levelFinished is set first, so this block runs only once.
            levelFinished = true;
            saveResult();
            leaveLevelLater();
        }
    }

    /** Saves the stars in the "levels" preferences as LevelSelectScene reads them, and the coins. */
    private void saveResult()
    {
        // There are twenty levels per world, and level numbers start at 1: level 23 is world 1,
        // index 2.
        int world = (level - 1) / 20;
        int index = (level - 1) % 20;
        // With 10 coins in a level, 10 collected gives 3 stars, 5 to 9 give 2 (5 * 2 >= 10), and 0
        // to 4 give 1.
        int stars = levelCoins == coinsInLevel ? 3 : levelCoins * 2 >= coinsInLevel ? 2 : 1;
        SharedPreferences prefs = activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
        // One string per world holds "level,stars,coins" entries joined by ";" in level order, for
        // example "21,3,10;22,1,2".
        String points = prefs.getString("points" + world, "");
        ArrayList<String> entries = new ArrayList<String>();
        if (!points.equals(""))
        {
            entries.addAll(Arrays.asList(points.split(";")));
        }
        String entry = level + "," + stars + "," + levelCoins;
        // An existing entry is replaced only when the new stars are higher; equal or fewer stars
        // keep the old entry, coin count included.
        if (index < entries.size())
        {
            if (stars > Integer.parseInt(entries.get(index).split(",")[1]))
            {
                entries.set(index, entry);
            }
        }
        else if (index == entries.size())
        {
            // A new entry is appended only when it fills the next slot; if earlier levels of the
            // world have no entry, nothing is stored for this level.
            entries.add(entry);
        }
        prefs.edit().putString("points" + world, TextUtils.join(";", entries)).commit();
        // Saves the total that addToCoinNoAnimation computed, this run's coins included.
        prefsGP.edit().putInt("coinsCollectedGP", coinsCollected).commit();
    }

    private void leaveLevelLater()
    {
        // Leaves after one second of scene updates; since the timer is a scene handler, it does
        // not count down while the scene is paused.
        registerUpdateHandler(new TimerHandler(1f, new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                resourcesManager.activity.loadInterstitial();
                leaveLevel();
            }
        }));
    }

    private void leaveLevel()
    {
        // Disposal comes first, resetting the camera and clearing the touch areas. Then the game
        // atlases are freed, and a new level select scene is built with its own textures.
        resourcesManager.unloadScene(this);
        resourcesManager.unloadGameTextures();
        SceneManager.getInstance().loadLevelSelectScene(engine);
    }

    private void addToCoin()
    {
        addToCoinNoAnimation();
        // Drops any bounce still running so two never stack. A bounce moves the text up 10 pixels
        // in 0.1 seconds and back to 660 in another 0.1 seconds.
        coinsText.clearEntityModifiers();
        coinsText.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.1f, 660, 670), new MoveYModifier(0.1f, 670, 660)));
    }

    /** Shows the saved coin total, which purchases and offers add to, plus this run's coins. */
    public void addToCoinNoAnimation()
    {
        // Recomputed from the saved value rather than incremented: a saved 100 plus levelCoins of
        // 3 shows 103.
        coinsCollected = prefsGP.getInt("coinsCollectedGP", 0) + levelCoins;
        coinsText.setText("Coins: " + coinsCollected);
    }

    public void updateInAppBillingEvents()
    {
        // In-app events reuse the same recount, so a newly saved total shows at once.
        addToCoinNoAnimation();
    }

    public void pauseScene()
    {
        paused = true;
        pausedText.setVisible(true);
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
    {
        // While paused, every touch is consumed, and only a touch down resumes the game.
        if (paused)
        {
            if (pSceneTouchEvent.isActionDown())
            {
                paused = false;
                pausedText.setVisible(false);
            }
            return true;
        }
        // super lets the touch areas act first; a touch down that none of them takes makes the
        // player jump. The method always returns true.
        if (!super.onSceneTouchEvent(pSceneTouchEvent) && pSceneTouchEvent.isActionDown())
        {
            player.jump();
        }
        return true;
    }

    @Override
    public boolean onKeyPressed(final int pKeyCode, final KeyEvent pEvent)
    {
        return false;
    }

    @Override
    public void onBackKeyPressed()
    {
        // Leaves at once, without the timer; no result is saved, and this run's coins are not
        // added to the saved total.
        leaveLevel();
    }

    @Override
    public SceneManager.SceneType getSceneType()
    {
        return SceneManager.SceneType.SCENE_GAME;
    }

    @Override
    public void disposeScene()
    {
        // Undoes what the level set on the shared camera: the HUD, the chase and the bounds. The
        // camera is then recentred at (600, 352), the point where the menu and store centre their
        // full-screen content.
        camera.setHUD(null);
        camera.setChaseEntity(null);
        camera.setBoundsEnabled(false);
        camera.setCenter(600, 352);
        resourcesManager.gameScene = null;
    }
}
