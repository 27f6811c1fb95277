/* Stand-in for Google Analytics' Tracker: logs the hits it is given; nothing is sent. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private String mScreenName;

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void enableAutoActivityTracking(boolean enabled) {
	}

	public void setScreenName(String screenName) { mScreenName = screenName; }

	public void send(Map<String, String> params) {
		Log.d("Tracker", mScreenName + " " + params);
	}
}
