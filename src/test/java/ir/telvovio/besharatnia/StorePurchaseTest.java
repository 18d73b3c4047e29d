/*
 * Tests the purchase screens dlPay, Payment, Pro and HighPay against IabHelper's test hook, where
 * a SKU in TEST_PAID_SKUS counts as bought. dlPay fetches a patcher list and then starts Payment.
 * Payment's button only shows a message until the store package is installed, and a listed patcher
 * found on the device disables the purchase. A completed purchase sets "profesional" in the
 * default preferences, and for Payment and Pro also "lite" in the "settings" file. The unpaid
 * cases check with assertFree that the app stays free, and asynchronous results are awaited with
 * waitFor.
 */
package ir.telvovio.besharatnia;

import static cytetec.CyteTecTest.assertFree;
import static cytetec.CyteTecTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import util.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {

	/**
	 * DONE and STOPPED are the exact texts of the wait view after a completed and after a stopped
	 * purchase, including their leading space.
	 */
	private static final String DONE = " موفقیت در انجام عملیات پرداخت \nلطفا برای اعمال تغییرات یکبار از برنامه خارج شده و مجددا وارد شوید";
	private static final String STOPPED = " شماعملیات پرداخت رامتوقف کرده اید!!";

	@After
	public void unpaid() {
		IabHelper.TEST_PAID_SKUS.clear();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the latest toast shown through TOASTMSG. */
	private static String appToast() {
		// App toasts use a custom layout, so the text is read from its toasttx view instead of
		// ShadowToast's plain text.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toasttx)).getText().toString();
	}

	private static void install(String pkg) {
		// Registering a bare PackageInfo is enough for package-manager lookups of pkg to succeed;
		// it is used to make the store look installed.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static Payment startPayment() {
		return Robolectric.buildActivity(Payment.class).setup().get();
	}

	private static boolean pro(Context c) {
		// Read with a default of false, so a missing key means the free version.
		return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("profesional", false);
	}

	@Test
	public void dlPayFetchesPatcherListThenPaymentIsNotBought() throws Exception {
		dlPay dl = Robolectric.buildActivity(dlPay.class).setup().get();
		// The list fetch is asynchronous, so the test polls until dlPay queues its next activity;
		// by then dlPay has finished itself.
		waitFor(() -> shadowOf(dl).peekNextStartedActivity() != null);
		assertTrue(dl.isFinishing());
		Intent next = shadowOf(dl).getNextStartedActivity();
		assertEquals(Payment.class.getName(), next.getComponent().getClassName());

		Payment p = Robolectric.buildActivity(Payment.class, next).setup().get();
		// Without the store package the first click only shows the install message. After the
		// install, the click starts a purchase that, with no paid SKU, ends in STOPPED.
		p.findViewById(R.id.button1).performClick();
		assertEquals("لطفاابتدا برنامه بازاررا نصب کنید.", text(p, R.id.textView1));
		install("com.farsitel.bazaar");
		p.findViewById(R.id.button1).performClick();
		waitFor(() -> p.findViewById(R.id.wait) != null);
		assertEquals(STOPPED, text(p, R.id.wait));
		assertFree(p);
	}

	@Test
	public void proAndHighPayShowTheirNotBoughtPath() throws Exception {
		// Pro starts its purchase on creation, with no button, and without a paid SKU it ends with
		// the reshaped "not upgraded" toast.
		Pro pro = Robolectric.buildActivity(Pro.class).setup().get();
		waitFor(() -> pro.findViewById(R.id.wait) != null);
		assertEquals(PersianReshape.reshape("شماهنوزاین برنامه راارتقاء نداده اید."), appToast());
		assertFree(pro);

		HighPay high = Robolectric.buildActivity(HighPay.class).setup().get();
		// HighPay shows a wait dialog at once. Its failure is detected through the "Error
		// purchasing" entry logged under tag "tag", and the dialog must be dismissed by then.
		Dialog wait = ShadowDialog.getLatestDialog();
		waitFor(() -> ShadowLog.getLogsForTag("tag").stream().anyMatch(l -> l.msg.startsWith("Error purchasing")));
		assertFalse(wait.isShowing());
		assertFree(high);
	}

	/** A patcher named only in the list dlPay fetched (not in Payment's own list) blocks the purchase. */
	@Test
	public void patcherOnTheDeviceBlocksThePurchase() throws Exception {
		// A launcher activity is registered for the patcher package so that a query for launcher
		// activities finds it. The SKU is also marked paid, so the final assertFree shows that the
		// patcher check alone stops the purchase.
		ResolveInfo patcher = new ResolveInfo();
		patcher.activityInfo = new ActivityInfo();
		patcher.activityInfo.packageName = "cc.madkite.freedom";
		patcher.activityInfo.name = "cc.madkite.freedom.Main";
		Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, patcher);
		install("com.farsitel.bazaar");
		IabHelper.TEST_PAID_SKUS.add(Payment.SKU_CONSOME);

		dlPay dl = Robolectric.buildActivity(dlPay.class).setup().get();
		waitFor(() -> shadowOf(dl).peekNextStartedActivity() != null);
		Payment p = Robolectric.buildActivity(Payment.class, shadowOf(dl).getNextStartedActivity()).setup().get();
		assertFalse(p.findViewById(R.id.button1).isEnabled());
		assertEquals("عملیات شکست خورد.", text(p, R.id.textView2));
		// The positive button of the alert starts ACTION_DELETE with a package: URI for the
		// uninstall.
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
		Intent remove = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, remove.getAction());
		assertEquals("package:com.android.vending.billing.InAppBillingService.LACK", remove.getDataString());
		// The button is disabled, so after the click and an idle main looper the app is still
		// free.
		p.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFree(p);
	}

	@Test
	public void paymentPurchaseSetsTheFlags() throws Exception {
		// With Payment's SKU paid and the store installed, one click is enough to reach DONE and
		// set both flags.
		IabHelper.TEST_PAID_SKUS.add(Payment.SKU_CONSOME);
		install("com.farsitel.bazaar");
		Payment p = startPayment();
		p.findViewById(R.id.button1).performClick();
		waitFor(() -> p.findViewById(R.id.wait) != null);
		assertEquals(DONE, text(p, R.id.wait));
		assertTrue(pro(p));
		assertTrue(p.getSharedPreferences("settings", 0).getBoolean("lite", false));
	}

	@Test
	public void proPurchaseSetsTheFlags() throws Exception {
		IabHelper.TEST_PAID_SKUS.add(Pro.SKU_PREMIUM);
		// Pro needs no click: with its SKU paid, creation alone completes the purchase.
		Pro p = Robolectric.buildActivity(Pro.class).setup().get();
		waitFor(() -> p.findViewById(R.id.wait) != null);
		assertEquals(DONE, text(p, R.id.wait));
		assertTrue(pro(p));
		assertTrue(p.getSharedPreferences("settings", 0).getBoolean("lite", false));
	}

	@Test
	public void highPayPurchaseSetsProfesional() throws Exception {
		IabHelper.TEST_PAID_SKUS.add(HighPay.SKU_PREMIUM);
		HighPay h = Robolectric.buildActivity(HighPay.class).setup().get();
		// Only "profesional" is checked for HighPay; waitFor polls until the flag is written.
		waitFor(() -> pro(h));
	}
}
