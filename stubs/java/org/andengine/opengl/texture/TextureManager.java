/* Stand-in for AndEngine's TextureManager: there is no GL, so it holds nothing. */
package org.andengine.opengl.texture;

public class TextureManager {
}
