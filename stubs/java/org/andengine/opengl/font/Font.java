/* Stand-in for AndEngine's Font: a typeface, a size and a colour; no glyph texture. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;
	private boolean mLoaded;

	public Font(Typeface pTypeface, float pSize, int pColor) {
		mTypeface = pTypeface;
		mSize = pSize;
		mColor = pColor;
	}

	public float getSize() { return mSize; }

	public void load() { mLoaded = true; }

	public void unload() { mLoaded = false; }

	public boolean isLoaded() { return mLoaded; }
}
