/* Stand-in for Tapjoy's TJPlacement: while connected, its offer content is ready, shows and is dismissed, all later on the main thread. */
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final String mName;
	private final TJPlacementListener mListener;
	private boolean mContentAvailable;

	public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
		mName = placementName;
		mListener = listener;
	}

	public void requestContent() {
		mHandler.post(() -> {
			if (!Tapjoy.isConnected()) {
				mListener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected"));
				return;
			}
			// Content is always ready here, whereas Tapjoy may report success with no content to
			// show.
			mContentAvailable = true;
			mListener.onRequestSuccess(this);
			mListener.onContentReady(this);
		});
	}

	public boolean isContentAvailable() { return mContentAvailable; }

	public void showContent() {
		if (!mContentAvailable) {
			return;
		}
		mContentAvailable = false;
		mHandler.post(() -> {
			mListener.onContentShow(this);
			mListener.onContentDismiss(this);
		});
	}
}
