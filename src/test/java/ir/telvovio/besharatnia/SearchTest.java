/*
 * Drives the search flow end to end under Robolectric: a category screen's floating button starts
 * AndroidSQLiteForSearch, typed text filters its list, a row's star toggles that text's favourite
 * flag in the database, and a row tap starts showResult with the full text. The free-version
 * result screen shows a DEMOO dialog and an empty text view. The full-version test marks a SKU as
 * paid before building showResult, so the @After reset keeps the outcome independent of test
 * order.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import util.IabHelper;

/** Job 5: search from ShowLIST's button, its rows, and showResult in the free and the full version. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@After
	public void unpay() {
		// TEST_PAID_SKUS is static and outlives each test, so clearing it here keeps the
		// free-version expectations of the other tests valid in any run order.
		IabHelper.TEST_PAID_SKUS.clear();
	}

	@Test
	public void searchListsMatchingTitlesAndFreeResultShowsDemoo() {
		ShowLIST category = Robolectric.buildActivity(ShowLIST.class, new Intent().putExtra("tag", 1)).setup().get();
		category.findViewById(R.id.main_fab).performClick();
		Intent start = shadowOf(category).getNextStartedActivity();
		assertEquals(AndroidSQLiteForSearch.class.getName(), start.getComponent().getClassName());
		AndroidSQLiteForSearch search = Robolectric.buildActivity(AndroidSQLiteForSearch.class, start).setup().get();

		((EditText) search.findViewById(R.id.search_text)).setText("نگهبانان");
		// Typing alone filters the list; no button is pressed. Two rows match, the same count the
		// database search returns for this word in hotornotTest (ids 80 and 89), and the second
		// row is text 89.
		ListView list = search.findViewById(R.id.search_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2 مورد یافت شد", ((TextView) search.findViewById(R.id.search_count)).getText().toString());
		View second = ReadTestSupport.row(list, 1);
		assertEquals(ReadTestSupport.text(89).getTitle(), ((TextView) second.findViewById(R.id.text2)).getText().toString());
		// Text 89 lies in category 8 (ids 86 to 97 in hotornotTest), and 8 is the value this row
		// field is expected to show.
		assertEquals("8", ((TextView) second.findViewById(R.id.daynumber)).getText().toString());

		// the star of a row marks that row's text; a second tap on the same list clears it
		second.findViewById(R.id.checkBox1).performClick();
		assertEquals(89, ReadTestSupport.starred().get(0).getId());
		assertEquals(1, ReadTestSupport.starred().size());
		second.findViewById(R.id.checkBox1).performClick();
		assertEquals(0, ReadTestSupport.starred().size());

		// The llove area of the row is what starts showResult, passing the whole text in the "str"
		// extra rather than an id.
		second.findViewById(R.id.llove).performClick();
		Intent result = shadowOf(search).getNextStartedActivity();
		assertEquals(showResult.class.getName(), result.getComponent().getClassName());
		assertEquals(ReadTestSupport.text(89).getTEXT(), result.getStringExtra("str"));
		showResult screen = Robolectric.buildActivity(showResult.class, result).setup().get();
		Dialog shown = ShadowDialog.getLatestDialog();
		// In the free version the dialog is already showing once setup() returns, and the text
		// view is left empty.
		assertTrue(shown instanceof DEMOO && shown.isShowing());
		assertEquals("", ((TextView) screen.findViewById(R.id.tv)).getText().toString());
	}

	@Test
	public void afterPurchaseTheResultShowsTheText() {
		// The paid SKU must be in place before showResult is built, because the free check runs
		// during setup. The expected text is the reshaped form, not the raw text.
		ReadTestSupport.buyFullVersion();
		String text = ReadTestSupport.text(89).getTEXT();
		showResult screen = Robolectric.buildActivity(showResult.class, new Intent().putExtra("str", text)).setup().get();
		assertEquals(PersianReshape.reshape(text), ((TextView) screen.findViewById(R.id.tv)).getText().toString());
		assertFalse(ShadowDialog.getLatestDialog() instanceof DEMOO);
	}
}
