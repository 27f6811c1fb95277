/* Stand-in for AndEngine's ButtonSprite: tile 0 normal, 1 pressed (while the region has that tile). */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	public ButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// A plain region fails this cast with ClassCastException here; AndEngine wraps it as a
		// one-tile region.
		super(pX, pY, (ITiledTextureRegion) pNormalTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			setCurrentTileIndex(Math.min(1, getTileCount() - 1));
		} else if (pSceneTouchEvent.isActionUp()) {
			setCurrentTileIndex(0);
		}
		return true;
	}
}
