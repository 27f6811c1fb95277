/*
 * Stand-in for the Play billing sample's IabHelper; there is no Play Store here. Setup succeeds. The
 * items owned are kept in the app's "iab_stand_in" preferences, empty at first. Every purchase flow
 * ends unpaid (user canceled) unless a test's own call to setPaying(true) says otherwise; buying an
 * owned item fails with 7:Item Already Owned. Results arrive later on the main thread.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static boolean sPaying;

	private final SharedPreferences mOwned;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDisposed;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mOwned = ctx.getSharedPreferences("iab_stand_in", Context.MODE_PRIVATE);
	}

	/** For tests only: whether purchase flows are paid. */
	public static void setPaying(boolean paying) {
		sPaying = paying;
	}

	static String getResponseDesc(int code) {
		switch (code) {
		case BILLING_RESPONSE_RESULT_USER_CANCELED: return "1:User Canceled";
		case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED: return "7:Item Already Owned";
		case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED: return "8:Item not owned";
		default: return code + ":Unknown";
		}
	}

	public void enableDebugLogging(boolean enable) {
	}

	private void later(Runnable r) {
		mHandler.post(() -> {
			if (!mDisposed) {
				r.run();
			}
		});
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		later(() -> listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		later(() -> {
			Inventory inventory = new Inventory();
			for (String sku : mOwned.getAll().keySet()) {
				inventory.addPurchase(new Purchase(sku, mOwned.getString(sku, "")));
			}
			listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, final String extraData) {
		later(() -> {
			if (mOwned.contains(sku)) {
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Unable to buy item"), null);
			} else if (!sPaying) {
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
			} else {
				mOwned.edit().putString(sku, extraData).commit();
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku, extraData));
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		later(() -> {
			boolean owned = mOwned.contains(purchase.getSku());
			mOwned.edit().remove(purchase.getSku()).commit();
			listener.onConsumeFinished(purchase, owned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
					: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Error consuming sku " + purchase.getSku()));
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		mDisposed = true;
	}
}
