/* Stand-in for StartApp's StartAppAd: no network; loading marks it loaded. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	private boolean mLoaded;

	public StartAppAd(Context context) {
	}

	public void loadAd() { mLoaded = true; }
}
