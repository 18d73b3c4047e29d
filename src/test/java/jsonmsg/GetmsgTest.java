/*
 * Tests Getmsg, the user's own message screen, against the message server through
 * RegisterAdsTest's helpers: register stores a message and returns the intent that opens Getmsg,
 * answer writes a reply, and send presses a send button and returns the dialog shown. One message
 * is followed from unanswered to answered. A follow-up is blocked until an answer exists, and a
 * failure of either server endpoint sends nothing. The obradex receivers are disabled once an
 * answer is shown and are enabled again when a follow-up goes out.
 */
package jsonmsg;

import static jsonmsg.RegisterAdsTest.assertReceivers;
import static jsonmsg.RegisterAdsTest.messagesOf;
import static jsonmsg.RegisterAdsTest.prefs;
import static jsonmsg.RegisterAdsTest.send;
import static jsonmsg.RegisterAdsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;
import ir.telvovio.besharatnia.PersianReshape;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetmsgTest {

	/** Getmsg started with the intent, its list loaded. */
	static ListView open(Intent intent) {
		// The list loads asynchronously, so the helper settles pending work first and then waits
		// until the adapter is set.
		RegisterAdsTest.settle();
		Activity a = Robolectric.buildActivity(Getmsg.class, intent).setup().get();
		ListView list = a.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toasttx)).getText().toString();
	}

	@Test
	public void answerShownReceiversOffFollowUpSent() throws Exception {
		String title = "getmsg " + System.nanoTime();
		Intent start = RegisterAdsTest.register(title);
		String uniqid = prefs().getString("unicqid", "");
		ListView list = open(start);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(title, text(row, R.id.news_heading));
		assertEquals("پاسخی ارسال نشده", text(row, R.id.answer));

		// The answer contains HTML tags, but the row is expected to show it without them.
		RegisterAdsTest.answer(text(row, R.id.uniqcode), "پاسخ <b>" + title + "</b>");
		list = open(start);
		row = list.getAdapter().getView(0, null, list);
		assertEquals("پاسخ " + title, text(row, R.id.answer));
		// Showing an answer disables all three receivers and shows the reshaped receyv_pasokh
		// toast.
		assertReceivers(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
		Activity g = (Activity) list.getContext();
		assertEquals(PersianReshape.reshape(g.getString(R.string.receyv_pasokh)), toast());

		((EditText) g.findViewById(R.id.editText1)).setText("پیام دوم");
		// the server is not running, or fails to save it: the no-connection dialog and nothing sent, here and in CopyOfGetmsg
		Activity copy = Robolectric.buildActivity(CopyOfGetmsg.class).setup().get();
		RegisterAdsTest.settle();
		// Each endpoint is made to fail in turn for both Getmsg and CopyOfGetmsg. The receivers
		// staying disabled afterwards shows that no attempt counted as sent.
		for (Activity s : new Activity[] {g, copy}) {
			RegisterAdsTest.whileDown("/androidlogin/isrun.php", () -> send(s.findViewById(R.id.button1)));
			RegisterAdsTest.whileDown("/contact/androidlogin/saveads.php", () -> send(s.findViewById(R.id.button1)));
		}
		assertReceivers(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
		// With the server up the follow-up is saved and the receivers are enabled again. It reuses
		// the first message's title and category, with the typed text as its description.
		AlertDialog sent = send(g.findViewById(R.id.button1));
		assertReceivers(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
		JSONArray ads = messagesOf(uniqid);
		assertEquals(2, ads.length());
		JSONObject m = ads.getJSONObject(1);
		assertEquals(title, m.getString("news_heading"));
		assertEquals("پیام دوم", m.getString("news_description"));
		assertEquals("پیشنهاد", m.getString("category_name"));
		sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's work is posted, so the main looper is idled before checking that
		// Getmsg is started again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Getmsg.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noMessageThenUnansweredMessage() throws Exception {
		// nothing sent yet: an empty list and the "none" toast
		ListView list = open(new Intent());
		Activity g = (Activity) list.getContext();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(PersianReshape.reshape(g.getString(R.string.nocomment)), toast());

		String title = "pending " + System.nanoTime();
		list = open(RegisterAdsTest.register(title));
		g = (Activity) list.getContext();
		// no answer yet: no new message may be sent
		Object shown = ShadowDialog.getLatestDialog();
		// While the message is unanswered, send only shows the buttonsendmsg toast: no new dialog
		// appears and the server still holds one message.
		g.findViewById(R.id.button1).performClick();
		assertEquals(PersianReshape.reshape(g.getString(R.string.buttonsendmsg)), toast());
		assertSame(shown, ShadowDialog.getLatestDialog());
		assertEquals(1, messagesOf(prefs().getString("unicqid", "")).length());

		// a row opens SingleItemView with its fields
		View row = list.getAdapter().getView(0, null, list);
		// Tapping a row starts SingleItemView with that row's fields, and the category_image extra
		// is the full image address expected for the message's category.
		row.performClick();
		Intent item = shadowOf(g).getNextStartedActivity();
		View single = Robolectric.buildActivity(SingleItemView.class, item).setup().get().getWindow().getDecorView();
		assertEquals(title, text(single, R.id.news_heading));
		assertEquals("متن", text(single, R.id.news_description));
		assertEquals("پیشنهاد", text(single, R.id.category_name));
		assertEquals(text(row, R.id.uniqcode), text(single, R.id.uniqcode));
		assertEquals("http://contact.app-server.example/upload/category/2.png", item.getStringExtra("category_image"));
	}
}
