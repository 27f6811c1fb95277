/* Stand-in for OneSignal push: no network; init registers nothing. */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
	public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static class Builder {
		private OSInFocusDisplayOption mDisplayOption = OSInFocusDisplayOption.InAppAlert;

		public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
			mDisplayOption = displayOption;
			return this;
		}

		/**
		 * Ignored here, unlike OneSignal, which acts on this flag.
		 */
		public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
			return this;
		}

		public void init() {
			Log.d("OneSignal", "init, in focus: " + mDisplayOption);
		}
	}
}
