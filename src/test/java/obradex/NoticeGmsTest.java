package obradex;

import static obradex.NoticeWait.data;
import static obradex.NoticeWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import java.io.InputStream;
import java.net.URL;

import jsonmsg.ControlReceiver;
import jsonmsg.Getmsg;
import jsonmsg.RegisterAdsTest;

import notification.sf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NoticeGmsTest {

	static final String HOST = "api.notice-host.example";
	static final String CONTACT = "http://contact.app-server.example";
	static final int ID = config.NOTIFICATIONID_WEBSITENOTIFICATION;
	Application app;
	NotificationManager nm;
	AlarmManager am;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}

	/** Job 17: boot arms the alarm; the alarm and a connectivity change fetch the answer notice of the user's answered message. */
	@Test
	public void receiversFetchAnswerNotices() throws Exception {
		String user = "" + System.nanoTime();
		sf.SettingManager_WriteString(app, "unicqid", user); // as RegisterAds creates it
		String first = get(CONTACT + "/contact/androidlogin/saveads.php?onvan=a&matn=b&uniqid=" + user);
		String second = get(CONTACT + "/contact/androidlogin/saveads.php?onvan=c&matn=d&uniqid=" + user);
		ControlReceiver.enableBroadcastReceiverAlarmReceiver(app);
		ControlReceiver.enableBroadcastReceiverBootReceiver(app);
		ControlReceiver.enableBroadcastReceiverNetworkStateChanged(app);
		am.cancel(PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmReceiver.class), 0));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ScheduledAlarm alarm = until(() -> shadowOf(am).getNextScheduledAlarm());
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// no answer yet: nothing shown, "unicqid" stays
		alarm.operation.send();
		RegisterAdsTest.settle();
		assertNull(shadowOf(nm).getNotification(ID));
		assertEquals(user, sf.SettingManager_ReadString(app, "unicqid"));

		JSONObject n = data("notices.json", HOST, 0).put("id", user);
		answer(first);
		alarm.operation.send();
		Notification note = posted(n);
		assertEquals(0, note.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));

		nm.cancelAll();
		answer(second);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		posted(n);
	}

	/** The manager's branches: NotClear, Activity, InterfaceAuto, DialogOrUrl with IntentACTION; no connection. */
	@Test
	public void managerBranches() throws Exception {
		JSONObject n = data("notices.json", HOST, 0).put("id", "42");

		// NotClear 1: the notification stays until clicked
		n.put("NotClear", "1");
		post(n);
		assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL,
				shadowOf(nm).getNotification(ID).flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));

		// InterfaceAuto 1 opens Getmsg at once
		n.put("InterfaceAuto", "1");
		post(n);
		assertEquals(n.getString("message"), NoticeWait.started(app, Getmsg.class).getStringExtra("message"));

		// Activity 1: a notification for AC2_ViewNotification, which shows the notice and opens its link
		n.put("Activity", "1").put("InterfaceAuto", "0").put("title", "عنوان دیگر");
		nm.cancelAll();
		post(n);
		Intent i = shadowOf(shadowOf(nm).getNotification(ID).contentIntent).getSavedIntent();
		AC2_ViewNotification v = Robolectric.buildActivity(AC2_ViewNotification.class, i).setup().get();
		assertEquals(n.getString("title"), text(v.findViewById(R.id.textView3)));
		assertEquals(Html.fromHtml(n.getString("message")).toString(), text(v.findViewById(R.id.acViewNotification_txt_Description)));
		assertNull(shadowOf(nm).getNotification(ID));
		Button action = v.findViewById(R.id.action);
		assertEquals(n.getString("linktext"), text(action));
		action.performClick();
		assertEquals(n.getString("link"), shadowOf(app).getNextStartedActivity().getDataString());
		n.put("InterfaceAuto", "1");
		post(n);
		assertEquals("42", NoticeWait.started(app, AC2_ViewNotification.class).getStringExtra("id"));

		// DialogOrUrl 1: IntentACTION 0 and 1 go to the store app, 2 to the web; InterfaceAuto 1 opens it at once
		n.put("DialogOrUrl", "1");
		String[] actions = {Intent.ACTION_EDIT, Intent.ACTION_VIEW, Intent.ACTION_VIEW};
		for (int a = 0; a < 3; a++) {
			n.put("IntentACTION", "" + a);
			n.put("InterfaceAuto", "0");
			nm.cancelAll();
			post(n);
			Intent view = shadowOf(shadowOf(nm).getNotification(ID).contentIntent).getSavedIntent();
			n.put("InterfaceAuto", "1");
			post(n);
			Intent now = shadowOf(app).getNextStartedActivity();
			for (Intent in : new Intent[] {view, now}) {
				assertEquals(actions[a], in.getAction());
				assertEquals(a < 2 ? "com.farsitel.bazaar" : null, in.getPackage());
			}
			assertEquals((a < 2 ? "" : "http://www.") + n.getString("link"), view.getDataString());
			assertEquals((a < 2 ? "" : "http://www.") + n.getString("link"), now.getDataString());
		}

		// no connection: a connectivity change arms no alarm
		ControlReceiver.enableBroadcastReceiverNetworkStateChanged(app);
		am.cancel(PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmReceiver.class), 0));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new NetworkStateChanged().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertNull(shadowOf(am).getNextScheduledAlarm());
	}

	/** The answer notice n posted as a notification that opens Getmsg with n's fields; "unicqid" is still the user's id. */
	Notification posted(JSONObject n) throws Exception {
		Notification note = until(() -> shadowOf(nm).getNotification(ID));
		assertEquals(n.getString("title"), shadowOf(note).getContentTitle().toString());
		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(Getmsg.class.getName(), open.getComponent().getClassName());
		for (String k : new String[] {"id", "title", "message", "link", "linktext", "ColorFont", "ColorBk"})
			assertEquals(n.getString(k), open.getStringExtra(k));
		assertEquals(n.getString("id"), sf.SettingManager_ReadString(app, "unicqid"));
		return note;
	}

	/** Hands a notice to the manager as its fetch would. */
	void post(JSONObject n) {
		new AndroidAppRequestManagerGms.RequestTask(app).onPostExecute(n.toString());
	}

	/** A GET on the contact stand-in (saveads.php, answer.php): the uniqcode of the message it stored or answered. */
	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("uniqcode");
		}
	}

	/** The developer answers message uniqcode. */
	static void answer(String uniqcode) throws Exception {
		get(CONTACT + "/answer.php?uniqcode=" + uniqcode + "&answer=ok");
	}

	static String text(TextView v) {
		return v.getText().toString();
	}
}
