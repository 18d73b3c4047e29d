package ir.telvovio.besharatnia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import util.IabHelper;

/** Shared by the reading tests (jobs 1 to 6): waiting on the main looper, list rows, a purchase. */
final class ReadTestSupport {
	private ReadTestSupport() {
	}

	/** Idles the main looper until the condition holds or about 10 s have passed. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The store answers paid for the premium SKU, and Pro (the app's purchase screen) sets the flags. */
	static void buyFullVersion() {
		IabHelper.TEST_PAID_SKUS.add(Pro.SKU_PREMIUM);
		Robolectric.buildActivity(Pro.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text with this id, as the database holds it now. */
	static Contact text(int id) {
		hotornot db = new hotornot(RuntimeEnvironment.getApplication()).open();
		Contact text = db.getTEXT(id).get(0);
		db.close();
		return text;
	}

	static List<Contact> category(int tag) {
		hotornot db = new hotornot(RuntimeEnvironment.getApplication()).open();
		List<Contact> texts = db.getdata(tag);
		db.close();
		return texts;
	}

	static List<Contact> starred() {
		hotornot db = new hotornot(RuntimeEnvironment.getApplication()).open();
		List<Contact> texts = db.getdataFavorite();
		db.close();
		return texts;
	}
}
