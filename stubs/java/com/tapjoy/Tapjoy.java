/*
 * Stand-in for Tapjoy: no network. connect succeeds later on the main thread; the currency balance
 * is 0 unless a test's own call to setCurrencyBalance says otherwise; answers come later on the main
 * thread.
 */
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
	private static final String CURRENCY = "coins";
	private static boolean sConnected;
	private static int sBalance;

	private static void later(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, final TJConnectListener listener) {
		later(() -> {
			sConnected = true;
			listener.onConnectSuccess();
		});
	}

	public static boolean isConnected() { return sConnected; }

	/** For tests only: the balance that offers would have earned. */
	public static void setCurrencyBalance(int balance) {
		sBalance = balance;
	}

	public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
		later(() -> listener.onGetCurrencyBalanceResponse(CURRENCY, sBalance));
	}

	public static void spendCurrency(final int amount, final TJSpendCurrencyListener listener) {
		later(() -> {
			if (amount > sBalance) {
				listener.onSpendCurrencyResponseFailure("Balance too low");
			} else {
				sBalance -= amount;
				listener.onSpendCurrencyResponse(CURRENCY, sBalance);
			}
		});
	}
}
