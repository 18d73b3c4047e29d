/*
 * Runs the in-app billing purchase for the premium SKU. A spinning progress dialog shows while
 * IabHelper sets up and queries the inventory. When the query succeeds, the dialog is dismissed,
 * and its dismiss listener then starts the purchase flow. The store returns its answer through
 * onActivityResult, which shows a result screen and passes the data on to mHelper. A successful
 * purchase writes true under ProMODE in the default shared preferences, and ListAdapter reads that
 * flag to unlock all rows and starring.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.daldara.moadshenasii2.R;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

public class HighPay extends Activity {
	ProgressDialog pb;
	AnimationDrawable ad;
	SharedPreferences data;
	/**
	 * Preference key for the premium flag. It must match ListAdapter.ProMODE, because both classes
	 * read and write the same default SharedPreferences.
	 */
	public static String ProMODE = "profesional";
	/// for market
	IabHelper mHelper;
	static final String TAG = "tag";
	/**
	 * Request code given to launchPurchaseFlow, which lets mHelper.handleActivityResult match the
	 * returning result to this purchase.
	 */
	static final int RC_REQUEST = 1039;
	static final String SKU_PREMIUM = "ravanshenasikodakan";

	boolean mIsPremium = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// waite
		StartAnimDialog();

		IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result,
					Inventory inventory) {

				Log.d(TAG, "Query inventory finished.");

				// On failure the activity shows an error toast, closes the dialog and finishes
				// without starting a purchase.
				if (result.isFailure()) {
					Log.d(TAG, "Failed to query inventory: " + result);
					Toast.makeText(getApplicationContext(),
							PersianReshape.reshape(getString(R.string.error)),
							Toast.LENGTH_LONG).show();
					pb.dismiss();
					finish();
					return;
				}

				else {
					Log.d(TAG, "Query inventory was successful.");

					// Set from the store inventory. This screen only logs the value; the stored
					// ProMODE preference is the one the lists check.
					mIsPremium = (inventory.hasPurchase(SKU_PREMIUM));
					pb.dismiss();
					Log.d(TAG, "User is "
							+ (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

					Log.d(TAG, "Initial inventory query finished; enabling main UI.");

				}

			}
		};

		IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

				if (result.isFailure()) {
					Log.d(TAG, "Error purchasing: " + result);

				} else if (purchase.getSku().equals(SKU_PREMIUM)) {
					mIsPremium = true;
					data = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor edit = data.edit();
					edit.putBoolean(ProMODE, true);
					edit.commit();
				}

			}
		};
		String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";

		mHelper = new IabHelper(HighPay.this, base64EncodedPublicKey);

		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up In-app Billing: " + result
							+ "" + "  ...Oh noes, there was a problem.");

				}

				// The inventory query starts from the setup callback, so it runs only after setup
				// has reported a result.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});

		// Dismissing the dialog is what starts the purchase, which ties the purchase to the end of
		// the inventory query. mHelper is null after onDestroy, so no flow starts then.
		pb.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {

				if (mHelper != null) {
					try {
						mHelper.launchPurchaseFlow(HighPay.this, SKU_PREMIUM,
								RC_REQUEST, mPurchaseFinishedListener);
					} catch (IllegalStateException e) {
						Toast.makeText(getApplicationContext(),
								"Please retry in a few seconds.",
								Toast.LENGTH_SHORT).show();
					}

				}

			}
		});
	}

	private void StartAnimDialog() {

		// The dialog is created with empty texts, and its content is then replaced with the
		// loading layout. It cannot be cancelled, so only the code dismisses it.
		pb = ProgressDialog.show(HighPay.this, "", "");
		pb.setContentView(R.layout.loading);
		pb.setCancelable(false);
		ImageView iv = (ImageView) pb.findViewById(R.id.loadimg);
		Animation Rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		iv.startAnimation(Rotation);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		Log.d("tag", "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);

		// A result Intent without RESPONSE_CODE yields 0, which counts as success in
		// CalculateResponse.
		int responseCode = data.getIntExtra("RESPONSE_CODE", 0);

		Log.d("pay result", "code=" + responseCode);

		CalculateResponse(responseCode);

		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}

	}

	/**
	 * Replaces the whole screen with the result layout. The code picks the message of that index
	 * from the calculateRequest array, so code 0 shows entry 0 with the complete image. Code 1
	 * shows entry 1 with the error image, and a code outside the array keeps the layout's default
	 * text.
	 */
	private void CalculateResponse(int responseCode) {

		setContentView(R.layout.result_pay);
		TextView resultTEXT = (TextView) findViewById(R.id.textView1);
		ImageView iw = (ImageView) findViewById(R.id.imageView1);
		Typeface face = Typeface.createFromAsset(getAssets(), "font/byekan.TTF");
		resultTEXT.setTypeface(face);
		String[] RequestTEXT = getResources().getStringArray(
				R.array.calculateRequest);
		if (responseCode >= 0 && responseCode < RequestTEXT.length) {
			resultTEXT.setText(PersianReshape.reshape(RequestTEXT[responseCode]));
		}
		if (responseCode == 0) {
			iw.setBackgroundResource(R.drawable.complate);
		} else {
			iw.setBackgroundResource(R.drawable.error);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

}
