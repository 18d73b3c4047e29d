/*
 * Stand-in for the app store's in-app billing client (the store's IabHelper and its types),
 * which cannot be had here and is not rebuilt. Purchase: one bought item. The stand-in makes
 * one only for a SKU that test code has put in IabHelper.TEST_PAID_SKUS.
 */
package util;

public class Purchase {
	private final String mSku;
	private final String mOrderId;
	private final String mToken;
	private final String mDeveloperPayload;

	Purchase(String sku, String orderId, String token, String developerPayload) {
		mSku = sku;
		mOrderId = orderId;
		mToken = token;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getToken() {
		return mToken;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
