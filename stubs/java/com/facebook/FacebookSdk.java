/* Stand-in for the Facebook SDK's FacebookSdk: no network; it remembers that it was initialised. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static boolean sInitialized;

	public static void sdkInitialize(Context applicationContext) {
		sInitialized = true;
	}

	public static boolean isInitialized() { return sInitialized; }
}
