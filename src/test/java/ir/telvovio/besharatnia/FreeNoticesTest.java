/*
 * Opens the free version's notice screens and dialogs and follows each button. DEMO and the DEMOO
 * dialog offer an explanation, a purchase and a close; CDC offers the purchase alone. showMSG
 * shows a notice as HTML with open, share and cancel buttons. assertStarts consumes the next
 * started intent. assertTalaei checks that the latest dialog is a Talaei holding the reshaped
 * explanation and that its button closes it.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cytetec.CyteTec;

import ir.daldara.moadshenasii2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: the free version's notices and where their buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class FreeNoticesTest {

	static void assertStarts(Activity a, Class<?> c) {
		// Throws NullPointerException if nothing was started since the last read.
		assertEquals(c.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Talaei, the latest dialog, explains the full version and closes on its button. */
	static void assertTalaei(Activity a) {
		Dialog t = ShadowDialog.getLatestDialog();
		assertTrue(t instanceof Talaei);
		// The dialog's text is the string passed through PersianReshape.reshape.
		assertEquals(PersianReshape.reshape(a.getString(R.string.tozihat_talaei)), text(t, R.id.txt_dia));
		t.findViewById(R.id.comente).performClick();
		assertFalse(t.isShowing());
	}

	@Test
	public void demoScreenExplainsUpgradesOrCloses() {
		DEMO d = Robolectric.setupActivity(DEMO.class);
		assertEquals(d.getString(R.string.titel_Demoo), ((TextView) d.findViewById(R.id.toast)).getText().toString());
		d.findViewById(R.id.btn_talaei).performClick();
		assertTalaei(d);
		assertFalse(d.isFinishing());
		d.findViewById(R.id.btn_pay).performClick();
		assertStarts(d, CyteTec.class);
		// btn_pay both starts CyteTec and finishes DEMO.
		assertTrue(d.isFinishing());
		// A second DEMO is needed because the first is already finishing.
		DEMO e = Robolectric.setupActivity(DEMO.class);
		e.findViewById(R.id.btn_close).performClick();
		assertTrue(e.isFinishing());
		// btn_close finishes without starting anything.
		assertEquals(null, shadowOf(e).getNextStartedActivity());
	}

	@Test
	public void demooDialogLeadsToTalaeiOrCyteTec() {
		Activity a = Robolectric.setupActivity(Activity.class);
		DEMOO d = new DEMOO(a);
		// The same dialog is shown again before each button, since every button dismisses it.
		d.show();
		d.findViewById(R.id.btn_talaei).performClick();
		assertFalse(d.isShowing());
		// Talaei opens on the host activity after DEMOO closes.
		assertTalaei(a);
		d.show();
		d.findViewById(R.id.btn_pay).performClick();
		assertStarts(a, CyteTec.class);
		assertFalse(d.isShowing());
		d.show();
		d.findViewById(R.id.btn_close).performClick();
		assertFalse(d.isShowing());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void cdcDialogAsksToUpgradeAndOpensCyteTec() {
		Activity a = Robolectric.setupActivity(Activity.class);
		CDC d = new CDC(a);
		d.show();
		assertEquals(PersianReshape.reshape(a.getString(R.string.demo)), text(d, R.id.txt_dia));
		d.findViewById(R.id.comente).performClick();
		assertStarts(a, CyteTec.class);
		assertFalse(d.isShowing());
	}

	@Test
	public void showMsgShowsTheNoticeOpensItsLinkSharesAndCloses() {
		// The txt extra is HTML with a %20 inside the font tag.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), showMSG.class)
				.putExtra("url", "http://notice.example/x").putExtra("txt", "<font%20color='red'>Hi</font> <b>all</b>");
		showMSG m = Robolectric.buildActivity(showMSG.class, in).setup().get();
		CharSequence shown = ((TextView) m.findViewById(R.id.textView1)).getText();
		// Tags are dropped, leaving only the plain words.
		assertEquals("Hi all", shown.toString());
		// the escaped space of the server's font tag is mended, so the colour shows
		assertEquals(1, ((Spanned) shown).getSpans(0, 2, ForegroundColorSpan.class).length);
		m.findViewById(R.id.msg_ok).performClick();
		Intent view = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://notice.example/x", view.getDataString());
		m.findViewById(R.id.msg_share).performClick();
		// Share sends the plain text without markup.
		assertEquals("Hi all", ToolsScreensTest.shared(m));
		m.findViewById(R.id.msg_cancel).performClick();
		assertTrue(m.isFinishing());
	}
}
