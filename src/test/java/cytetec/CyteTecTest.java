/*
 * Drives the CyteTec purchase screens under Robolectric. Each test starts the activity and opens
 * the second dialog through openBuyDialog, fills fields with type and clicks buttons. It then
 * reads the outcome from toasts, dialogs or started intents. Server replies arrive after
 * background work, so waitFor polls while idling the main looper, and toastAfterClick clears old
 * toasts before waiting for a new one. openBuyDialog must run first in each test because it sets
 * the activity field the assertions read. The two tests that reach the server end with assertFree,
 * showing that neither full-version flag was written.
 */
package cytetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import ir.daldara.moadshenasii2.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CyteTecTest {

	/** Idles the main looper until the condition holds, for at most ~10 s (background tasks, HTTP). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The condition is checked before each idle, so a condition already true returns at once
		// without idling. Otherwise the loop asserts the deadline, idles the looper, then sleeps
		// 20 ms, giving at most about 500 rounds before the assertion fails with "timed out".
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Asserts that neither full-version flag is set. */
	public static void assertFree(Context c) {
		// A missing key reads as false, so a fresh install passes. The two flags live in different
		// stores: the default preferences and the file named settings.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(c).getBoolean("profesional", false));
		assertFalse(c.getSharedPreferences("settings", 0).getBoolean("lite", false));
	}

	/**
	 * Set by openBuyDialog and read afterwards for started intents, the application and
	 * isFinishing; it is null until then.
	 */
	private Activity activity;

	/** Starts CyteTec and opens the second dialog (ways to buy). */
	private Dialog openBuyDialog() {
		// setup() takes the activity through create, start and resume, by which point CyteTec has
		// shown its first dialog, the one that holds btnGetGoldVersion.
		activity = Robolectric.buildActivity(CyteTec.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnGetGoldVersion).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Throws ClassCastException if the view is not an EditText, and NullPointerException if the
	 * dialog lacks the id.
	 */
	private static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	/** Clicks, then waits for the next toast; returns its text. */
	private static String toastAfterClick(Dialog d, int button) throws InterruptedException {
		// Cleared first so that a toast left from an earlier step cannot satisfy the wait below.
		ShadowToast.reset();
		d.findViewById(button).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void emailBuyerIsSentToThePayPage() throws Exception {
		Dialog two = openBuyDialog();
		// nanoTime makes the address differ on each run.
		String mail = "buyer" + System.nanoTime() + "@mail.example";
		type(two, R.id.txtEmail, mail);
		two.findViewById(R.id.btnBuy).performClick();
		// The intent is started only after the click's background work posts back, so the test
		// waits. peek leaves the intent queued for getNextStartedActivity, which consumes it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZarinpalActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(mail, next.getStringExtra("mail"));
		assertFree(activity);
	}

	@Test
	public void licenceServerRefusalsKeepTheAppFree() throws Exception {
		// activation code: active.php answers "Invalid"
		Dialog two = openBuyDialog();
		type(two, R.id.txtEmail, "code" + System.nanoTime() + "@mail.example");
		two.findViewById(R.id.btnEnterActivationCode).performClick();
		Dialog three = ShadowDialog.getLatestDialog();
		type(three, R.id.txtActivationCode, "AB12CD");
		// The refusal toast comes after a server round trip, hence toastAfterClick; the activity
		// stays open afterwards.
		assertEquals("کد نامعتبر است یاقبلااستفاده شده", toastAfterClick(three, R.id.btnActivation));
		assertFalse(activity.isFinishing());

		// serial: sands.php act=2 answers "9"
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The serial button reads the device id, which needs READ_PHONE_STATE granted and an id
		// set on the shadow TelephonyManager before the click.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		assertEquals("شماره سریال نامعتبر است", toastAfterClick(two, R.id.btnBuybyserial));

		// mobile: act=1 answers "3" (code sent: its dialog opens), the code then answers "8"
		two.findViewById(R.id.btnBuybymobil).performClick();
		Dialog mobile = ShadowDialog.getLatestDialog();
		// Builds an 11-digit number starting 0912, the shape checkPhone accepts. For a nanoTime of
		// 123456789012345, the first seven digits give 09121234567.
		type(mobile, R.id.editTextmobil, "0912" + String.valueOf(System.nanoTime()).substring(0, 7));
		mobile.findViewById(R.id.acmob).performClick();
		// The code dialog opens only after the reply, so the wait polls until the latest dialog
		// holds the code field.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.editTextcodmobil) != null);
		Dialog code = ShadowDialog.getLatestDialog();
		assertTrue(code.isShowing());
		assertFalse(mobile.findViewById(R.id.acmob).isEnabled()); // one minute before a new code
		type(code, R.id.editTextcodmobil, "12345");
		assertEquals("کد نامعتبر است یاقبلااستفاده شده", toastAfterClick(code, R.id.accode));
		assertFree(activity);
	}

	@Test
	public void wrongInputGetsItsToastAndNoRequest() throws Exception {
		Dialog two = openBuyDialog();
		// Validation toasts appear synchronously on the click, so no waitFor is needed and the
		// latest toast is read at once.
		two.findViewById(R.id.btnBuy).performClick();
		assertEquals(activity.getString(R.string.please_enter_email), ShadowToast.getTextOfLatestToast());
		type(two, R.id.txtEmail, "buyer@");
		two.findViewById(R.id.btnEnterActivationCode).performClick();
		assertEquals(activity.getString(R.string.email_is_invalid), ShadowToast.getTextOfLatestToast());
		// assertSame proves the failed check opened no new dialog; the same holds at each later
		// assertSame.
		assertSame(two, ShadowDialog.getLatestDialog());

		type(two, R.id.txtEmail, "buyer@mail.example");
		two.findViewById(R.id.btnEnterActivationCode).performClick();
		Dialog three = ShadowDialog.getLatestDialog();
		// The empty activation code is refused before any request is made.
		three.findViewById(R.id.btnActivation).performClick();
		assertEquals("لطفا کد فعال سازی را وارد کنید.", ShadowToast.getTextOfLatestToast());
		assertSame(three, ShadowDialog.getLatestDialog());

		two.findViewById(R.id.btnBuybymobil).performClick();
		Dialog mobile = ShadowDialog.getLatestDialog();
		mobile.findViewById(R.id.acmob).performClick();
		assertEquals(activity.getString(R.string.please_enter_phone), ShadowToast.getTextOfLatestToast());
		// Ten digits without the leading 0 fail the phone check, unlike the 11-digit form used
		// elsewhere.
		type(mobile, R.id.editTextmobil, "9123456789");
		mobile.findViewById(R.id.acmob).performClick();
		assertEquals(activity.getString(R.string.phone_is_invalid), ShadowToast.getTextOfLatestToast());
		assertSame(mobile, ShadowDialog.getLatestDialog());
	}
}
