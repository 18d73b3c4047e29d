/*
 * Launches MainActivity and checks the home list: its rows are the eight category titles followed
 * by the reader sections, each shown in the myname view and printed. Clicking a category starts
 * ShowLIST with its 1-based number as tag. The first section starts Favorite, and Back starts the
 * DialogExitUi screen.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payam.G;

/** Job 1, and the README's start command: prints the home screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void homeListsCategoriesAndSectionsAndBackAsksToExit() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof G);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[] titles = main.getResources().getStringArray(R.array.mytitle);
		String[] sections = main.getResources().getStringArray(R.array.reader_sections);
		ListView list = main.findViewById(R.id.main_list);
		assertEquals(8, titles.length);
		assertEquals(titles.length + sections.length, list.getAdapter().getCount());

		final View banner = main.findViewById(R.id.layout_banner);
		// This waitFor does not fail on timeout, so the banner title is printed only if the banner
		// did appear.
		ReadTestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
		if (banner.getVisibility() == View.VISIBLE) {
			System.out.println(((TextView) main.findViewById(R.id.banner_title)).getText());
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String text = ((TextView) ReadTestSupport.row(list, i).findViewById(R.id.myname)).getText().toString();
			System.out.println(text);
			// Row i shows titles[i] for i below 8 and sections[i - 8] after that, so row 8 shows
			// sections[0].
			assertEquals(i < titles.length ? titles[i] : sections[i - titles.length], text);
		}

		// a category opens its list, numbered from 1; the first section after them is the favourites
		list.performItemClick(null, 7, 7);
		// Position 7, the eighth category, gives tag 8.
		Intent category = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowLIST.class.getName(), category.getComponent().getClassName());
		assertEquals(8, category.getIntExtra("tag", 0));
		list.performItemClick(null, 8, 8);
		assertEquals(Favorite.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.onBackPressed();
		assertEquals(DialogExitUi.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
