/* Stand-in for AndEngine's FontFactory. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	public static Font create(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth,
			int pTextureHeight, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		// Ignores texture size and anti-aliasing, which AndEngine's glyph texture uses.
		return new Font(pTypeface, pSize, pColor);
	}
}
