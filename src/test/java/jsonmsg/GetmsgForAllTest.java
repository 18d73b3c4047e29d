/*
 * Checks GetmsgForAll, the list of every user's messages, against the message server used by
 * RegisterAdsTest. Two messages are registered under two identities and only the first is
 * answered. The list is then read row by row into a map from title to answer.
 */
package jsonmsg;

import static jsonmsg.GetmsgTest.text;
import static jsonmsg.RegisterAdsTest.messagesOf;
import static jsonmsg.RegisterAdsTest.prefs;
import static jsonmsg.RegisterAdsTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;

import ir.daldara.moadshenasii2.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GetmsgForAllTest {

	@Test
	public void listsEveryonesMessagesWithAnswers() throws Exception {
		// The nanoTime suffix keeps titles unique across runs, so the map lookups find this run's
		// rows even if the server keeps older ones.
		String first = "all-a " + System.nanoTime();
		RegisterAdsTest.register(first);
		String code = messagesOf(prefs().getString("unicqid", "")).getJSONObject(0).getString("uniqcode");
		RegisterAdsTest.answer(code, "پاسخ " + first);
		// another user, on another device
		prefs().edit().clear().commit();
		String second = "all-b " + System.nanoTime();
		RegisterAdsTest.register(second);

		ListView list = Robolectric.buildActivity(GetmsgForAll.class).setup().get().findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		Map<String, String> answers = new HashMap<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build each row fresh.
			View row = list.getAdapter().getView(i, null, list);
			answers.put(text(row, R.id.news_heading), text(row, R.id.answer));
		}
		assertEquals("پاسخ " + first, answers.get(first));
		// An unanswered message shows the placeholder instead of an answer.
		assertEquals("پاسخی ارسال نشده", answers.get(second));

		// the list page fails: the no-connection dialog
		RegisterAdsTest.whileDown("/apiforall.php", () -> {
			Robolectric.buildActivity(GetmsgForAll.class).setup();
			waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		});
	}
}
