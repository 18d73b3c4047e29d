/*
 * Drives the RegisterAds activity under Robolectric against an HTTP contact server, and checks
 * what reaches that server and what lands in the default preferences. The static helpers build on
 * each other: settle waits for the AsyncTask pool to drain, open builds the activity and waits for
 * its category spinner to get an adapter, type fills the three fields, and send clicks a button
 * and waits past the progress dialog to the next alert dialog. whileDown makes one server page
 * fail around an action and restores it even if the action throws. The tests compare the server's
 * records from messagesOf with the typed input.
 */
package jsonmsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import ir.daldara.moadshenasii2.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import obradex.AlarmReceiver;
import obradex.BootReceiver;
import obradex.NetworkStateChanged;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterAdsTest {

	/**
	 * These are the three receivers that assertReceivers checks; a failed assertion names the
	 * receiver by its simple class name.
	 */
	static final Class<?>[] RECEIVERS = { AlarmReceiver.class, BootReceiver.class, NetworkStateChanged.class };

	/** Idles the main looper until the condition holds, at most ~10 s. */
	public static void waitFor(BooleanSupplier done) {
		// The deadline is 10000 ms from the call. A condition that already holds returns after a
		// single idle, without sleeping.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs pending main-thread work, such as onPostExecute of finished tasks,
			// before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			// fail throws AssertionError, so the loop ends here once the deadline has passed.
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				// The 10 ms sleep gives background threads time to progress between idles instead
				// of spinning.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// waitFor declares no checked exceptions, so an interrupt is rethrown unchecked.
				throw new RuntimeException(e);
			}
		}
	}

	/** GET on a stand-in host, the reply's text. */
	static String get(String url) throws Exception {
		// try-with-resources closes the stream even when reading fails; the whole body is decoded
		// as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The user's messages, as the contact server lists them. */
	static JSONArray messagesOf(String uniqid) throws Exception {
		// uniqid goes into the query unencoded, so it must be URL-safe, as the eight-digit ids
		// used here are. getJSONArray throws if the reply has no "ads" array.
		return new JSONObject(get("http://contact.app-server.example/api.php?uniqid=" + uniqid)).getJSONArray("ads");
	}

	static void answer(String uniqcode, String text) throws Exception {
		get("http://contact.app-server.example/answer.php?uniqcode=" + uniqcode + "&answer=" + URLEncoder.encode(text, "UTF-8"));
	}

	/**
	 * These are the default preferences of the test application, where the tests read unicqid,
	 * ShowRegAds and the send* keys.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * state is a PackageManager COMPONENT_ENABLED_STATE_* constant, and every receiver in
	 * RECEIVERS must report exactly that state.
	 */
	static void assertReceivers(int state) {
		Context app = RuntimeEnvironment.getApplication();
		for (Class<?> c : RECEIVERS)
			assertEquals(c.getSimpleName(), state, app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, c)));
	}

	/** Lets the background work of the app's start (payam.G) finish first. */
	public static void settle() {
		// AsyncTask.THREAD_POOL_EXECUTOR is a ThreadPoolExecutor; its active count and queue show
		// whether any background task is still pending.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Both checks are needed, because a task can be queued but not yet active, or active while
		// the queue is empty.
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		// One more idle delivers the results that the last tasks posted to the main thread after
		// they left the pool.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** RegisterAds opened, its categories loaded into the spinner. */
	static RegisterAds open() {
		// Settling first keeps the app's start-up tasks from overlapping the activity's own
		// loading.
		settle();
		// setup() creates, starts, resumes and shows the activity synchronously.
		RegisterAds a = Robolectric.buildActivity(RegisterAds.class).setup().get();
		Spinner spinner = a.findViewById(R.id.Menutopspinner);
		// The test takes a set adapter as the sign that the categories have loaded.
		waitFor(() -> spinner.getAdapter() != null);
		return a;
	}

	/**
	 * Fills the title, description and phone fields; an empty string clears a field.
	 */
	static void type(Activity a, String title, String text, String tel) {
		((EditText) a.findViewById(R.id.MenutopeditTextsendid)).setText(title);
		((EditText) a.findViewById(R.id.Menutopeditdescration)).setText(text);
		((EditText) a.findViewById(R.id.editTexttel)).setText(tel);
	}

	/** Sends the typed message and waits for the "sent" dialog. */
	/** Clicks a send button; returns the dialog that shows once the send task is done. */
	static AlertDialog send(View button) {
		// Remembering the previous latest dialog keeps a leftover dialog from an earlier step from
		// being taken as the result.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		button.performClick();
		// the task's progress dialog comes first
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// The dialog returned is either the success dialog or, while a page is down, the error
		// dialog that whileDown checks.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Does act with a contact page down (it answers 503); the no-connection dialog shows. */
	static void whileDown(String page, Runnable act) throws Exception {
		get("http://contact.app-server.example/down.php?down=1&page=" + page);
		// The finally block restores the page even when act throws, so later steps see a working
		// server.
		try {
			act.run();
		} finally {
			get("http://contact.app-server.example/down.php?down=0&page=" + page);
		}
		// This runs after the page is restored, and requires the latest alert dialog to carry the
		// connection-error title.
		assertEquals("خطا در اتصال", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
	}

	/** A user registers a message with RegisterAds (category 2); returns the intent that opens Getmsg. */
	static Intent register(String title) {
		RegisterAds a = open();
		((Spinner) a.findViewById(R.id.Menutopspinner)).setSelection(1);
		type(a, title, "متن", "09120000000");
		send(a.findViewById(R.id.Menutopbuttonsend)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void sendsMessageThenOpensGetmsg() throws Exception {
		RegisterAds a = open();
		Spinner spinner = a.findViewById(R.id.Menutopspinner);
		// Four categories are loaded; the one at index 2 is selected below, and the server's
		// category_name is later checked against it.
		assertEquals(4, spinner.getAdapter().getCount());
		assertEquals("گزارش خطا", spinner.getAdapter().getItem(2));
		spinner.setSelection(2);
		Spinner states = a.findViewById(R.id.ostan);
		// Each selection is followed by an idle, so that selection listeners posted to the main
		// thread run before the next step.
		states.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		Spinner cities = a.findViewById(R.id.city);
		cities.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// By now the activity has stored an eight-digit id under unicqid, and the server lists
		// messages by that id.
		String uniqid = prefs().getString("unicqid", "");
		assertTrue(uniqid, uniqid.matches("\\d{8}"));

		// nanoTime makes the title unique for each run.
		String title = "register " + System.nanoTime();
		// The newline in the description is expected to arrive on the server as <br />.
		type(a, title, "سطر یک\nسطر دو", "09121234567");
		// the contact server fails to save it: the no-connection dialog, and nothing kept as sent
		whileDown("/contact/androidlogin/saveads.php", () -> send(a.findViewById(R.id.Menutopbuttonsend)));
		// NOTSET is the default value, so this shows that the failed send wrote no ShowRegAds
		// value.
		assertEquals("NOTSET", prefs().getString("ShowRegAds", "NOTSET"));
		AlertDialog sent = send(a.findViewById(R.id.Menutopbuttonsend));

		JSONArray ads = messagesOf(uniqid);
		// There is exactly one message, so the failed attempt left nothing on the server.
		assertEquals(1, ads.length());
		JSONObject m = ads.getJSONObject(0);
		assertEquals(title, m.getString("news_heading"));
		assertEquals("سطر یک<br />سطر دو", m.getString("news_description"));
		assertEquals("گزارش خطا", m.getString("category_name"));
		assertEquals("", m.getString("answer"));
		SharedPreferences p = prefs();
		assertEquals(states.getSelectedItem().toString(), p.getString("sendstategms", ""));
		assertEquals(cities.getSelectedItem().toString(), p.getString("sendcitygms", ""));
		assertEquals("09121234567", p.getString("sendcallnumbergms", ""));
		// With no image chosen, the stored image name is 1111.
		assertEquals("1111", p.getString("sendimagenamegms", ""));

		// Confirming the success dialog starts Getmsg, finishes this activity and enables the
		// three receivers.
		sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Getmsg.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertReceivers(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);

		// once a message is sent, RegisterAds goes straight to Getmsg
		Activity again = Robolectric.buildActivity(RegisterAds.class).setup().get();
		// After the earlier successful send, a new RegisterAds finishes during setup and starts
		// Getmsg.
		assertTrue(again.isFinishing());
		assertEquals(Getmsg.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongInputGetsToastAndSendsNothing() throws Exception {
		RegisterAds a = open();
		// This is the latest dialog before any click; it must still be the latest at the end,
		// which shows that no send task opened a progress dialog.
		Object loading = ShadowDialog.getLatestDialog();
		// An empty title with text, and then a title with empty text, are both rejected with the
		// same toast.
		type(a, "", "متن", "");
		a.findViewById(R.id.Menutopbuttonsend).performClick();
		assertEquals(a.getString(R.string.imageeeror), ShadowToast.getTextOfLatestToast());
		type(a, "عنوان", "", "");
		a.findViewById(R.id.Menutopbuttonsend).performClick();
		assertEquals(a.getString(R.string.imageeeror), ShadowToast.getTextOfLatestToast());
		EditText text = a.findViewById(R.id.Menutopeditdescration);
		// A description of nine lines is rejected with messagerror rather than imageeeror.
		text.setText("1\n2\n3\n4\n5\n6\n7\n8\n9");
		// The cursor moves to the end and the looper idles, so listeners on the field have run
		// before the click.
		text.setSelection(text.length());
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.Menutopbuttonsend).performClick();
		assertEquals(a.getString(R.string.messagerror), ShadowToast.getTextOfLatestToast());
		assertSame(loading, ShadowDialog.getLatestDialog());
	}

	@Test
	public void chosenImageIsUploaded() throws Exception {
		RegisterAds a = open();
		// A 40x40 bitmap is encoded as PNG bytes, which the content resolver returns for the image
		// Uri.
		Bitmap picked = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picked.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri image = Uri.parse("content://media/external/images/media/7");
		// Each open of the Uri gets a fresh stream over the same bytes, so the activity can read
		// it more than once.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(image,
				() -> new ByteArrayInputStream(png.toByteArray()));
		a.findViewById(R.id.buttonChoose).performClick();
		// The choose button starts a chooser; the result is fed back as if the user had picked the
		// Uri.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));

		String title = "image " + System.nanoTime();
		// The phone is left empty here; only the title and text are required.
		type(a, title, "متن", "");
		// the upload fails: the no-connection dialog, and no message without its image
		whileDown("/androidlogin/upload.php", () -> send(a.findViewById(R.id.Menutopbuttonsend)));
		send(a.findViewById(R.id.Menutopbuttonsend));
		// Entry 0 of the user's messages carries this title.
		assertEquals(title, messagesOf(prefs().getString("unicqid", "")).getJSONObject(0).getString("news_heading"));
		String name = prefs().getString("sendimagenamegms", "");
		// the image is named by the user's id, so users' images do not overwrite each other
		assertEquals(prefs().getString("unicqid", ""), name);
		// The uploaded file is fetched by that name with a .jpg suffix.
		byte[] stored = new URL("http://contact.adsapp.example/upload/ads/" + name + ".jpg").openStream().readAllBytes();
		// The server stores exactly the bytes that the activity Base64-encoded into ba1.
		assertArrayEquals(Base64.decode(a.ba1, Base64.DEFAULT), stored);
		Bitmap b = BitmapFactory.decodeByteArray(stored, 0, stored.length);
		// Although the picked bitmap is 40x40, the stored image is 300x100, so the activity
		// resizes it before the upload.
		assertEquals("300x100", b.getWidth() + "x" + b.getHeight());
	}
}
