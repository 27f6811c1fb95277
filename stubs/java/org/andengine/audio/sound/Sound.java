/* Stand-in for AndEngine's Sound: counts its plays; there is no audio output. */
package org.andengine.audio.sound;

public class Sound {
	private final String mAsset;
	private int mPlayCount;

	Sound(String pAsset) {
		mAsset = pAsset;
	}

	public void play() { mPlayCount++; }

	public int getPlayCount() { return mPlayCount; }
}
