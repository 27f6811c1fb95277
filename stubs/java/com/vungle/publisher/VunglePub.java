/* Stand-in for Vungle: no network. Nothing here plays a Vungle ad, so no view is ever reported. */
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
	private static final VunglePub INSTANCE = new VunglePub();

	private EventListener[] mEventListeners = new EventListener[0];
	private boolean mPaused;

	public static VunglePub getInstance() { return INSTANCE; }

	public void init(Context context, String appId) {
	}

	public void setEventListeners(EventListener... eventListeners) { mEventListeners = eventListeners; }

	public void onPause() { mPaused = true; }

	public void onResume() { mPaused = false; }
}
