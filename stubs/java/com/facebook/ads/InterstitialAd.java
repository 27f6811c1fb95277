/* Stand-in for Facebook Audience Network's InterstitialAd: no network; a load succeeds later on the main thread. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) { mListener = listener; }

	/**
	 * Always succeeds here; Audience Network fetches over the network and may call onError
	 * instead.
	 */
	public void loadAd() {
		mHandler.post(() -> {
			mLoaded = true;
			mListener.onAdLoaded(this);
		});
	}

	public boolean isAdLoaded() { return mLoaded; }

	public boolean show() {
		if (!mLoaded) {
			return false;
		}
		mLoaded = false;
		mListener.onInterstitialDisplayed(this);
		mHandler.post(() -> mListener.onInterstitialDismissed(this));
		return true;
	}
}
