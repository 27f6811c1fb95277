/*
 * A single shared instance switches the engine between screens. It keeps the splash, menu and
 * loading scenes and reuses them, while it builds the level select and game scenes anew each time.
 * The expected order is createSplashScene, then createMenuScene, after which the other methods can
 * run. Each switch first loads the resources the new scene reads while it is built.
 */
package com.sybelia.adventure.jungle.world.manager;

import com.sybelia.adventure.jungle.world.base.BaseScene;
import com.sybelia.adventure.jungle.world.scene.GameScene;
import com.sybelia.adventure.jungle.world.scene.LevelSelectScene;
import com.sybelia.adventure.jungle.world.scene.LoadingScene;
import com.sybelia.adventure.jungle.world.scene.MainMenuScene;
import com.sybelia.adventure.jungle.world.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Switches the engine between the game's screens.
 */
public class SceneManager
{
    private static final SceneManager INSTANCE = new SceneManager();

    private BaseScene splashScene;
    private BaseScene menuScene;
    private BaseScene loadingScene;
    private BaseScene currentScene;

    public enum SceneType
    {
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_LEVELSELECT,
        SCENE_LOADING,
        SCENE_GAME,
    }

    public static SceneManager getInstance()
    {
        return INSTANCE;
    }

    public BaseScene getCurrentScene()
    {
        return currentScene;
    }

    /**
     * The engine and currentScene change together; getCurrentScene returns the latter.
     */
    public void setScene(BaseScene scene)
    {
        ResourcesManager.getInstance().engine.setScene(scene);
        currentScene = scene;
    }

    /**
     * The engine receives this scene through the callback, so only currentScene is set here; the
     * splash texture loads first because SplashScene builds its sprite from it.
     */
    public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback)
    {
        ResourcesManager.getInstance().loadSplashScreen();
        splashScene = new SplashScene();
        currentScene = splashScene;
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    /**
     * Menu resources load first because MainMenuScene and LoadingScene read them while being
     * built. The splash is disposed and its atlas freed only after the menu is set, so the engine
     * never draws a sprite whose texture is gone.
     */
    public void createMenuScene()
    {
        ResourcesManager.getInstance().loadMenuResources();
        menuScene = new MainMenuScene();
        loadingScene = new LoadingScene();
        setScene(menuScene);
        splashScene.disposeScene();
        ResourcesManager.getInstance().unloadSplashScreen();
    }

    public void loadMenuScene(Engine mEngine)
    {
        setScene(menuScene);
        ResourcesManager.getInstance().activity.setPlusOneButtonVisible(true);
    }

    /**
     * The textures load before the new scene is constructed, because the scene uses them.
     */
    public void loadLevelSelectScene(Engine mEngine)
    {
        ResourcesManager.getInstance().loadLevelSelectTextures();
        setScene(new LevelSelectScene());
    }

    /** Shows the loading screen at the level's world, then builds and shows the level. */
    public void loadGameScene(final Engine mEngine, int level)
    {
        // This must be set before GameScene is constructed, since its createScene reads it.
        ResourcesManager.getInstance().currentLevelForLoading = level;
        ResourcesManager.getInstance().activity.setAdVisible(false);
        ((LoadingScene) loadingScene).changeFrame();
        setScene(loadingScene);
        // Level select is no longer shown, so its atlases are freed before the game textures load.
        ResourcesManager.getInstance().unloadLevelSelectTextures();
        // The 0.1-second timer defers the loading to a later engine update, so the loading scene
        // is already set when the work starts. Unregistering the handler makes it fire only once.
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                ResourcesManager.getInstance().loadGameResources();
                setScene(new GameScene());
            }
        }));
    }
}
