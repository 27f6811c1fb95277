/*
 * Builds a modal confirmation overlay: a transparent rectangle carrying a half-transparent black
 * panel and two buttons. The constructor lays everything out, and display must then be called to
 * place it at the camera centre, attach it to the scene and register the buttons for touches.
 * Confirming wipes the saved level preferences and switches to the level select scene; cancelling
 * removes the overlay and its touch areas and resets the passed entity's Y to 0.
 */
package com.sybelia.adventure.jungle.world.extras;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybelia.adventure.jungle.world.manager.ResourcesManager;
import com.sybelia.adventure.jungle.world.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class ConfirmWindowBase extends Rectangle {

	private float centerX;

	private float centerY;

	private TiledSprite star1, star2, star3;

	private Entity all;

	private ButtonSprite confirmButton, cancelButton;

	private String bestScore = "0";

	public ConfirmWindowBase(VertexBufferObjectManager pSpriteVertexBufferObject,
			final Scene scene, Entity e) {

		// Both sides come from dialogrectwidth, so this outer rectangle is square; only the inner
		// panel below uses dialogrectheight.
		super(0, 0, ResourcesManager.getInstance().dialogrectwidth,
				ResourcesManager.getInstance().dialogrectwidth,
				pSpriteVertexBufferObject);

		setColor(Color.TRANSPARENT);

		float rectwidth = ResourcesManager.getInstance().dialogrectwidth;
		float rectheight = ResourcesManager.getInstance().dialogrectheight;

		// Button positions derive from the panel height: with a dialogrectheight of 800, centerY
		// is 400 and both buttons sit at y = 400 - 400 = 0.
		centerX = rectwidth / 2.0f;
		centerY = rectheight / 2.0f;

		// AndEngine positions entities by their centre, so placing the panel at half this
		// rectangle's size centres it inside.
		Rectangle rect = new Rectangle(this.getWidth() / 2f,
				this.getHeight() / 2f, rectwidth, rectheight,
				pSpriteVertexBufferObject);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.50f);
		attachChild(rect);

		all = e;

		attachButtons(ResourcesManager.getInstance(), scene);

	}

	private void attachButtons(final ResourcesManager rmanager,
			final Scene scene) {

		VertexBufferObjectManager pSpriteVertexBufferObject = rmanager.vbom;

		confirmButton = new ButtonSprite(centerX + 120, centerY - 400,
				rmanager.confirmbutton_region, pSpriteVertexBufferObject) {
			boolean canExecute = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

				// Clearing the whole levels file drops every saved level entry, not just one;
				// commit writes synchronously before the scene is unloaded.
				if (pSceneTouchEvent.isActionUp()) {
					// Wipe saved level progress and go back to level select
					SharedPreferences.Editor sp = ResourcesManager
							.getInstance().activity.getSharedPreferences(
									"levels", Context.MODE_PRIVATE).edit();
					sp.clear();
					sp.commit();
					ResourcesManager.getInstance().unloadScene(scene);
					SceneManager.getInstance()
							.loadLevelSelectScene(rmanager.engine);
				} else {
					// Only the press plays the sound; every touch phase is consumed by returning
					// true.
					if (pSceneTouchEvent.isActionDown()) {
						if (ResourcesManager.getInstance().bubble_sound != null) {
							ResourcesManager.getInstance().bubble_sound.play();
						}
					}
				}
				return true;
			}
		};

		cancelButton = new ButtonSprite(centerX - 120, centerY - 400,
				rmanager.cancelbutton_region, pSpriteVertexBufferObject) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

				if (pSceneTouchEvent.isActionUp()) {
					
					// Detaching children and touch areas is deferred to the update thread so the
					// scene graph is not changed in the middle of touch dispatch.
					rmanager.engine.runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							scene.detachChild(ConfirmWindowBase.this);
							scene.unregisterTouchArea(confirmButton);
							scene.unregisterTouchArea(cancelButton);
							all.setY(0);
						}
					});

				} else {
					if (pSceneTouchEvent.isActionDown()) {
						if (ResourcesManager.getInstance().bubble_sound != null) {
							ResourcesManager.getInstance().bubble_sound.play();
						}
					}
				}
				return true;
			}
		};

		attachChild(confirmButton);
		attachChild(cancelButton);

	}

	public void display(final Scene scene, Camera camera) {
		Text titleText = new Text(296, centerY - 100, ResourcesManager
				.getInstance().font, "", new TextOptions(HorizontalAlign.CENTER),
				ResourcesManager.getInstance().vbom);
		titleText.setScale(0.85f);
		attachChild(titleText);

		// Clearing the HUD and chase entity stops the camera from following anything, so the
		// centre read next stays where the overlay is placed.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		this.setPosition(camera.getCenterX(), camera.getCenterY());

		scene.attachChild(this);
		// Buttons receive touches only while registered with the scene; cancel unregisters them.
		scene.registerTouchArea(confirmButton);
		scene.registerTouchArea(cancelButton);
	}

}
