/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions take their size from the PNG header. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
			int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		String path = sAssetBasePath + pAssetPath;
		// Reads only a PNG header and ignores the atlas and position; AndEngine decodes any bitmap
		// into the atlas there.
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(path))) {
			in.skipBytes(16); // PNG signature, IHDR length and type
			int width = in.readInt(), height = in.readInt();
			return new TextureRegion(path, width / pTileColumns, height / pTileRows, pTileColumns * pTileRows);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + path, e);
		}
	}
}
