/* Stand-in for AndEngine's AnimatedSprite: frames advance on engine updates by their durations in ms. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}

	private long[] mDurations;
	private boolean mLoop, mRunning;
	private IAnimationListener mListener;
	private int mFrame;
	private float mFrameElapsed;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long[] pFrameDurations) {
		animate(pFrameDurations, true, null);
	}

	/**
	 * No check that the durations match the tile count; AndEngine throws IllegalArgumentException
	 * when the lengths differ, while this shows the last tile for extra frames.
	 */
	public void animate(long[] pFrameDurations, boolean pLoop, IAnimationListener pListener) {
		mDurations = pFrameDurations;
		mLoop = pLoop;
		mListener = pListener;
		mFrame = 0;
		mFrameElapsed = 0;
		mRunning = true;
		setCurrentTileIndex(0);
		if (mListener != null) {
			mListener.onAnimationStarted(this, pLoop ? -1 : 0);
		}
	}

	public void stopAnimation() { mRunning = false; }

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mRunning) {
			return;
		}
		mFrameElapsed += pSecondsElapsed * 1000;
		while (mRunning && mFrameElapsed >= mDurations[mFrame] && mFrameElapsed > 0) {
			mFrameElapsed -= mDurations[mFrame];
			int old = mFrame;
			mFrame++;
			if (mFrame == mDurations.length) {
				if (!mLoop) {
					mRunning = false;
					if (mListener != null) {
						mListener.onAnimationFinished(this);
					}
					return;
				}
				mFrame = 0;
				if (mListener != null) {
					mListener.onAnimationLoopFinished(this, -1, -1);
				}
			}
			setCurrentTileIndex(Math.min(mFrame, getTileCount() - 1));
			if (mListener != null) {
				mListener.onAnimationFrameChanged(this, old, mFrame);
			}
		}
	}
}
