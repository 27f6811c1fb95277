/* Stand-in for the Facebook SDK's AppEventsLogger: logs the app's activation locally. */
package com.facebook.appevents;

import android.app.Activity;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Activity activity) {
		Log.d("AppEventsLogger", "activateApp");
	}

	public static void deactivateApp(Activity activity) {
		Log.d("AppEventsLogger", "deactivateApp");
	}
}
