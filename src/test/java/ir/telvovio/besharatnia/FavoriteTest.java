/*
 * Stars texts in the hotornot database, opens Favorite and checks its list of starred texts and
 * the Show intent a row starts. With nothing starred, it checks the empty-list toast and that the
 * screen closes. Robolectric gives each test a fresh application, so the second test starts with
 * no stars.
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

import ir.daldara.moadshenasii2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the starred texts, a list shorter than the free version's five. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

	@Test
	public void starredTextsAreListedAndOpenShowBetweenTheFirstAndLast() {
		hotornot db = new hotornot(RuntimeEnvironment.getApplication()).open();
		// Starred in the order 50 then 3, yet row 1 shows text 50, so the list follows id order,
		// not starring order.
		db.updateStarTRUE(50, 1);
		db.updateStarTRUE(3, 1);
		db.close();
		Favorite favorite = Robolectric.buildActivity(Favorite.class).setup().get();
		ListView list = favorite.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("ستاره دار ها", ((TextView) favorite.findViewById(R.id.act)).getText().toString());
		// The row is built straight from the adapter, so its views can be read and clicked without
		// a layout pass.
		View second = ReadTestSupport.row(list, 1);
		assertEquals(ReadTestSupport.text(50).getTitle(),
				((TextView) second.findViewById(R.id.message)).getText().toString());
		assertTrue(((CheckBox) second.findViewById(R.id.imageView1)).isChecked());

		second.findViewById(R.id.lay).performClick();
		Intent show = shadowOf(favorite).getNextStartedActivity();
		assertEquals(Show.class.getName(), show.getComponent().getClassName());
		// Show gets the clicked id as tag, with min 3 and max 50 being the lowest and highest
		// starred ids.
		assertEquals(50, show.getIntExtra("tag", 0));
		assertEquals(3, show.getIntExtra("min", 0));
		assertEquals(50, show.getIntExtra("max", 0));
	}

	@Test
	public void noneStarredShowsAToastAndCloses() {
		Favorite favorite = Robolectric.buildActivity(Favorite.class).setup().get();
		assertEquals("لیست علاقه مندی ها خالی میباشد، موردی را انتخاب نکرده اید !  ", ShadowToast.getTextOfLatestToast());
		assertTrue(favorite.isFinishing());
	}
}
