/* Stand-in for AndEngine's FontManager: there is no GL, so it holds nothing. */
package org.andengine.opengl.font;

public class FontManager {
}
