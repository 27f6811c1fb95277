/* Stand-in for AndEngine's BoundCamera: keeps the view inside its bounds while they are enabled. */
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) { mBoundsEnabled = pBoundsEnabled; }

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		if (mBoundsEnabled) {
			// Bounds narrower than the view pin it to their min edge; AndEngine centres it
			// instead.
			pCenterX = Math.max(mBoundsXMin + getWidth() / 2, Math.min(pCenterX, mBoundsXMax - getWidth() / 2));
			pCenterY = Math.max(mBoundsYMin + getHeight() / 2, Math.min(pCenterY, mBoundsYMax - getHeight() / 2));
		}
		super.setCenter(pCenterX, pCenterY);
	}
}
