/*
 * Sells one in-app item from a single screen. onCreate loads the layout, starts the billing
 * helper, checks connectivity and scans launcher activities for patcher tools. If one is found,
 * the buy button is disabled and an uninstall prompt appears; otherwise the button launches the
 * purchase flow. The billing result comes back through onActivityResult into the helper, which
 * calls mPurchaseFinishedListener. On a successful purchase of SKU_CONSOME that listener writes
 * the LiteMODE and ProMODE flags. onDestroy disposes the helper, so it is usable only between
 * onCreate and onDestroy.
 */
package ir.telvovio.besharatnia;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.daldara.moadshenasii2.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import util.IabHelper;
import util.IabResult;
import util.Purchase;

@SuppressLint("NewApi")
public class Payment extends Activity {
	Button back;
	View btn, btn_back, payment;

	/**
	 * Product id passed to launchPurchaseFlow and compared with the purchase's SKU in the finished
	 * listener.
	 */
	static final String SKU_CONSOME = "keykshirini";

	/**
	 * Preference keys written as true after a purchase: LiteMODE goes into the preferences file
	 * named by file, and ProMODE goes into the default preferences.
	 */
	public static String ProMODE = "profesional";
	public static String file = "settings";
	public static String LiteMODE = "lite";

	TextView mes,mes2;

	static final String TAG = "tag";

	/**
	 * Request code passed to launchPurchaseFlow; handleActivityResult uses it to pick out the
	 * billing result.
	 */
	static final int RC_REQUEST = 10001;

	ProgressDialog dialog;

	// The helper object
	IabHelper mHelper;
	boolean mIsPremium = false;

	SharedPreferences prefs_me, data, data1;
	String sharedKey_me;
    ProgressDialog mProgressDialog;

