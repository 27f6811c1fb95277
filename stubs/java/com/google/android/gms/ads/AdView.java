/* Stand-in for Google Mobile Ads' AdView: a plain banner view labelled "Ad"; no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
	private String mAdUnitId;
	private AdSize mAdSize;
	private boolean mDestroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) { mAdUnitId = adUnitId; }

	public void setAdSize(AdSize adSize) { mAdSize = adSize; }

	public void loadAd(AdRequest adRequest) {
		if (!mDestroyed) {
			setText("Ad");
		}
	}

	public void destroy() { mDestroyed = true; }
}
