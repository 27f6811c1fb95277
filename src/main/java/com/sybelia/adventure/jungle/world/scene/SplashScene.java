/*
 * Shows the splash image centred at (600, 352) and ignores the back key and other keys.
 * SceneManager.createMenuScene calls disposeScene to detach the sprite before it frees the splash
 * atlas.
 */
package com.sybelia.adventure.jungle.world.scene;

import android.view.KeyEvent;

import com.sybelia.adventure.jungle.world.base.BaseScene;
import com.sybelia.adventure.jungle.world.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene
{
    private Sprite splash;

    @Override
    public void createScene()
    {
        splash = new Sprite(600, 352, resourcesManager.splash_region, vbom);
        attachChild(splash);
    }

    @Override
    public boolean onKeyPressed(final int pKeyCode, final KeyEvent pEvent)
    {
        return false;
    }

    @Override
    public void onBackKeyPressed()
    {
    }

    @Override
    public SceneManager.SceneType getSceneType()
    {
        return SceneManager.SceneType.SCENE_SPLASH;
    }

    @Override
    public void disposeScene()
    {
        splash.detachSelf();
    }
}
