/*
 * Checks that LastReading shows a fixed line before any text is read, and afterwards the text Show
 * last displayed. lastReading builds a new screen on each call, so it reads the stored value as it
 * stands at that moment.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the last text read in Show, or the "nothing found" line. */
@RunWith(RobolectricTestRunner.class)
public class LastReadingTest {

	private static String lastReading() {
		LastReading screen = Robolectric.buildActivity(LastReading.class).setup().get();
		return ((TextView) screen.findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void showsTheLastTextReadOrNothingFound() {
		assertEquals("موری یافت نشد !", lastReading());

		// Show opens on text 86 with min 86 and max 87; opening it alone records 86.
		Intent intent = new Intent().putExtra("tag", 86).putExtra("min", 86).putExtra("max", 87).putExtra("zo", 8);
		Show show = Robolectric.buildActivity(Show.class, intent).setup().get();
		assertEquals(ReadTestSupport.text(86).getTEXT(), lastReading());
		show.findViewById(R.id.go_r).performClick();
		show.findViewById(R.id.go_r).performClick();
		// After two go_r clicks, the recorded text is 87, the max passed in.
		assertEquals(ReadTestSupport.text(87).getTEXT(), lastReading());
	}
}
