/*
 * Binds a list of Contact items to rows that show the title, a read counter and a star checkbox.
 * The font and text size come from the default preferences. The ProMODE flag, written by HighPay
 * after a purchase, decides which rows open and whether starring is allowed. Opening a row
 * increments its seen count in the hotornot database and in the in-memory Contact. It then starts
 * Show with the item id and a min/max id range.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import ir.daldara.moadshenasii2.R;

import java.util.List;

import cytetec.CyteTec;

public class ListAdapter extends ArrayAdapter<String> {
	private List<Contact> list;
	SharedPreferences prefs;
	Context cntx;
	String Tmessage;
	int tag;
	int MIN, MAX;
	Activity ac;
	SharedPreferences data;
	public static String ProMODE = "profesional";

	/**
	 * Only the inflater, activity and tag are stored. The list must be set through setData before
	 * getCount or getView run, or they fail on a null list.
	 */
	public ListAdapter(Activity context, int c) {

		myInflater = LayoutInflater.from(context);
		ac = context;
		// Passed on as the "zo" extra to Show.
		tag = c;

	}


	public void setData(List<Contact> list) {
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public long getItemId(int position) {

		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.row, null);

			holder = new ViewHolder();
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.cb = (CheckBox) convertView.findViewById(R.id.imageView1);
			holder.counter = (TextView) convertView.findViewById(R.id.ccc);
			holder.lay = convertView.findViewById(R.id.lay);
			holder.layy = (LinearLayout) convertView.findViewById(R.id.layy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(convertView
				.getContext());
		String Fname = prefs.getString("font", "font/bkamranb.TTF");
		Typeface face = Typeface.createFromAsset(convertView.getContext()
				.getAssets(), Fname);

		holder.message.setTypeface(face);
		// The "size" preference is a string: "1" gives 15, "2" gives 18 and "3" gives 21. Any
		// other number keeps the current size, and a non-numeric value makes parseInt throw.
		switch (Integer.parseInt(prefs.getString("size", "1"))) {
		case 1:
			holder.message.setTextSize(15);
			break;
		case 2:
			holder.message.setTextSize(18);
			break;
		case 3:
			holder.message.setTextSize(21);
			break;

		default:
			break;
		}

		holder.lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// MIN is the first item's id. MAX is the id at index min(4, size-1), which is the
				// fifth item, or the last item when there are fewer than five: with 3 items it is
				// list.get(2).
				MIN = list.get(0).getId();
				MAX = list.get(Math.min(4, list.size() - 1)).getId();
				// Premium users can open any row, and MAX is widened to the last item's id.
				if (prefs.getBoolean(ProMODE, false)) {
					hotornot info = new hotornot(arg0.getContext());
					info.open();
					info.updates(list.get(position).getId(), list.get(position)
							.getSeen() + 1);
					info.close();
					list.get(position).setSeen(list.get(position).getSeen() + 1);
					setData(list);
					holder.layy.setTag(Integer.valueOf(position));
					MAX = list.get(getCount() - 1).getId();
					Intent intent = new Intent(arg0.getContext(), Show.class);
					intent.putExtra("tag", list.get(position).getId());
					intent.putExtra("min", MIN);
					intent.putExtra("max", MAX);
					intent.putExtra("zo", tag);
					arg0.getContext().startActivity(intent);
				} else if (position < 5) {
					hotornot info = new hotornot(arg0.getContext());
					info.open();
					info.updates(list.get(position).getId(), list.get(position)
							.getSeen() + 1);
					info.close();
					list.get(position).setSeen(list.get(position).getSeen() + 1);
					setData(list);
					holder.layy.setTag(Integer.valueOf(position));
					Intent intent = new Intent(arg0.getContext(), Show.class);
					intent.putExtra("tag", list.get(position).getId());
					intent.putExtra("min", MIN);
					intent.putExtra("max", MAX);
					intent.putExtra("zo", tag);
					arg0.getContext().startActivity(intent);

				} else {

					Intent notificationIntent = new Intent(arg0.getContext(),
							CyteTec.class);
					arg0.getContext().startActivity(notificationIntent);

				}

			}
		});

		try {
			// Rows already read get the sefidkam background and a "read N times" label; unread
			// rows get an empty label.
			if (list.get(position).getSeen() > 0) {
			holder.layy.setBackgroundColor(convertView.getResources().getColor(
						R.color.sefidkam));
				holder.counter.setText(list.get(position).getSeen()
						+ "  بار مطالعه شده");

			} else {
				holder.counter.setText("");
			}
		} catch (Exception e) {
		} finally {
			setData(list);
		}

		holder.message
				.setText(PersianReshape.fa(list.get(position).getTitle(),
						convertView.getContext()));


		holder.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int starid = list.get(position).getId();
				// The star toggles: any non-zero value is cleared to 0, and 0 becomes 1. The
				// database, the Contact and the checkbox are all updated together. Without
				// premium, a tap opens CyteTec instead.
				int starOrNot = (list.get(position).getStar());
				hotornot info = new hotornot(arg0.getContext());

				ObjectAnimator.ofFloat(holder.cb, "scaleX", 1, .6f, 1)
						.setDuration(500).start();
				ObjectAnimator.ofFloat(holder.cb, "scaleY", 1, .6f, 1)
						.setDuration(500).start();

				if (prefs.getBoolean(ProMODE, false)) {

					if ((starOrNot != 0)) {
						info.open();
						info.updateStarFALSE(starid, 0);
						info.close();
						list.get(position).setStar(0);
						holder.cb.setChecked(false);

					}

					else {
						if (starOrNot != 1) {
							info.open();
							info.updateStarTRUE(starid, 1);
							info.close();
							list.get(position).setStar(1);
							holder.cb.setChecked(true);
						}
					}
				} else {
					Intent notificationIntent = new Intent(arg0.getContext(),
							CyteTec.class);
					arg0.getContext().startActivity(notificationIntent);
				}

			}
		});

		setData(list);
		holder.cb.setTag(Integer.valueOf(position));
		Boolean checke = false;
		// The checkbox shows the star value of the bound position: 1 is checked, and 0 or any
		// other value is unchecked.
		if (list.get(position).getStar() == 1) {
			checke = true;
		}
		if (list.get(position).getStar() == 0) {
			checke = false;
		}
		holder.cb.setChecked(checke);
		return convertView;
	}

	static class ViewHolder {
		View lay;
		CheckBox cb;
		LinearLayout layy;
		TextView counter;
		TextView message;
	}

	private LayoutInflater myInflater;
}
