/* Stand-in for AndEngine's texture regions: one tile or a row of tiles, sized from its image. */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITiledTextureRegion {
	private final String mAsset;
	private final float mWidth, mHeight;
	private final int mTileCount;

	public TextureRegion(String pAsset, float pWidth, float pHeight, int pTileCount) {
		mAsset = pAsset;
		mWidth = pWidth;
		mHeight = pHeight;
		mTileCount = pTileCount;
	}

	public String getAsset() { return mAsset; }

	/** The width of one tile. */
	public float getWidth() { return mWidth; }

	public float getHeight() { return mHeight; }

	public int getTileCount() { return mTileCount; }
}
