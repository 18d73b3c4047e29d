/*
 * Runs hotornot's queries directly against the app's database, opening a fresh helper before each
 * test and closing it afterwards. ids() reduces a Contact list to its ids in the order returned,
 * so the assertions also check ordering.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** hotornot's queries and updates: category, text, favourites, read count, star, search. */
@RunWith(RobolectricTestRunner.class)
public class hotornotTest {
	private hotornot db;

	@Before
	public void open() {
		db = new hotornot(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		db.close();
	}

	private static List<Integer> ids(List<Contact> texts) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Contact c : texts) {
			ids.add(c.getId());
		}
		return ids;
	}

	@Test
	public void categoryAndTextQueries() {
		// Category 8 holds ids 86 to 97 in order, category 5 holds 13 texts, category 9 none, and
		// id 0 matches no text.
		List<Contact> hell = db.getdata(8);
		assertEquals(12, hell.size());
		for (int i = 0; i < hell.size(); i++) {
			assertEquals(86 + i, hell.get(i).getId());
			assertEquals(8, hell.get(i).getTag());
		}
		assertEquals(13, db.getdata(5).size());
		assertTrue(db.getdata(9).isEmpty());
		Contact text = db.getTEXT(89).get(0);
		assertEquals("نگهبانان دوزخ", text.getTitle());
		assertTrue(text.getTEXT().length() > 0);
		assertTrue(db.getTEXT(0).isEmpty());
	}

	@Test
	public void readCountAndStarAreKept() {
		assertTrue(db.getdataFavorite().isEmpty());
		// Reopening the helper after the updates shows the values are stored in the database.
		// Favourites come back in ascending id order (5, 70) even though 70 was starred first, and
		// unstarring 5 leaves 70 starred.
		db.updates(5, 3);
		db.updateStarTRUE(70, 1);
		db.updateStarTRUE(5, 1);
		db.close();
		db = new hotornot(RuntimeEnvironment.getApplication()).open();
		assertEquals(3, db.getTEXT(5).get(0).getSeen());
		assertEquals(0, db.getTEXT(6).get(0).getSeen());
		assertEquals(List.of(5, 70), ids(db.getdataFavorite()));
		db.updateStarFALSE(5, 0);
		assertEquals(List.of(70), ids(db.getdataFavorite()));
		assertEquals(1, db.getTEXT(70).get(0).getStar());
	}

	@Test
	public void searchMatchesEveryWordInTitleOrText() {
		// Words are split on whitespace and extra spaces are ignored. Every word must appear in
		// the title or the text, so adding a second word narrows [80, 89] to [89]. A quote in the
		// query gives an empty result.
		assertEquals(List.of(80, 89), ids(db.search("نگهبانان")));
		assertEquals(List.of(89), ids(db.search("  نگهبانان   دوزخ ")));
		assertEquals(List.of(53, 86, 91), ids(db.search("پوست")));
		assertTrue(db.search("نگهبانان'").isEmpty());
	}
}
