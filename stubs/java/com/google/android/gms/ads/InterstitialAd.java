/*
 * Stand-in for Google Mobile Ads' InterstitialAd: no network. A load succeeds later on the main
 * thread; show starts the ad's activity, as the SDK does, and the ad closes later on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) { mAdUnitId = adUnitId; }

	public void setAdListener(AdListener adListener) { mAdListener = adListener; }

	public void loadAd(AdRequest adRequest) {
		mHandler.post(() -> {
			mLoaded = true;
			mAdListener.onAdLoaded();
		});
	}

	public boolean isLoaded() { return mLoaded; }

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		mContext.startActivity(new Intent().setClassName(mContext, "com.google.android.gms.ads.AdActivity")
				.putExtra("adUnitId", mAdUnitId));
		mAdListener.onAdOpened();
		// Closes without waiting for the ad screen, unlike the SDK, which waits for the user to
		// close it.
		mHandler.post(mAdListener::onAdClosed);
	}
}
