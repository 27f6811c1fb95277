/* Stand-in for AndEngine's Music: keeps its playing state and position; there is no audio output. */
package org.andengine.audio.music;

public class Music {
	private final String mAsset;
	private boolean mPlaying, mLooping;
	private int mPosition;

	Music(String pAsset) {
		mAsset = pAsset;
	}

	public void play() { mPlaying = true; }

	public void pause() { mPlaying = false; }

	public boolean isPlaying() { return mPlaying; }

	public void seekTo(int pMilliseconds) { mPosition = pMilliseconds; }

	public void setLooping(boolean pLooping) { mLooping = pLooping; }
}
