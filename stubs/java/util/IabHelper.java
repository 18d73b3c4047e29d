/*
 * Stand-in for the app store's in-app billing client (the store's IabHelper), which cannot be
 * had here and is not rebuilt. It answers as the store does for a user who has bought nothing:
 * set-up succeeds, the inventory holds no purchase and a purchase flow ends in a failed result.
 * Answers come on the main thread after the call returns, as the store's do.
 *
 * TEST_PAID_SKUS is for test code alone: a test that puts a SKU in it plays a user who has paid
 * for that SKU (the inventory holds it and its purchase flow succeeds). Nothing here fills it.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class IabHelper {
	static final String TAG = "IabHelper";
	static final int RESULT_OK = 0;
	static final int RESULT_NOT_PAID = 1;

	/** SKUs a test has marked as paid; only test code fills it. */
	public static final Set<String> TEST_PAID_SKUS = new HashSet<String>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDisposed = false;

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
		Log.d(TAG, "billing stand-in created for " + ctx.getPackageName());
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory();
		synchronized (TEST_PAID_SKUS) {
			for (String sku : TEST_PAID_SKUS) {
				String id = UUID.randomUUID().toString();
				inv.addPurchase(new Purchase(sku, id, id, ""));
			}
		}
		post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), inv);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		launchPurchaseFlow(act, sku, requestCode, listener, "");
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, final String extraData) {
		final boolean paid;
		synchronized (TEST_PAID_SKUS) {
			paid = TEST_PAID_SKUS.contains(sku);
		}
		post(new Runnable() {
			public void run() {
				if (listener == null) return;
				if (paid) {
					String id = UUID.randomUUID().toString();
					listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Success"),
							new Purchase(sku, id, id, extraData));
				} else {
					listener.onIabPurchaseFinished(new IabResult(RESULT_NOT_PAID,
							"Purchase of " + sku + " not completed: no payment"), null);
				}
			}
		});
	}

	/** No store activity is ever started, so no activity result is ours. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void flagEndAsync() {
	}

	public void dispose() {
		mDisposed = true;
	}

	private void post(final Runnable answer) {
		mHandler.post(new Runnable() {
			public void run() {
				if (!mDisposed) answer.run();
			}
		});
	}
}
