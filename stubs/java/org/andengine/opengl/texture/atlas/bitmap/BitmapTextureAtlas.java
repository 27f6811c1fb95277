/* Stand-in for AndEngine's BitmapTextureAtlas: there is no GL; it keeps whether it is loaded. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas {
	private boolean mLoaded;

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
	}

	public void load() { mLoaded = true; }

	public void unload() { mLoaded = false; }
}
