/* Stand-in for the Play billing sample's Inventory: the purchases owned, by SKU. */
package util;

import java.util.HashMap;

public class Inventory {
	private final HashMap<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase pPurchase) { mPurchases.put(pPurchase.getSku(), pPurchase); }

	public Purchase getPurchase(String pSku) { return mPurchases.get(pSku); }
}
