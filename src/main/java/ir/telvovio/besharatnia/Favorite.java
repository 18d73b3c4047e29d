/*
 * Shows the starred entries. onCreate first makes sure a full-size database file is present by
 * copying it from the assets, then reads the favourites through hotornot. It shows them in a
 * ListView wrapped in a scale-in animation adapter. Tapping a row opens Show with that entry's id
 * and with the ids of the first and last rows. An empty list gives a toast and closes the screen;
 * back returns to MainActivity with CLEAR_TOP.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;

import ir.daldara.moadshenasii2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class Favorite extends Activity {
	private ListAdapter adapter;
int lamps=1;
	View ViewBack;
	/**
	 * Ids of the first and last list entries, passed to Show as "min" and "max".
	 */
	int MIN, MAX;

	  SharedPreferences prefs;
	public static String ProMODE = "profesional";
	Typeface typeface;
	private ListView listView;
	private List<Contact> list;

	@Override
	public void onBackPressed() {
		FinishThis();
	}

	private void FinishThis() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
		// The transition is set after startActivity so it applies to this switch.
		overridePendingTransition(R.anim.enter_scalein, R.anim.enter_dropout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show);

		 prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		TextView tt = (TextView) findViewById(R.id.act);
		getFont();
		// Runs before the query below so that hotornot reads the copied database.
		checkDBfile();
		SetKeepScreen();
		adapter = new ListAdapter(this, 0);
		listView = (ListView) findViewById(R.id.listView);
		hotornot in = new hotornot(this);
		in.open();
		// An empty result makes list.get(0) throw IndexOutOfBoundsException, which lands in the
		// catch, and so does any failure in the query itself.
		try {
			list = in.getdataFavorite();
			adapter.setData(list);
			ScaleInAnimationAdapter alphaAdapter = new ScaleInAnimationAdapter( adapter);
			alphaAdapter.setAbsListView(listView);
			listView.setAdapter(alphaAdapter);
			in.close();
			MIN = list.get(0).getId();
			MAX = list.get(list.size() - 1).getId();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					PersianReshape.fa("لیست علاقه مندی ها خالی میباشد، موردی را انتخاب نکرده اید !  ",
							getApplicationContext()),
					Toast.LENGTH_SHORT).show();

			// finish only schedules the close, so the title text and click listener below are
			// still set.
			finish();

		}
		tt.setText(PersianReshape.fa("ستاره دار ها", getApplicationContext()));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int postion, long id) {

				Intent intent = new Intent(getApplicationContext(), Show.class);
				intent.putExtra("tag", list.get(postion).getId());
				intent.putExtra("min", MIN);
				intent.putExtra("max", MAX);
				startActivity(intent);
			}

	
		});

	}

	private void SetKeepScreen() {
		 View l = findViewById(R.id.myrl);
		// Keeps the display on only when the "screen" preference is true; by default it is off.
		if (prefs.getBoolean("screen", false)) {
			l.setKeepScreenOn(true);
		}
	}

	private void getFont() {
		 // Falls back to the byekan asset when no "font" preference is stored.
		 String Fname = prefs.getString("font", "font/byekan.TTF");
		typeface = Typeface.createFromAsset(getAssets(), Fname);
	}

	private void checkDBfile() {
		hotornot info = new hotornot(this);
		info.open();
		info.close();

		// Fixed app-private database path built from the package name.
		String destPath = "/data/data/" + getPackageName() + "/databases/database.db";//get the location for coppy
		File f = new File(destPath);
		// a database smaller than this is treated as incomplete and copied again from the assets
		if (f.length() < 100000) {
			// length() is 0 for a missing file, so a missing database also enters this branch.
			f.delete();
			try {
				Log.v("TAG", "coppy is begin");
				// After the delete the file is normally gone, so the copy runs; if the delete
				// failed, the copy is skipped.
				if (!f.exists()) {
					Log.v("TAG", "if is exist copy it");
					Log.v("TAG", "File Not Exist");
					InputStream in = getAssets().open("database.db");
					OutputStream out = new FileOutputStream(destPath);

					// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
					byte[] buffer = new byte[1024];
					int length;

					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);

					}
					in.close();
					out.close();
					Log.v("TAG", "close ");

				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				Log.v("TAG", "ioexeption");
				e.printStackTrace();
			}
		}
	}

}
