/*
 * Runs the premium-upgrade screen on top of in-app billing. On creation it shows a loading dialog
 * and starts the billing helper asynchronously; once setup reports back, it queries owned items.
 * The inventory listener then either shows an error alert that closes the activity or hands over
 * to updateUi, which records the upgrade or opens the purchase flow. That flow's result comes back
 * through onActivityResult to the helper and then to the purchase listener. The stored ProMODE and
 * LiteMODE flags are the state this screen leaves for the rest of the program.
 */
package ir.telvovio.besharatnia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import ir.daldara.moadshenasii2.R;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

public class Pro extends Activity {

	SharedPreferences sp;
	Button btn, btn1, btn2, btnCancel;
	int update = 0;
	static final String TAG = "tag";
	private EasyTracker easyTracker = null;
	// SKUs for our products: the premium upgrade
	static final String SKU_PREMIUM = "moadshenasi2";
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;
	/**
	 * Preference key that is set to true in the default preferences once the upgrade is confirmed.
	 */
	public static String ProMODE = "profesional";
	/**
	 * Name of the private preferences file that receives the LiteMODE flag.
	 */
	public static String file = "settings";
	protected Dialog dialog1;
	public static String LiteMODE = "lite";
	/**
	 * Set only by the inventory query; it chooses which branch updateUi takes.
	 */
	boolean mIsPremium = false;
	SharedPreferences data, data1;
	Dialog dialog2;
	private static long back_pressed = 0;
	IabHelper mHelper;
	/**
	 * Only read in this class, so it stays null; the purchase listener turns null into an empty
	 * string before comparing it with the returned payload.
	 */
	private String payload;
	public static final String KEY_PREMIUM_VERSION = "1.0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TOASTMSG TMG = new TOASTMSG();
		TMG.SHOW(getApplicationContext(),
				"بسته به سرعت اینترنتتان کمی صبر کنید.");

		sp = PreferenceManager.getDefaultSharedPreferences(this);

		easyTracker = EasyTracker.getInstance(this);
		sendEvent("Pro Class", "Click", "Pay Pro View");

