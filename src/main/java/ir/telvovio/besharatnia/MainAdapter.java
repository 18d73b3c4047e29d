/*
 * Adapter for the main menu that pairs a title array with an array of image resources, one row per
 * title. Each row uses the font path stored under "font" in the default preferences, with byekan
 * as the fallback.
 */
package ir.telvovio.besharatnia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;

import ir.daldara.moadshenasii2.R;

class MainAdapter extends ArrayAdapter<String> {
	String[] Title = null;
	int imge[] = null;
	Context cntx;
	SharedPreferences prefs;

	MainAdapter() {
	}

	/**
	 * The arrays are kept as given and read by index. pics must be at least as long as text,
	 * because getCount uses the title count.
	 */
	public MainAdapter(Context context, String[] text, int[] pics) {

		inflater = LayoutInflater.from(context);
		Title = text;
		imge = pics;

	}

	@Override
	public int getCount() {
		return Title.length;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.main_row, null);
			holder.tv = (TextView) convertView.findViewById(R.id.myname);
			holder.iv = (ImageView) convertView.findViewById(R.id.pic_row);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(convertView
				.getContext());
		// The stored string is used directly as an asset path, so it must name a font file bundled
		// with the app.
		String Fname = prefs.getString("font", "font/byekan.TTF");
		Typeface face = Typeface.createFromAsset(convertView.getContext()
				.getAssets(), Fname);

		holder.tv.setText(Title[position]);
		holder.iv.setImageResource(imge[position]);
		holder.tv.setTypeface(face);

		return convertView;
	}

	static class ViewHolder {
		TextView tv;
		ImageView iv;

	}

	private LayoutInflater inflater;

}
