/*
 * Exercises Show, the reading screen, opened with the extras ListAdapter passes: the text id in
 * "tag", the lowest and highest ids it may page to in "min" and "max", and the category in "zo".
 * The arrow buttons and volume keys move one id at a time and show a toast at either bound. The
 * star, size bar and day, full-screen and background controls change the page. The star,
 * full-screen state and background are stored, so a Show built later starts with them.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: Show with the extras that ListAdapter passes (text id, first and last id it may reach, category). */
@RunWith(RobolectricTestRunner.class)
public class ShowTest {

	private static Show open(int id, int min, int max) {
		// Every test uses category 8 and the window 86 to 90, which lies inside that category's
		// ids.
		Intent intent = new Intent().putExtra("tag", id).putExtra("min", min).putExtra("max", max).putExtra("zo", 8);
		return Robolectric.buildActivity(Show.class, intent).setup().get();
	}

	private static String shown(Show show) {
		return ((TextView) show.findViewById(R.id.tv)).getText().toString();
	}

	@Test
	public void showsTheTextAndItsTitle() {
		Show show = open(87, 86, 90);
		assertEquals(ReadTestSupport.text(87).getTEXT(), shown(show));
		assertEquals(ReadTestSupport.text(87).getTitle(),
				((TextView) show.findViewById(R.id.activity_titile)).getText().toString());
	}

	@Test
	public void arrowsAndVolumeKeysStopAtMaxAndMin() {
		Show show = open(88, 86, 90);
		for (int i = 0; i < 5; i++) {
			// From 88, two go_r taps reach 90; the other three hit the upper bound, leave the text
			// at 90 and show the end toast.
			show.findViewById(R.id.go_r).performClick();
		}
		assertEquals(ReadTestSupport.text(90).getTEXT(), shown(show));
		assertEquals("\u0628\u0647 \u0627\u0646\u062a\u0647\u0627 \u0631\u0633\u064a\u062f\u0647 \u0627\u064a\u062f", ShadowToast.getTextOfLatestToast());

		for (int i = 0; i < 6; i++) {
			// Volume down pages backwards: from 90, four events reach 86 and the last two hit the
			// lower bound and show the start toast. Only ACTION_UP events are sent.
			show.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		}
		assertEquals(ReadTestSupport.text(86).getTEXT(), shown(show));
		assertEquals("\u0628\u0647 \u0627\u0628\u062a\u062f\u0627 \u0631\u0633\u064a\u062f\u0647 \u0627\u064a\u062f", ShadowToast.getTextOfLatestToast());
		// Volume up pages forwards and also updates the title. go_l then steps back from 87 to 86.
		show.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(ReadTestSupport.text(87).getTEXT(), shown(show));
		assertEquals(ReadTestSupport.text(87).getTitle(),
				((TextView) show.findViewById(R.id.activity_titile)).getText().toString());
		show.findViewById(R.id.go_l).performClick();
		assertEquals(ReadTestSupport.text(86).getTEXT(), shown(show));
	}

	@Test
	public void starIsSavedAndShownWhenTheTextOpensAgain() {
		// The clicks go on, off, on, so text 89 ends up starred and the star of a newly built Show
		// for it starts checked. The final click clears it again.
		CheckBox onPage = open(89, 86, 90).findViewById(R.id.star);
		onPage.performClick();
		assertEquals(89, ReadTestSupport.starred().get(0).getId());
		onPage.performClick();
		assertEquals(0, ReadTestSupport.starred().size());
		onPage.performClick();
		CheckBox star = open(89, 86, 90).findViewById(R.id.star);
		assertTrue(star.isChecked());
		star.performClick();
		assertEquals(0, ReadTestSupport.starred().size());
	}

	@Test
	public void sizeAndNightChangeTheText() {
		Show show = open(86, 86, 90);
		TextView tv = show.findViewById(R.id.tv);
		((SeekBar) show.findViewById(R.id.seekBar1)).setProgress(8);
		// Progress 8 is expected to give a text size of 18sp, compared in pixels by multiplying by
		// scaledDensity.
		assertEquals(18 * show.getResources().getDisplayMetrics().scaledDensity, tv.getTextSize(), 0.01);

		View page = show.findViewById(R.id.day_night);
		CheckBox day = show.findViewById(R.id.day);
		// Unchecking day gives a black page with white text; checking it again gives the gray
		// colour resource with black text.
		day.setChecked(false);
		assertEquals(Color.BLACK, ((ColorDrawable) page.getBackground()).getColor());
		assertEquals(Color.WHITE, tv.getCurrentTextColor());
		day.setChecked(true);
		assertEquals(show.getResources().getColor(R.color.gray), ((ColorDrawable) page.getBackground()).getColor());
		assertEquals(Color.BLACK, tv.getCurrentTextColor());
	}

	@Test
	public void fullScreenAndBackgroundCarryToTheNextText() {
		Show show = open(86, 86, 90);
		((CheckBox) show.findViewById(R.id.cbfull)).setChecked(true);
		// Checking cbfull applies FLAG_FULLSCREEN to the window at once, without reopening.
		assertTrue((show.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The third background button stores its choice and finishes the screen. The next Show
		// starts full screen with cbfull checked and the bg_color_show3 background.
		show.findViewById(R.id.img_bg3).performClick();
		assertTrue(show.isFinishing());

		Show next = open(87, 86, 90);
		assertTrue((next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(((CheckBox) next.findViewById(R.id.cbfull)).isChecked());
		assertEquals(next.getResources().getColor(R.color.bg_color_show3),
				((ColorDrawable) next.findViewById(R.id.day_night).getBackground()).getColor());
	}
}
