/* Stand-in for AdColony's AdColonyV4VCReward. */
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
	private final boolean mSuccess;

	public AdColonyV4VCReward(boolean success) {
		mSuccess = success;
	}

	public boolean success() { return mSuccess; }
}
