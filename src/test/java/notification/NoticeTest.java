/*
 * Checks under Robolectric the notices the app fetches from a notice server. The start-up fetch
 * posts a notification whose intent opens a viewer, a second start opens AC2_ViewNotification
 * directly, and a direct fetch by lastid covers the link branch and the reply with nothing newer.
 * setUp waits through NoticeWait.startDone until the start has stored a lastnotificationsee other
 * than "0", so each test begins after the first notice is handled. Expected values come from
 * entries of notices.json under HOST, which shows compares with titles, texts and link buttons.
 */
package notification;

import static obradex.NoticeWait.data;
import static obradex.NoticeWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import obradex.NoticeWait;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	/**
	 * HOST is the key in notices.json whose entries the tests expect.
	 */
	static final String HOST = "playstore.example";
	Application app;
	NotificationManager nm;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Blocks until the start-up fetch has written lastnotificationsee, so its notification
		// exists when a test begins.
		NoticeWait.startDone(app);
	}

	/** Job 18: G's start shows notice 1 as a notification for AC_ViewNotification (and calrinor's); the next start opens AC2_ViewNotification with notice 2. */
	@Test
	public void startFetchesNoticesAndViewsShowThem() throws Exception {
		JSONObject n = data("notices.json", HOST, 0);
		Notification note = shadowOf(nm).getNotification(config.NOTIFICATIONID_WEBSITENOTIFICATION);
		assertEquals(n.getString("title"), shadowOf(note).getContentTitle().toString());
		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(AC_ViewNotification.class.getName(), open.getComponent().getClassName());
		assertEquals(n.getString("id"), open.getStringExtra("id"));
		// The same saved intent is pointed at each viewer class in turn; each viewer must show the
		// notice.
		for (Class<? extends Activity> c : Arrays.asList(AC_ViewNotification.class, calrinor.AC_ViewNotification.class)) {
			Activity v = Robolectric.buildActivity(c, new Intent(open).setClass(app, c)).setup().get();
			shows(v, n, R.id.acViewNotification_txt_Title, R.id.acViewNotification_btn_ViewButton);
			// Opening a viewer cancels the notification, so it is absent after each viewer.
			assertNull(shadowOf(nm).getNotification(config.NOTIFICATIONID_WEBSITENOTIFICATION));
		}

		// Running onCreate again repeats the start with lastnotificationsee already stored, and
		// the test then expects entry 1.
		app.onCreate(); // the next start, with the stored "lastnotificationsee"
		n = data("notices.json", HOST, 1);
		// started skips unrelated activity starts until one for AC2_ViewNotification appears.
		Intent i = NoticeWait.started(app, AC2_ViewNotification.class);
		AC2_ViewNotification v = Robolectric.buildActivity(AC2_ViewNotification.class, i).setup().get();
		shows(v, n, R.id.textView3, R.id.action);
		v.findViewById(R.id.close).performClick();
		assertTrue(v.isFinishing());
	}

	/** DialogOrUrl 1 (notice 3): a notification that opens the link; with nothing newer ({}) nothing is shown. */
	@Test
	public void managerBranches() throws Exception {
		JSONObject n = data("notices.json", HOST, 2);
		fetch("2");
		Notification note = shadowOf(nm).getNotification(0);
		assertEquals(n.getString("title"), shadowOf(note).getContentTitle().toString());
		Intent view = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(n.getString("link"), view.getDataString());
		// After the fetch with lastid 2, lastnotificationsee is "3".
		assertEquals("3", sf.SettingManager_ReadString(app, "lastnotificationsee"));

		nm.cancelAll();
		// A fetch with lastid 3 gets nothing newer: no notification appears, and the stored id
		// stays "3".
		fetch("3");
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		assertEquals("3", sf.SettingManager_ReadString(app, "lastnotificationsee"));
	}

	void fetch(String lastid) throws Exception {
		// Runs the manager's request task on the notice URL with lastid appended. Waiting for
		// FINISHED ensures that onPostExecute has already run.
		AsyncTask<String, String, String> t = new AndroidAppRequestManager.RequestTask(app).execute(config.websiteurl + "?lastid=" + lastid);
		until(() -> t.getStatus() == AsyncTask.Status.FINISHED);
	}

	/** v shows notice n: title, text, and a button with the link text that opens the link. */
	void shows(Activity v, JSONObject n, int title, int button) throws Exception {
		assertEquals(n.getString("title"), ((TextView) v.findViewById(title)).getText().toString());
		// The description is compared after Html.fromHtml, so markup in the message is rendered
		// before comparison.
		assertEquals(Html.fromHtml(n.getString("message")).toString(),
				((TextView) v.findViewById(R.id.acViewNotification_txt_Description)).getText().toString());
		Button b = v.findViewById(button);
		assertEquals(n.getString("linktext"), b.getText().toString());
		b.performClick();
		Intent go; // passed over: a view the other manager opened meanwhile
		// Starts from either notice manager can be queued ahead of the link view; the loop drops
		// intents until it finds an ACTION_VIEW intent.
		do go = shadowOf(app).getNextStartedActivity(); while (!Intent.ACTION_VIEW.equals(go.getAction()));
		assertEquals(n.getString("link"), go.getDataString());
	}
}
