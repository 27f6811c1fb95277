/* Stand-in for the Play Games sample's BaseGameUtils: there is no resolution to start here. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
			int requestCode, String fallbackErrorMessage) {
		Log.e("BaseGameUtils", fallbackErrorMessage + ": " + result);
		return false;
	}
}
