/*
 * Drives the exit flow from MainActivity's Back press through DialogExitUi, plus the DialogExit
 * and DialogAbout dialogs shown on a plain Activity. Each test clicks buttons and reads the
 * outcome from started intents, dialog state and isFinishing. The suggested app on the exit screen
 * is picked by the screen itself and read back from its newrnd field. That field indexes the
 * titles and links arrays together.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 12: the exit screen and dialog, and the suggested apps. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndAboutTest {

	@Test
	public void backOnTheHomeScreenAsksAndYesClosesTheApp() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		home.onBackPressed();
		Intent ask = shadowOf(home).getNextStartedActivity();
		assertEquals(DialogExitUi.class.getName(), ask.getComponent().getClassName());
		// The exit screen is built from the very intent MainActivity started.
		DialogExitUi d = Robolectric.buildActivity(DialogExitUi.class, ask).setup().get();
		d.findViewById(R.id.yes).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void exitScreenButtonsAndItsSuggestedApp() {
		DialogExitUi d = Robolectric.setupActivity(DialogExitUi.class);
		d.findViewById(R.id.txt_dialoge).performClick();
		assertEquals("https://developer.example/?p=693", shadowOf(d).getNextStartedActivity().getDataString());
		// the suggested app shown on the screen opens its dialog
		String title = d.getResources().getStringArray(R.array.titles)[d.newrnd];
		assertEquals(title, ((TextView) d.findViewById(R.id.animm)).getText().toString());
		d.findViewById(R.id.animm).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof DialogAbout);
		about.findViewById(R.id.comente).performClick();
		String link = d.getResources().getStringArray(R.array.links)[d.newrnd];
		// The link is the shared prefix plus links[newrnd]. The about dialog then closes, while
		// the exit screen stays open until no is clicked.
		assertEquals("http://apps.example/?p=" + link, shadowOf(d).getNextStartedActivity().getDataString());
		assertFalse(about.isShowing());
		assertFalse(d.isFinishing());
		d.findViewById(R.id.no).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void exitDialogClosesOpensTheStorePageOrStays() {
		// A bare Activity hosts the dialog so that its started intents and finishing can be read.
		Activity a = Robolectric.setupActivity(Activity.class);
		DialogExit e = new DialogExit(a);
		e.show();
		// no only dismisses. The same dialog is shown again before each later button.
		e.findViewById(R.id.no).performClick();
		assertFalse(e.isShowing());
		assertFalse(a.isFinishing());
		e.show();
		e.findViewById(R.id.nazar).performClick();
		Intent store = shadowOf(a).getNextStartedActivity();
		// nazar starts an ACTION_EDIT intent on the store details URI; yes then finishes the host
		// activity.
		assertEquals(Intent.ACTION_EDIT, store.getAction());
		assertEquals("bazaar://details?id=com.example.mohitzendegiman", store.getDataString());
		e.show();
		e.findViewById(R.id.yes).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aboutDialogShowsTheLastAppAndSharesItsLink() {
		Activity a = Robolectric.setupActivity(Activity.class);
		String[] titles = a.getResources().getStringArray(R.array.titles);
		// Using the last index means sumuary and links must have at least as many entries as
		// titles.
		int last = titles.length - 1;
		DialogAbout d = new DialogAbout(a, last);
		d.show();
		assertEquals(PersianReshape.reshape(titles[last]),
				((TextView) d.findViewById(R.id.please)).getText().toString());
		assertEquals(PersianReshape.reshape(a.getResources().getStringArray(R.array.sumuary)[last]),
				((TextView) d.findViewById(R.id.txt_dia)).getText().toString());
		d.findViewById(R.id.share).performClick();
		String link = "http://apps.example/?p=" + a.getResources().getStringArray(R.array.links)[last];
		// Sharing sends the title line, a newline, then the link, and dismisses the dialog.
		assertEquals("برنامه را دانلود کن\n" + link, ToolsScreensTest.shared(a));
		assertFalse(d.isShowing());
	}
}
