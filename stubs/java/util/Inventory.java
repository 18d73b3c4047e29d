/*
 * Stand-in for the app store's in-app billing client (the store's IabHelper and its types),
 * which cannot be had here and is not rebuilt. Inventory: what the user owns. Unpaid, it
 * holds nothing.
 */
package util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}

	public boolean hasPurchase(String sku) {
		return mPurchases.containsKey(sku);
	}
}
