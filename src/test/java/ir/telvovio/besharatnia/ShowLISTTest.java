/*
 * Tests the category list: ShowLIST opened with a "tag" extra lists that category's texts, and a
 * tapped row either starts Show with the id window it may page through or, past the free limit,
 * starts CyteTec's purchase screen. Reading counts and stars are read back from the database
 * through ReadTestSupport, so a screen reopened after a tap shows the new count. The paid SKU set
 * is static and is cleared after each test.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cytetec.CyteTec;

import ir.daldara.moadshenasii2.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.IabHelper;

/** Job 2: a category's list, ListAdapter's five-text limit of the free version and its full version. */
@RunWith(RobolectricTestRunner.class)
public class ShowLISTTest {

	@After
	public void unpay() {
		// Clears the static paid set so a purchase made in one test cannot leak into the
		// free-version test.
		IabHelper.TEST_PAID_SKUS.clear();
	}

	private static ShowLIST open(int tag) {
		// setup() runs create, start and resume, so the list adapter is filled before the screen
		// is returned.
		return Robolectric.buildActivity(ShowLIST.class, new Intent().putExtra("tag", tag)).setup().get();
	}

	private static String name(Intent started) {
		return started.getComponent().getClassName();
	}

	@Test
	public void freeVersionListsCategoryAndOpensOnlyTheFirstFive() {
		ShowLIST screen = open(8);
		ListView list = screen.findViewById(R.id.listView);
		List<Contact> texts = ReadTestSupport.category(8);
		// Category 8 holds 12 texts, and its header is the mytitle entry at index 7, so category
		// tags start at 1 while the array starts at 0.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals(screen.getResources().getStringArray(R.array.mytitle)[7],
				((TextView) screen.findViewById(R.id.act)).getText().toString());
		View first = ReadTestSupport.row(list, 0);
		assertEquals(texts.get(0).getTitle(), ((TextView) first.findViewById(R.id.message)).getText().toString());
		// No reading yet, so the count field is empty.
		assertEquals("", ((TextView) first.findViewById(R.id.ccc)).getText().toString());

		// the first text opens Show between the first and fifth ids, and counts one reading
		first.findViewById(R.id.lay).performClick();
		// In the free version "min" and "max" are the first and fifth ids of the category, so Show
		// can page only within the first five texts; "zo" carries the category tag.
		Intent show = shadowOf(screen).getNextStartedActivity();
		assertEquals(Show.class.getName(), name(show));
		assertEquals(texts.get(0).getId(), show.getIntExtra("tag", 0));
		assertEquals(texts.get(0).getId(), show.getIntExtra("min", 0));
		assertEquals(texts.get(4).getId(), show.getIntExtra("max", 0));
		assertEquals(8, show.getIntExtra("zo", 0));
		// One tap raises the stored reading count of the first text from 0 to 1.
		assertEquals(1, ReadTestSupport.text(texts.get(0).getId()).getSeen());
		// The rows are built when the screen is created, so the screen is reopened before the
		// count text is checked; it now starts with "1 ".
		screen = open(8);
		first = ReadTestSupport.row((ListView) screen.findViewById(R.id.listView), 0);
		assertTrue(((TextView) first.findViewById(R.id.ccc)).getText().toString().startsWith("1 "));

		// the sixth text and the star lead to the purchase screen, and change nothing
		View sixth = ReadTestSupport.row((ListView) screen.findViewById(R.id.listView), 5);
		// Row index 5 is the sixth text, past the free limit. Both the row and its star start the
		// purchase screen, and neither changes the reading count or the favourites.
		sixth.findViewById(R.id.lay).performClick();
		assertEquals(CyteTec.class.getName(), name(shadowOf(screen).getNextStartedActivity()));
		sixth.findViewById(R.id.imageView1).performClick();
		assertEquals(CyteTec.class.getName(), name(shadowOf(screen).getNextStartedActivity()));
		assertEquals(0, ReadTestSupport.text(texts.get(5).getId()).getSeen());
		assertEquals(0, ReadTestSupport.starred().size());
	}

	@Test
	public void fullVersionOpensEveryTextUpToTheLastAndTogglesItsStar() {
		// With the full version, "tag" is the tapped text's own id, "min" stays the category's
		// first id and "max" becomes its last, so every text in the category can be reached.
		ReadTestSupport.buyFullVersion();
		ShowLIST screen = open(1);
		ListView list = screen.findViewById(R.id.listView);
		List<Contact> texts = ReadTestSupport.category(1);
		View sixth = ReadTestSupport.row(list, 5);
		sixth.findViewById(R.id.lay).performClick();
		Intent show = shadowOf(screen).getNextStartedActivity();
		assertEquals(Show.class.getName(), name(show));
		assertEquals(texts.get(5).getId(), show.getIntExtra("tag", 0));
		assertEquals(texts.get(0).getId(), show.getIntExtra("min", 0));
		assertEquals(texts.get(texts.size() - 1).getId(), show.getIntExtra("max", 0));

		CheckBox star = sixth.findViewById(R.id.imageView1);
		// The star is a CheckBox: the first click checks it and adds the text to the favourites,
		// the second removes it again.
		star.performClick();
		assertTrue(star.isChecked());
		assertEquals(texts.get(5).getId(), ReadTestSupport.starred().get(0).getId());
		star.performClick();
		assertEquals(0, ReadTestSupport.starred().size());
	}
}
