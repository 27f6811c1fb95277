/* Stand-in for AndEngine's EngineOptions; the audio, touch and render options share one holder of flags. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/**
 * Drops the resolution policy, which AndEngine keeps to size the surface; audio, touch and render
 * share one flags class, where AndEngine has a type for each.
 */
public class EngineOptions {
	public static class Options {
		public boolean needsMusic, needsSound, needsMultiTouch, dithering;

		public void setNeedsMusic(boolean pNeedsMusic) { needsMusic = pNeedsMusic; }

		public void setNeedsSound(boolean pNeedsSound) { needsSound = pNeedsSound; }

		public void setNeedsMultiTouch(boolean pNeedsMultiTouch) { needsMultiTouch = pNeedsMultiTouch; }

		public void setDithering(boolean pDithering) { dithering = pDithering; }
	}

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final Camera mCamera;
	private final Options mAudioOptions = new Options(), mTouchOptions = new Options(), mRenderOptions = new Options();
	private WakeLockOptions mWakeLockOptions;

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
			FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mCamera = pCamera;
	}

	public Camera getCamera() { return mCamera; }

	public Options getAudioOptions() { return mAudioOptions; }

	public Options getTouchOptions() { return mTouchOptions; }

	public Options getRenderOptions() { return mRenderOptions; }

	public void setWakeLockOptions(WakeLockOptions pWakeLockOptions) { mWakeLockOptions = pWakeLockOptions; }
}
