/* Stand-in for AndEngine's RenderSurfaceView: a plain view, as there is no GL renderer. */
package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	public void setRenderer(Engine pEngine, Object pRendererListener) {
		mEngine = pEngine;
	}
}