	/**
	 * Key string handed to the IabHelper constructor.
	 */
	String publicKey = "MIHNMA0GCSqGSIb3DQEBAQUAA4G7ADCBtwKBrwDs5LBp8Gf9KVbSKbs8dVmrz4dKUnPiO45IfYPzZ4mC4JIKOxxMBi+vcyPU6D14ykMFquJH29uI/m6r9+GNcHheIldhtLb1o7c5aEI+sceDkR8e9gOsCJjPp4Uyg2MWMBkB8jVwbdUCzw/ZZQBbrOb6sNekGtZaSgU8xeG3YUb+2/iu3OWbs7mJ2C+1Q9LX1VSTrb1atOFVv7kt1GSDEfd35xZtIyxcb2/UorOxLRMCAwEAAQ==";
	/**
	 * Assigned in onCreate only when no patcher is found. The buy button's listener reads the
	 * field at click time, so it is set before any click can happen even though it is assigned
	 * after setOnClickListener.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
		final Button kharid = ( Button) findViewById(R.id.button1);
		mes = (TextView) findViewById(R.id.textView1);
		mes2 = (TextView) findViewById(R.id.textView2);
		
		back = (Button) findViewById(R.id.button2);
		btn = (View) findViewById(R.id.imageView1000);
		btn_back = (View) findViewById(R.id.btn_back);
		payment = (View) findViewById(R.id.payment);

		payment.setBackgroundResource( R.color.narenji);

		final ImageView iv = (ImageView) findViewById(R.id.loadimg);
		final Animation Rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);

		// Cancel path: swaps to the pay1 result layout with an error image and message, and a tap
		// on its root view closes the activity.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setContentView(R.layout.pay1);
				Typeface face = Typeface.createFromAsset(getAssets(), "font/DroidNaskh-Regular.ttf");
				View vv = (View) findViewById(R.id.screen_main);
				TextView wait =  (TextView) findViewById(R.id.wait);
				ImageView iw = (ImageView) findViewById(R.id.imageView1);
				vv.setOnClickListener( new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
				wait.setText(PersianReshape.reshape("پرداخت انجام نشد\nشماعملیات پرداخت را متوقف کرده اید."));
				iw.setBackgroundResource(R.drawable.error);
			}
		});

		// start IAB
		prefs_me = getSharedPreferences("MyPrefs_me", 0);
		// Setup runs asynchronously and its callback only logs, so nothing here blocks the buy
		// button when setup fails.
		mHelper = new IabHelper(this, publicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if ( ! result.isSuccess()) {
					Log.d(TAG, "In-app Billing setup failed: " +
							result);
				} else {
					Log.d(TAG, "In-app Billing is set up OK");
				}
			}
		});

		// Connectivity is checked once here for the initial text and again on each click, because
		// the network can change while the screen is open.
		boolean internetCheck = isOnline();
		if (internetCheck) {
			btn.setBackgroundResource(R.color.Daryasabz);
			btn_back.setBackgroundResource(R.color.Daryasabz);
			// 20*60*1000 = 1,200,000 ms with a 2000 ms interval gives about 600 ticks. Each tick
			// is a 1000 ms horizontal pulse of the buy button from scale 1 to 1.6 and back.
			new CountDownTimer( 20*60*1000, 2000) {
				public void onTick(long millisUntilFinished) {
					ObjectAnimator.ofFloat(kharid, "scaleX", 1f, 1.6f, 1f).setDuration(1000).start();
				}
				public void onFinish() {
				}
			}.start();
			mes.setText("بایکبارارتقاءبه نسخه طلایی ،تمامی قسمت های برنامه فعال میشود،"
					+ "اطلاعات پرداخت شما نزدماذخیره میشودحتی باحذف کردن برنامه ونصب مجدد ارتقاءبزنید،خودکارفعال میشود.(درصورتی که دربرنامه مارکت درعضویتتان وارد شده باشید).");
			mes2.setText("برروی ارتقاءلمس فرمایید.");
		} else {
			mes.setText("ابتدا اينترنت را متصل کنيد");
			mes2.setText("ابتدا اينترنت را متصل کنيد");
			Toast.makeText(getApplicationContext(), "لطفا اتصال به اینترنت را چک نمایید!",
			Toast.LENGTH_SHORT).show();
		}

		// An empty string means no launcher activity matched the patcher list; otherwise pa holds
		// the matching entry, which is appended to the message.
		String pa = patcherIsInstall(this);
		if (!pa.equals("")) {
			kharid.setEnabled(false);
			mes.setText("ظاهراشمابرنامه هکی رانصب کرده اید، که ما اجازه ارتقاء رابه شما نخواهیم داد، "
					+ "که ممکن است Lucky Patcher باشد ،لطفابرنامه نمایش داده شده را ازنصب خارج کنید\n" + pa);
			mes2.setText("عملیات شکست خورد.");
			iv.setBackgroundResource( R.drawable.errorr);
			new AlertDialog.Builder(this)
			.setMessage(PersianReshape.fa(getResources().getString(R.string.pay),getApplicationContext()))

			.setPositiveButton(PersianReshape.fa("خب",getApplicationContext()), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Opens the system uninstall screen for one fixed package name, whatever entry
					// pa actually matched.
					Uri packageUri = Uri.parse("package:com.android.vending.billing.InAppBillingService.LACK");
					Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
					startActivity(uninstallIntent);
				}
			}).show();
		} else {
			kharid.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					boolean internetCheck = isOnline();
					if (internetCheck) {

						// The purchase flow starts only if the market package is installed;
						// otherwise only a message is shown and no spinner starts.
						if (isPackageInstalled("com.farsitel.bazaar")) {
							mes2.setText("پردازش عملیات پرداخت...");
							mes.setText("لطفاکمی صبرکنید...");
							iv.setBackgroundResource(R.drawable.animate2);
							iv.startAnimation(Rotation);
							mHelper.launchPurchaseFlow(Payment.this, SKU_CONSOME, RC_REQUEST, mPurchaseFinishedListener);
						} else {
							mes.setText("لطفاابتدا برنامه بازاررا نصب کنید.");
						}
					}else {
						mes.setText("ابتدا اينترنت را متصل کنيد");
					}
				}
			});

			mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
				public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
					// Both outcomes replace the whole layout with pay1, so the buy screen is gone
					// after any result.
					setContentView(R.layout.pay1);
					final TextView resultTEXT = (TextView) findViewById(R.id.wait);
					final ImageView iw = (ImageView) findViewById(R.id.imageView1);
					final Typeface face = Typeface.createFromAsset(getAssets(), "font/DroidNaskh-Regular.ttf");

					resultTEXT.setTypeface(face);
					// Failure is checked before purchase is touched. A success with a different
					// SKU leaves pay1 without an image or text.
					if (result.isFailure()) {
						iw.setBackgroundResource(R.drawable.error);
						resultTEXT.setText(" شماعملیات پرداخت رامتوقف کرده اید!!");
					}
					else if (purchase.getSku().equals(SKU_CONSOME)) {
						data = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						data1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						iw.setBackgroundResource(R.drawable.complate);
						resultTEXT.setText(" موفقیت در انجام عملیات پرداخت \nلطفا برای اعمال تغییرات یکبار از برنامه خارج شده و مجددا وارد شوید");
						// data is replaced with the settings file here, so LiteMODE goes there
						// while ProMODE goes through data1 into the default preferences. commit
						// writes synchronously.
						data = getSharedPreferences(file, 0);
						SharedPreferences.Editor edit = data.edit();
						edit.putBoolean(LiteMODE, true);
						edit.commit();

						SharedPreferences.Editor edit1 = data1.edit();
						edit1.putBoolean(ProMODE, true);
						edit1.commit();
					}
				}
			};
		}
	}

	/**
	 * Returns the string form of the last launcher activity whose lowercased text contains any
	 * list entry, or "" if none match. Only the inner loop breaks, so a later match overwrites an
	 * earlier one.
	 */
	public String patcherIsInstall(Context con) {
		String b = "";
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsList = con.getPackageManager().queryIntentActivities(mainIntent, 0);
		ArrayList<String> list = new ArrayList<String>();
		list.add("lucky");
		list.add("lacky");
		list.add("patch");
		list.add("LuckyPatcher");
		list.add("Patcher");
		list.add("patchActivity");
		list.add("com.forpda.lp");
		list.add("com.dimonvideo.luckypatcher");
		list.add("InAppBillingService.LUCK");
		list.add("InAppBillingService.LACK");
		try {
			// Optional extra patterns come from the app's private file mylist.txt, one per line. A
			// missing or unreadable file is ignored and only the built-in list is used.
			FileInputStream fIn = con.openFileInput("mylist.txt");
			InputStreamReader isr = new InputStreamReader(fIn, "UTF8");
			BufferedReader in = new BufferedReader(isr);
			String str;
			while ((str = in.readLine()) != null) {
				int i = 0;
				try {
					// A line that parses as a nonzero integer is skipped; anything else is added
					// lowercased and trimmed. For example, "foo" and "0" are added while "42" is
					// dropped.
					i = Integer.parseInt(str);
				} catch (Exception ex) {}
				if (i == 0) list.add(str.toLowerCase().trim());
			}
		} catch (Exception e) {}
		for ( int k=0; k<pkgAppsList.size(); k++) {
			// Each entry is lowercased before indexOf, so "LuckyPatcher" matches the same text as
			// "luckypatcher".
			String temp = String.valueOf(pkgAppsList.get(k)).toLowerCase().trim();
			for (int j=0; j<list.size(); j++) {
				if (temp.indexOf(list.get(j).toLowerCase())>-1) {
					b = temp;
					break;
				}
			}
		}
		return b;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The helper consumes results for its own request, and any other result goes to the
		// default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mHelper is set to null after dispose so it is not used again after teardown.
		if (mHelper != null) mHelper.dispose();
		mHelper = null;
	}


	/**
	 * Returns true when getPackageInfo finds the package; NameNotFoundException means it is not
	 * installed and yields false.
	 */
	public boolean isPackageInstalled(String PackageName) {
		PackageManager manager = getPackageManager();
		boolean isAppInstalled = false;
		try {
			manager.getPackageInfo(PackageName, PackageManager.GET_ACTIVITIES);
			isAppInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isAppInstalled;
	}

	protected boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null network counts as offline, and so does a network that exists but is not
		// connected.
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}
}
