package obradex;

import static obradex.NoticeWait.data;
import static obradex.NoticeWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import jsonmsg.ControlReceiver;
import jsonmsg.Getmsg;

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
	static final int ID = config.NOTIFICATIONID_WEBSITENOTIFICATION;
	Application app;
	NotificationManager nm;
	AlarmManager am;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		NoticeWait.startDone(app); // the start has shown notice 1: "unicqid" is 1
	}

	/** Job 17: boot arms the alarm, the alarm fetches notice 2 (AC2_ViewNotification), a connectivity change notice 3 (a notification). */
	@Test
	public void receiversFetchNoticesAndShowThem() throws Exception {
		ControlReceiver.enableBroadcastReceiverAlarmReceiver(app);
		ControlReceiver.enableBroadcastReceiverBootReceiver(app);
		ControlReceiver.enableBroadcastReceiverNetworkStateChanged(app);
		am.cancel(PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmReceiver.class), 0));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ScheduledAlarm alarm = until(() -> shadowOf(am).getNextScheduledAlarm());
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		alarm.operation.send();
		JSONObject n = data("notices.json", HOST, 1);
		Intent i = NoticeWait.started(app, AC2_ViewNotification.class);
		AC2_ViewNotification v = Robolectric.buildActivity(AC2_ViewNotification.class, i).setup().get();
		assertEquals(n.getString("title"), text(v.findViewById(R.id.textView3)));
		assertEquals(Html.fromHtml(n.getString("message")).toString(), text(v.findViewById(R.id.acViewNotification_txt_Description)));
		Button action = v.findViewById(R.id.action);
		assertEquals(n.getString("linktext"), text(action));
		action.performClick();
		assertEquals(n.getString("link"), shadowOf(app).getNextStartedActivity().getDataString());

		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		n = data("notices.json", HOST, 2);
		Notification note = until(() -> shadowOf(nm).getNotification(ID) != null
				&& "3".equals(sf.SettingManager_ReadString(app, "unicqid")) ? shadowOf(nm).getNotification(ID) : null);
		assertEquals(n.getString("title"), shadowOf(note).getContentTitle().toString());
		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://www." + n.getString("link"), open.getDataString());
	}

	/** The manager's branches: DialogOrUrl, Activity, InterfaceAuto, IntentACTION, NotClear; nothing newer; no connection. */
	@Test
	public void managerBranches() throws Exception {
		// the start's notice 1 (0, 0, 0, NotClear 0): a notification that opens Getmsg with the notice
		JSONObject n = data("notices.json", HOST, 0);
		Notification note = shadowOf(nm).getNotification(ID);
		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(Getmsg.class.getName(), open.getComponent().getClassName());
		for (String k : new String[] {"id", "title", "message", "link", "linktext", "ColorFont", "ColorBk"})
			assertEquals(n.getString(k), open.getStringExtra(k));
		assertEquals(0, note.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));
		assertEquals(n.getString("title"), sf.SettingManager_ReadString(app, "ntitlegms"));

		// NotClear 1: the notification stays until clicked
		n.put("NotClear", "1");
		post(n);
		assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL,
				shadowOf(nm).getNotification(ID).flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));

		// InterfaceAuto 1 opens Getmsg at once
		n.put("InterfaceAuto", "1");
		post(n);
		assertEquals(n.getString("title"), NoticeWait.started(app, Getmsg.class).getStringExtra("title"));

		// DialogOrUrl 1: IntentACTION 0 and 1 go to the store app, 2 to the web; InterfaceAuto 1 opens it at once
		n = data("notices.json", HOST, 2);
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
			assertEquals("http://www." + n.getString("link"), view.getDataString());
			assertEquals((a < 2 ? "" : "http://www.") + n.getString("link"), now.getDataString());
		}

		// nothing newer than the last notice ({}): nothing shown, "unicqid" stays
		sf.SettingManager_WriteString(app, "unicqid", "3");
		nm.cancelAll();
		AsyncTask<String, String, String> t = new AndroidAppRequestManagerGms.RequestTask(app).execute(config.websiteurl + "?lastid=3");
		until(() -> t.getStatus() == AsyncTask.Status.FINISHED);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("3", sf.SettingManager_ReadString(app, "unicqid"));

		// no connection: a connectivity change arms no alarm
		ControlReceiver.enableBroadcastReceiverNetworkStateChanged(app);
		am.cancel(PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmReceiver.class), 0));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new NetworkStateChanged().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertNull(shadowOf(am).getNextScheduledAlarm());
	}

	/** Hands a notice to the manager as its fetch would. */
	void post(JSONObject n) {
		new AndroidAppRequestManagerGms.RequestTask(app).onPostExecute(n.toString());
	}

	static String text(TextView v) {
		return v.getText().toString();
	}
}
