/* Stand-in for AndEngine's Camera: a view rectangle in scene coordinates, a HUD and a chased entity. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class Camera {
	private float mCenterX, mCenterY;
	private final float mWidth, mHeight;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
	}

	public float getCenterX() { return mCenterX; }

	public float getCenterY() { return mCenterY; }

	public float getWidth() { return mWidth; }

	public float getHeight() { return mHeight; }

	public float getXMin() { return mCenterX - mWidth / 2; }

	public float getYMin() { return mCenterY - mHeight / 2; }

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public HUD getHUD() { return mHUD; }

	public void setHUD(HUD pHUD) { mHUD = pHUD; }

	public void setChaseEntity(IEntity pChaseEntity) { mChaseEntity = pChaseEntity; }

	public boolean isEntityVisible(Entity pEntity) {
		float[] c = pEntity.getSceneCenterCoordinates();
		return Math.abs(c[0] - mCenterX) * 2 <= mWidth + pEntity.getWidth()
				&& Math.abs(c[1] - mCenterY) * 2 <= mHeight + pEntity.getHeight();
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
		// Only an Entity is followed here; AndEngine's camera follows any IEntity.
		if (mChaseEntity instanceof Entity) {
			float[] c = ((Entity) mChaseEntity).getSceneCenterCoordinates();
			setCenter(c[0], c[1]);
		}
	}
}
