/* Stand-in for the Play billing sample's Purchase. */
package util;

public class Purchase {
	private final String mSku, mDeveloperPayload;

	public Purchase(String pSku, String pDeveloperPayload) {
		mSku = pSku;
		mDeveloperPayload = pDeveloperPayload;
	}

	public String getSku() { return mSku; }

	public String getDeveloperPayload() { return mDeveloperPayload; }

	public String toString() { return "Purchase(sku:" + mSku + ")"; }
}
