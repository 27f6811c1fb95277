/* Stand-in for AndEngine's GLState: there is no GL; it keeps the dither flag. */
package org.andengine.opengl.util;

public class GLState {
	private boolean mDither;

	public boolean enableDither() {
		boolean changed = !mDither;
		mDither = true;
		return changed;
	}
}