		// A translucent full-screen dialog with a spinning loader covers the activity until the
		// inventory answers; only the inventory listener hides it.
		dialog1 = new Dialog(this, android.R.style.Theme_Translucent);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setCancelable(false);
		dialog1.setCancelable(true);
		dialog1.setContentView(R.layout.layout_dialog);
		btnCancel = (Button) dialog1.findViewById(R.id.btncancel);
		btnCancel.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog1.cancel();
			}
		});
		ImageView myImage = (ImageView) dialog1.findViewById(R.id.loader);
		Animation an = AnimationUtils.loadAnimation(Pro.this, R.anim.rotate);
		myImage.startAnimation(an);
		// 0x7F000000 is black with alpha 0x7F (127 of 255), about half transparent, so the screen
		// behind shows dimmed.
		dialog1.getWindow().setBackgroundDrawable(
				new ColorDrawable(0x7F000000));

		dialog1.show();

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		// Create the helper, passing it our context and the public key to
		// verify signatures with

		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		// Setup finishes later on a callback, and onCreate sets no content view, so the screen
		// stays empty behind the dialog until a listener fills it.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				}

				// The inventory is queried in any case; its listener reports
				// a failure to the user.
				mHelper.queryInventoryAsync(mGotInventoryListener);
				Log.d(TAG, "In-app Billing is set up OK");
			}
		});
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// On failure it hides the loader, shows a toast and an alert whose button closes the
		// activity, so no retry happens here. On success it records whether the premium SKU is
		// owned and hands over to updateUi.
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");
			if (result.isFailure()) {
				Log.d(TAG, "Failed to query inventory: " + result);
				dialog1.hide();
				TOASTMSG TMG = new TOASTMSG();
				TMG.SHOW(getApplicationContext(), "خطا در ارتباط با سرور.\nآیامطمئنیدواردحساب کاربری خوددرمارکت مربوطه شده اید؟\nیا اتصال به اینترنت را بررسی کنید.");
				AlertDialog.Builder alert = new AlertDialog.Builder(Pro.this);
				alert.setMessage(PersianReshape.fa(getResources().getString(
						R.string.dialog_pay_khata), getApplicationContext()))
						.setPositiveButton(PersianReshape.fa("خب",
								getApplicationContext()),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										// Closing here ends the screen; the user must reopen it to
										// query the inventory again.
										Pro.this.finish();
									}
								});
				alert.show();

				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// Do we have the premium upgrade?
			mIsPremium = inventory.hasPurchase(SKU_PREMIUM);
			Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
			dialog1.hide();
			updateUi();
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};
	/**
	 * The helper calls this after handleActivityResult processes the purchase result. It swaps in
	 * the result layout first, so the branches below all fill the same text and image views. A
	 * failed result leaves that layout's default text and image.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@SuppressLint("NewApi")
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			setContentView(R.layout.pay1);
			TextView resultTEXT = (TextView) findViewById(R.id.wait);
			ImageView iw;
			iw = (ImageView) findViewById(R.id.imageView1);
			Typeface face = Typeface.createFromAsset(getAssets(),
					"font/DroidNaskh-Regular.ttf");
			resultTEXT.setTypeface(face);
			if (result.isFailure()) {

			} else if (purchase.getOrderId().equals(purchase.getToken())) {
				String expectedPayload = payload == null ? "" : payload;
				String receivedPayload = purchase.getDeveloperPayload() == null ? ""
						: purchase.getDeveloperPayload();
				// Both the SKU and the payload must match. With payload null the expected value is
				// empty, so a purchase whose payload is null or empty passes this check.
				if (!(SKU_PREMIUM.equals(purchase.getSku()))
						|| !(expectedPayload.equals(receivedPayload))) {
					iw.setBackgroundResource(R.drawable.error);
					resultTEXT
							.setText(" شماعملیات پرداخت رامتوقف کرده اید!!");
				} else {
					TOASTMSG TMG = new TOASTMSG();
					TMG.SHOW(getApplicationContext(), "خرید موفق آمیز بود");
					iw.setBackgroundResource(R.drawable.complate);
					resultTEXT
							.setText(" موفقیت در انجام عملیات پرداخت \nلطفا برای اعمال تغییرات یکبار از برنامه خارج شده و مجددا وارد شوید");
					data = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					data1 = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					// data is replaced by the private "settings" file while data1 keeps the
					// default store. LiteMODE is therefore written to "settings" and ProMODE to
					// the default preferences. Each commit writes synchronously before returning.
					data = getSharedPreferences(file, 0);
					SharedPreferences.Editor editor = data.edit();
					editor.putBoolean(LiteMODE, true);
					editor.commit();
					SharedPreferences.Editor editor1 = data1.edit();
					editor1.putBoolean(ProMODE, true);
					editor1.commit();

				}

			} else {
				Toast.makeText(getApplicationContext(),
						"لطفا برنامه را هک نکنید", Toast.LENGTH_LONG).show();
				iw.setBackgroundResource(R.drawable.errorr);
				resultTEXT
						.setText(" زشته داداش نکن این کارو \nاگرمیخوای این برنامه روداشته باشی سعی نکن هکش کنی، پس برو برنامه هک رو حذف کن، مرسی");
			}
			// Marks the helper's asynchronous operation as ended so another one, such as a new
			// purchase flow, can start.
			if (mHelper != null)
				mHelper.flagEndAsync();
		}
	};

	/**
	 * Only logs the message at error level; the user sees nothing.
	 */
	void complain(String message) {
		Log.e(TAG, "**** testbilling Error: " + message);
	}

	/** Called when leaving the activity */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Destroying helper.");
		// Disposing releases the helper's billing connection. The null assignment afterwards makes
		// the purchase listener skip flagEndAsync if it runs later.
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// The helper claims results carrying RC_REQUEST and forwards them to
		// mPurchaseFinishedListener; any result it does not claim is passed to the superclass.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Sends an analytics event with no value through the tracker set in onCreate, so it cannot run
	 * before easyTracker is assigned.
	 */
	void sendEvent(String category, String action, String label) {
		MapBuilder mp = MapBuilder.createEvent(category, action, label, null);
		easyTracker.send(mp.build());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports this activity's start and stop to analytics, so screen sessions are tracked.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * For an owned upgrade it repeats the purchase listener's success screen and writes the same
	 * two flags. A user without the upgrade goes straight into the purchase flow with no button
	 * press.
	 */
	public void updateUi() {
		// premium users get the success screen, others the purchase flow
		if (mIsPremium) {
			setContentView(R.layout.pay1);
			TextView resultTEXT = (TextView) findViewById(R.id.wait);
			ImageView iw;
			iw = (ImageView) findViewById(R.id.imageView1);
			Typeface face = Typeface.createFromAsset(getAssets(),
					"font/DroidNaskh-Regular.ttf");
			resultTEXT.setTypeface(face);
			TOASTMSG TMG = new TOASTMSG();
			TMG.SHOW(getApplicationContext(), "پرداخت باموفقیت انجام شد.");
			iw.setBackgroundResource(R.drawable.complate);
			resultTEXT
					.setText(" موفقیت در انجام عملیات پرداخت \nلطفا برای اعمال تغییرات یکبار از برنامه خارج شده و مجددا وارد شوید");
			data = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			data1 = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			data = getSharedPreferences(file, 0);
			SharedPreferences.Editor editor = data.edit();
			editor.putBoolean(LiteMODE, true);
			editor.commit();
			SharedPreferences.Editor editor1 = data1.edit();
			editor1.putBoolean(ProMODE, true);
			editor1.commit();
		} else {
			TOASTMSG TMG = new TOASTMSG();
			TMG.SHOW(getApplicationContext(),
					"شماهنوزاین برنامه راارتقاء نداده اید.");
			mHelper.launchPurchaseFlow(this, SKU_PREMIUM, RC_REQUEST,
					mPurchaseFinishedListener, payload);

		}
	}


	/**
	 * Checks only that an active network exists, not that the server is reachable. It shows its
	 * own toast when there is none, so callers just test the result.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			TOASTMSG TMG = new TOASTMSG();
			TMG.SHOW(getApplicationContext(), "لطفا ابتدا به اینترنت متصل شوید");
			return false;
		}
		return true;
	}

	/**
	 * GET_ACTIVITIES only shapes the lookup; the result depends solely on whether the package is
	 * found.
	 */
	public static boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Starts the same purchase flow as updateUi, but only after the named store package is found
	 * and a network is active. Each failed check shows its own toast.
	 */
	public void onOnlineUpgradeAppButtonClicked(View arg0) {
		if (!isPackageInstalled("com.farsitel.bazaar", this)) {
			TOASTMSG TMG = new TOASTMSG();
			TMG.SHOW(getApplicationContext(), "لطفا ابتدا بازار را نصب کنید");
		} else {
			if (isNetworkConnected()) {
				Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");
				mHelper.launchPurchaseFlow(this, SKU_PREMIUM, RC_REQUEST,
						mPurchaseFinishedListener, payload);
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back finishes the activity directly instead of using the default handling.
		Pro.this.finish();
	}
}
