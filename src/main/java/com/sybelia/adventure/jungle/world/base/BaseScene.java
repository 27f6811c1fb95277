/*
 * Abstract base for game scenes: the constructor copies the engine, activity, vertex buffer
 * manager and camera out of the ResourcesManager singleton into protected fields, then calls
 * createScene so each subclass builds its content during construction. Subclasses supply key
 * handling, back-key handling, a scene type for the SceneManager and their own disposal.
 */
package com.sybelia.adventure.jungle.world.base;

import android.app.Activity;
import android.view.KeyEvent;

import com.sybelia.adventure.jungle.world.manager.ResourcesManager;
import com.sybelia.adventure.jungle.world.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	
	protected ResourcesManager resourcesManager;
	protected Engine engine;
	protected Activity activity;
	protected VertexBufferObjectManager vbom;
	protected BoundCamera camera;
	
	//---------------------------------------------
	// CONSTRUCTOR
	//---------------------------------------------
	
	public BaseScene()
	{
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		// Runs before any subclass field initializers or constructor body, so createScene can rely
		// only on these inherited fields, not on the subclass's own.
		createScene();
	}
	
	// The argument is ignored; behaves like the default constructor.
	public BaseScene(int i)
	{
		this();
	}
	
	//---------------------------------------------
	// ABSTRACTION
	//---------------------------------------------
	
	public abstract void createScene();
	
	public abstract boolean onKeyPressed(final int pKeyCode, final KeyEvent pEvent);
	
	public abstract void onBackKeyPressed();
	
	public abstract SceneManager.SceneType getSceneType();
	
	public abstract void disposeScene();
	
}
