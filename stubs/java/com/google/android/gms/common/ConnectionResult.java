/* Stand-in for Google Play services' ConnectionResult. */
package com.google.android.gms.common;

public class ConnectionResult {
	private final int mErrorCode;

	public ConnectionResult(int errorCode) {
		mErrorCode = errorCode;
	}

	public String toString() { return "ConnectionResult{errorCode=" + mErrorCode + "}"; }
}
