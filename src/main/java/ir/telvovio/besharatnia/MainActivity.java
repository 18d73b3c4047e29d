/*
 * Home screen that lists the book's categories and then a set of fixed screens. Titles from
 * R.array.mytitle come first, followed by R.array.reader_sections, each shaped by
 * PersianReshape.fa and paired with a picture. A tap on one of the first categories entries opens
 * ShowLIST with a 1-based tag, and a later tap indexes SCREENS. onCreate also starts the version
 * check and the banner download, and the back key opens DialogExitUi instead of leaving.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.daldara.moadshenasii2.R;

import cytetec.CyteTec;
import cytetec.GetBanner;
import cytetec.LatestVersion;
import cytetec.PayFunc;
import jsonmsg.GetmsgForAll;
import jsonmsg.RegisterAds;

public class MainActivity extends Activity {
	// the book's categories first, then these screens in the order of R.array.reader_sections
	private static final Class<?>[] SCREENS = { Favorite.class, AndroidSQLiteForSearch.class,
			LastReading.class, Zekr.class, Sokhanan.class, FarsiHelper.class, RegisterAds.class,
			GetmsgForAll.class, CyteTec.class, dlPay.class, AboutActivity.class };
	/**
	 * Category pictures repeat in a cycle: with 10 categories, item 9 takes CATEGORY_PICS[9 % 8],
	 * which is entry 1.
	 */
	private static final int[] CATEGORY_PICS = { R.drawable.khabb, R.drawable.metafizik,
			R.drawable.mahdaviat, R.drawable.moudshenasii, R.drawable.almizann,
			R.drawable.haghalyaghinn, R.drawable.savabb, R.drawable.azelmbedanimm };
	/**
	 * One picture for each SCREENS entry, in the same order. If R.array.reader_sections had more
	 * than these 11 entries, onCreate would throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[] SCREEN_PICS = { R.drawable.hamechizghalbb, R.drawable.jetbrowserr,
			R.drawable.bekhanid_bedanid, R.drawable.zekrshomarr, R.drawable.sokhananbozorgann,
			R.drawable.loghatmoein, R.drawable.moshaverekhh, R.drawable.rsss, R.drawable.complate,
			R.drawable.apphistoree, R.drawable.moad };
	/**
	 * Set in onCreate and read by the click listener to split list positions into categories and
	 * screens.
	 */
	int categories;

	@Override
	public void onBackPressed() {
		startActivity(new Intent(getApplicationContext(), DialogExitUi.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		String[] titles = getResources().getStringArray(R.array.mytitle);
		String[] sections = getResources().getStringArray(R.array.reader_sections);
		categories = titles.length;
		String[] items = new String[categories + sections.length];
		int[] pics = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			String item = i < categories ? titles[i] : sections[i - categories];
			items[i] = PersianReshape.fa(item, getApplicationContext());
			// Example: with 8 titles, position 8 is the first section and takes SCREEN_PICS[0].
			pics[i] = i < categories ? CATEGORY_PICS[i % CATEGORY_PICS.length] : SCREEN_PICS[i - categories];
		}

		ListView listView = (ListView) findViewById(R.id.main_list);
		listView.setAdapter(new MainAdapter(this, items, pics));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				if (position < categories) {
					Intent intent = new Intent(getApplicationContext(), ShowLIST.class);
					// Database tags start at 1, so position 0 opens tag 1.
					intent.putExtra("tag", position + 1);
					startActivity(intent);
				} else {
					// With 8 categories, position 8 opens SCREENS[0], which is Favorite.
					startActivity(new Intent(getApplicationContext(), SCREENS[position - categories]));
				}
			}
		});

		// Both requests start on every onCreate, so a recreated activity, for example after
		// rotation, starts them again.
		new LatestVersion(this).execute(PayFunc.LATEST_VERSION_URL);
		new GetBanner(this, this).execute(PayFunc.BANNER_URL);
	}
}
