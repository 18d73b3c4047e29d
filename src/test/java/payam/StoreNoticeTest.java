/*
 * Tests the store-notice path under Robolectric. The service that the application start queues
 * fetches a list and posts one notification per entry under that entry's id, and each notification
 * opens ShowNotificationActivity with the entry's fields. Expected values come from entries 0 and
 * 1 of store.json. A second test drives WebService directly: a failing URL must reach only
 * OnFailed and leave WEB_SERVICE_LAST_CONNECT unchanged, while notification 1, cancelled earlier,
 * stays absent.
 */
package payam;

import static obradex.NoticeWait.data;
import static obradex.NoticeWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreNoticeTest {

	Application app;
	NotificationManager nm;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Job 19: the service G starts fetches the store's list; each entry is a notification that opens ShowNotificationActivity, which shows it. */
	@Test
	public void serviceFetchesStoreNoticesThatOpenShowNotificationActivity() throws Exception {
		// The application start has queued this service, and its intent is reused to build it.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(NotificationServices.class.getName(), service.getComponent().getClassName());
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(NotificationServices.class, service).create().startCommand(0, 1);
		for (int k = 0; k < 2; k++) {
			final JSONObject s = data("store.json", null, k);
			// Notification ids equal the entries' id fields, so each entry is looked up by its own
			// id.
			Notification note = until(() -> shadowOf(nm).getNotification(s.getInt("id")));
			assertEquals(s.getString("title"), shadowOf(note).getContentTitle().toString());
			Intent open = shadowOf(note.contentIntent).getSavedIntent();
			final ShowNotificationActivity a = Robolectric.buildActivity(ShowNotificationActivity.class, open).setup().get();
			assertEquals(s.getString("title"), ((TextView) a.findViewById(R.id.showNotification_txt_Title)).getText().toString());
			assertEquals(Html.fromHtml(s.getString("desc")).toString(),
					((TextView) a.findViewById(R.id.showNotification_txt_Description)).getText().toString());
			// The image loads asynchronously, so until waits for a drawable.
			until(() -> ((ImageView) a.findViewById(R.id.showNotification_img_Image)).getDrawable());
			Button b = a.findViewById(R.id.showNotification_btn_ViewButton);
			assertEquals(s.getString("buttonText"), b.getText().toString());
			b.performClick();
			// The button opens the entry's url.
			assertEquals(s.getString("url"), shadowOf(a).getNextStartedActivity().getDataString());
		}
		// a later list changes entry 1 under the same id: its notification opens the new text
		G.notifications.get(0).desc = "متن تازه";
		G.sendNotification(R.drawable.pen, app);
		assertEquals("متن تازه", shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getStringExtra("DESC"));
	}

	/** WebService: a connectivity change fetches; within the interval the service fetches nothing; a failed fetch calls OnFailed and starts no interval. */
	@Test
	public void webServiceIntervalAndFailure() throws Exception {
		// A connectivity broadcast starts a fetch, which shows up when notification 1 appears.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		until(() -> shadowOf(nm).getNotification(1));
		nm.cancelAll();
		// Started just after that fetch, the service is still within its interval, and the final
		// assertNull expects it to post nothing.
		Robolectric.buildService(NotificationServices.class).create().startCommand(0, 1);

		// This is the last connect time, which the failed fetch must not change.
		final long last = G.preferences.getLong("WEB_SERVICE_LAST_CONNECT", 0);
		// got[0] receives a result and got[1] a failure message.
		final String[] got = new String[2];
		new WebService().listener(new WebService.OnDataReceivedListener() {
			@Override
			public void OnDataReceived(String Result) {
				got[0] = Result;
			}

			@Override
			public void OnFailed(String Msg) {
				got[1] = Msg;
			}
		}).timeOut(10000).url("http://store.example/none.php").interval(0).connect();
		// until returns once OnFailed has stored a non-null message.
		until(() -> got[1]);
		assertNull(got[0]);
		assertEquals(last, G.preferences.getLong("WEB_SERVICE_LAST_CONNECT", 0));
		assertNull(shadowOf(nm).getNotification(1));
	}
}
