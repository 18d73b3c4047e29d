package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9 and the rules of PersianReshape. */
@RunWith(RobolectricTestRunner.class)
public class FarsiTest {
	// beh, alef; their forms: beh initial FE91, medial FE92, final FE90, alone FE8F; alef final FE8E
	static final String BA = "\u0628\u0627";

	@Test
	public void farsiHelperStoresTheChosenModeAndFaFollowsIt() {
		FarsiHelper f = Robolectric.setupActivity(FarsiHelper.class);
		f.findViewById(R.id.radioButton1).performClick();
		Context c = RuntimeEnvironment.getApplication();
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(c).getInt("Farsi", 0));
		assertTrue(f.isFinishing());
		Intent next = shadowOf(f).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("\uFE91\uFE8E", PersianReshape.fa(BA, c));
		// the screens show their text through fa
		AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
		assertEquals(PersianReshape.reshape(a.getString(R.string.about_text)),
				((TextView) a.findViewById(R.id.about_text)).getText().toString());
	}

	@Test
	public void reshapeGivesEachLetterItsForm() {
		assertEquals("\uFE8F", PersianReshape.reshape("\u0628"));
		assertEquals("\uFE91\uFE92\uFE90", PersianReshape.reshape("\u0628\u0628\u0628"));
		// Persian letters: peh, yeh
		assertEquals("\uFB58\uFBFD", PersianReshape.reshape("\u067E\u06CC"));
		// lam-alef alone and after a joining letter
		assertEquals("\uFEFB", PersianReshape.reshape("\u0644\u0627"));
		assertEquals("\uFE91\uFEFC", PersianReshape.reshape("\u0628\u0644\u0627"));
		// dal joins the letter before it, not the one after
		assertEquals("\uFE91\uFEAA\uFE8F", PersianReshape.reshape("\u0628\u062F\u0628"));
		// a space or a Latin letter breaks the join and stays as it is
		assertEquals("\uFE8F \uFE8Fa", PersianReshape.reshape("\u0628 \u0628a"));
		// a mark (fatha) stays in place and does not break the join
		assertEquals("\uFE91\u064E\uFE90", PersianReshape.reshape("\u0628\u064E\u0628"));
		assertNull(PersianReshape.reshape(null));
	}

	@Test
	public void faFollowsEachOfTheFourModes() {
		Context c = RuntimeEnvironment.getApplication();
		String[] want = { BA, "\uFE91\uFE8E", "\uFE8E\uFE91", "\u0627\u0628" };
		for (int mode = 0; mode < 4; mode++) {
			PreferenceManager.getDefaultSharedPreferences(c).edit().putInt("Farsi", mode).commit();
			assertEquals("mode " + mode, want[mode], PersianReshape.fa(BA, c));
		}
	}

	@Test
	public void reverseKeepsMarksAndSurrogatesWithTheirLetter() {
		// beh fatha alef
		assertEquals("\uFE8E\uFE91\u064E", PersianReshape.reshape_reverse("\u0628\u064E\u0627"));
		assertEquals("\u0627\u0628\u064E", PersianReshape.reshape_browser("\u0628\u064E\u0627"));
		assertEquals("\uD83D\uDE00a", PersianReshape.reshape_browser("a\uD83D\uDE00"));
		assertNull(PersianReshape.reshape_reverse(null));
		assertNull(PersianReshape.reshape_browser(null));
	}
}
