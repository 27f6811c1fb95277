/*
 * Shows the loading screen: the same 5000-wide background as the level select, with a loading
 * label at its centre. changeFrame moves the background to the segment for the level being loaded,
 * read from resourcesManager.currentLevelForLoading.
 */
package com.sybelia.adventure.jungle.world.scene;

import android.view.KeyEvent;

import com.sybelia.adventure.jungle.world.R;
import com.sybelia.adventure.jungle.world.base.BaseScene;
import com.sybelia.adventure.jungle.world.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.util.GLState;

public class LoadingScene extends BaseScene
{
    Sprite bg;
    @Override
    public void createScene()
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
        Text text = new Text(600, 352, resourcesManager.fontLoad, activity.getString(R.string.loading), vbom);
        attachChild(text);
    }

    @Override
    public void onBackKeyPressed()
    {
    }

    @Override
    public SceneManager.SceneType getSceneType()
    {
        return SceneManager.SceneType.SCENE_LOADING;
    }

    @Override
    public void disposeScene()
    {
    }

    public void changeFrame()
    {
        // Each band of 20 levels moves the background 1250 further left, matching the level-select
        // pages; e.g. level 45 gives -25. Levels above 80 leave it where it is.
        int level = resourcesManager.currentLevelForLoading;
        if(level<=20)
            bg.setX(2475);
        else if(level>20&&level<=40)
            bg.setX(1225);
        else if(level>40&&level<=60)
            bg.setX(-25);
        else if(level>60&&level<=80)
            bg.setX(-1275);
    }

    @Override
    public boolean onKeyPressed(final int pKeyCode, final KeyEvent pEvent)
    {
        return false;
    }
}
