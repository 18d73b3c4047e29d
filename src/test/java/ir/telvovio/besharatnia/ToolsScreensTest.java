/*
 * Checks four small screens through their views and the intents they start: Zekr's counter and its
 * dhikr for the weekday, Sokhanan's hadith and saying and their share buttons, SendSMS's composed
 * message, and AboutActivity's text. Shared text and SMS content are read from the intents the
 * activities queue with Robolectric.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7, 8, 10 and 11: the dhikr counter, sayings, SMS to the developer, about. */
@RunWith(RobolectricTestRunner.class)
public class ToolsScreensTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void zekrCountsResetsAndShowsTheWeekdaysDhikr() {
		Zekr z = Robolectric.setupActivity(Zekr.class);
		for (int i = 0; i < 3; i++) {
			// btn1 adds one per click, reset sets the count back to 0, and counting then restarts
			// from 0.
			z.findViewById(R.id.btn1).performClick();
		}
		assertEquals("3", text(z, R.id.txt_textTwo));
		z.findViewById(R.id.reset).performClick();
		assertEquals("0", text(z, R.id.txt_textTwo));
		z.findViewById(R.id.btn1).performClick();
		assertEquals("1", text(z, R.id.txt_textTwo));
		String[] days = { "یا ذوالجلال و الاکرام", "یا قاضی الحاجات", "یا الرحمن الراحمین", "یا حی  یا قیوم",
				"لا اله الا الله الملک الحق المبین", "اللهم صل علی محمد و آل  محمد", "یا رب العالمین" };
		// The array is indexed by DAY_OF_WEEK minus 1. Calendar.SUNDAY is 1, so index 0 is
		// Sunday's entry and index 6 Saturday's. The check uses the day the test runs, and the
		// double spaces inside two entries must match exactly.
		assertEquals(days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], text(z, R.id.day));
	}

	@Test
	public void sokhananShowsAHadithAndASayingSharesThemAndExits() {
		Sokhanan s = Robolectric.setupActivity(Sokhanan.class);
		String hadith = text(s, R.id.textView1), saying = text(s, R.id.textView2);
		// Any entry of each array passes, so the test does not depend on which hadith or saying is
		// picked.
		assertTrue(Arrays.asList(s.getResources().getStringArray(R.array.hadis)).contains(hadith));
		assertTrue(Arrays.asList(s.getResources().getStringArray(R.array.sokhan)).contains(saying));
		s.findViewById(R.id.shareh).performClick();
		assertEquals(hadith, shared(s));
		s.findViewById(R.id.shares).performClick();
		assertEquals(saying, shared(s));
		s.findViewById(R.id.exit).performClick();
		assertTrue(s.isFinishing());
	}

	/** The text of the ACTION_SEND behind the chooser that the activity started last. */
	static String shared(Activity a) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next share.
		// The ACTION_SEND is taken out of the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void sendSmsOpensAnSmsWithTheTypedNameAndText() {
		SendSMS a = Robolectric.setupActivity(SendSMS.class);
		((EditText) a.findViewById(R.id.sms_name)).setText("Reza");
		((EditText) a.findViewById(R.id.sms_text)).setText("salam");
		a.findViewById(R.id.sms_send).performClick();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto", sms.getData().getScheme());
		String body = sms.getStringExtra("sms_body");
		// The body must start with the typed name and a newline and end with the typed text;
		// anything in between is not checked.
		assertTrue(body, body.startsWith("Reza\n") && body.endsWith("salam"));
	}

	@Test
	public void aboutShowsTheAboutText() {
		AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
		assertEquals(a.getString(R.string.about_text), text(a, R.id.about_text));
	}
}
