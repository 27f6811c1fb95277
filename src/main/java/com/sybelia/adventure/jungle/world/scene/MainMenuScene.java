/*
 * Builds the main menu: a background and a play button; it also shows the +1 button and constructs
 * a CookieInfoDialog. Releasing play hides the +1 button and opens level select, while pressing it
 * plays the bubble sound if that sound loaded. The back key finishes the activity. SceneManager
 * keeps this scene and shows it again through loadMenuScene, so disposeScene leaves it as it is.
 */
package com.sybelia.adventure.jungle.world.scene;

import android.view.KeyEvent;

import com.sybelia.adventure.jungle.world.base.BaseScene;
import com.sybelia.adventure.jungle.world.base.CookieInfoDialog;
import com.sybelia.adventure.jungle.world.manager.SceneManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene
{
    @Override
    public void createScene()
    {
        attachChild(new Sprite(600, 352, resourcesManager.menu_background_region, vbom));
        ButtonSprite playButton = new ButtonSprite(600, 300, resourcesManager.play_region, vbom)
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                // The button acts on release, not on press.
                if (pSceneTouchEvent.isActionUp())
                {
                    resourcesManager.activity.setPlusOneButtonVisible(false);
                    SceneManager.getInstance().loadLevelSelectScene(engine);
                }
                else if (pSceneTouchEvent.isActionDown() && resourcesManager.bubble_sound != null)
                {
                    resourcesManager.bubble_sound.play();
                }
                return true;
            }
        };
        attachChild(playButton);
        registerTouchArea(playButton);
        // Binding sends the rest of a touch that began on the button to that button, so the
        // release reaches it even if the finger slides off.
        setTouchAreaBindingOnActionDownEnabled(true);
        resourcesManager.activity.setPlusOneButtonVisible(true);
        new CookieInfoDialog(activity);
    }

    @Override
    public boolean onKeyPressed(final int pKeyCode, final KeyEvent pEvent)
    {
        return false;
    }

    @Override
    public void onBackKeyPressed()
    {
        activity.finish();
    }

    @Override
    public SceneManager.SceneType getSceneType()
    {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene()
    {
    }
}
