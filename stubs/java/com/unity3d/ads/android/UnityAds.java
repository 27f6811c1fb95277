/*
 * Stand-in for Unity Ads: no network. init fetches at once; show plays a video that is watched to the
 * end, reported to the listener later on the main thread.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
	private static IUnityAdsListener sListener;
	private static String sZone;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		sListener = listener;
		new Handler(Looper.getMainLooper()).post(listener::onFetchCompleted);
	}

	public static void changeActivity(Activity activity) {
	}

	public static boolean setZone(String zoneId) {
		sZone = zoneId;
		return true;
	}

	public static boolean show() {
		final IUnityAdsListener listener = sListener;
		if (listener == null) {
			return false;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onShow();
			listener.onVideoStarted();
			// Passes the zone id where the SDK passes the reward item key.
			listener.onVideoCompleted(sZone, false);
			listener.onHide();
		});
		return true;
	}
}
