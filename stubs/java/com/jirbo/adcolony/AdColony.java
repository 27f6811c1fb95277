/*
 * Stand-in for AdColony: no network. Once configured, the zones become available later on the main
 * thread. Nothing here shows an AdColony video, so no reward is ever reported.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
	private static final List<AdColonyV4VCListener> sRewardListeners = new ArrayList<AdColonyV4VCListener>();
	private static final List<AdColonyAdAvailabilityListener> sAvailabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
	private static boolean sPaused;

	public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds) {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (AdColonyAdAvailabilityListener listener : sAvailabilityListeners) {
				for (String zoneId : zoneIds) {
					listener.onAdColonyAdAvailabilityChange(true, zoneId);
				}
			}
		});
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) { sRewardListeners.add(listener); }

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) { sAvailabilityListeners.add(listener); }

	public static void pause() { sPaused = true; }

	public static void resume(Activity activity) { sPaused = false; }
}
