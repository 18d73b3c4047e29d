package jsonmsg;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter {
	// Declare Variables
	Context context;
	LayoutInflater inflater;
	ArrayList<HashMap<String, String>> data;
	ImageLoader imageLoader;
	HashMap<String, String> resultp = new HashMap<String, String>();
	
	public ListViewAdapter(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declare Variables
		TextView category_name;
		ImageView category_image;
		TextView news_heading;
		TextView news_date;
		TextView news_description;
		TextView uniqcode;
		TextView answer;


		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.listview_item, parent, false);
              
		// Get the item at this position
		  resultp = data.get(position);

		// Locate the TextViews in listview_item.xml
		category_name = (TextView) itemView.findViewById(R.id.category_name);
		category_image = (ImageView) itemView.findViewById(R.id.category_image);
		news_heading = (TextView) itemView.findViewById(R.id.news_heading);
		news_date = (TextView) itemView.findViewById(R.id.news_date);
		news_description = (TextView) itemView.findViewById(R.id.news_description);
		uniqcode =(TextView) itemView.findViewById(R.id.uniqcode);
		
		answer =(TextView) itemView.findViewById(R.id.answer);
		
		

		// Capture position and set results to the TextViews
		category_name.setText(resultp.get(Getmsg.category_name));
		news_heading.setText(Html.fromHtml(resultp.get(Getmsg.news_heading)));
		news_date.setText(Html.fromHtml(resultp.get(Getmsg.news_date)));
		
		String answer_is =resultp.get(Getmsg.answer).toString();
		
		if (answer_is.isEmpty()) {
			 answer_is ="پاسخی ارسال نشده";
		
		}
		answer.setText(Html.fromHtml(answer_is));
		
		
		news_description.setText(Html.fromHtml(resultp.get(Getmsg.news_description)));
		 uniqcode.setText(resultp.get(Getmsg.uniqcode));
		
		
		// Capture position and set results to the ImageView
		// Passes the category image URL into ImageLoader
		imageLoader.DisplayImage(
				"http://contact.app-server.example/upload/category/"
						+ resultp.get(Getmsg.category_image), category_image);
		// Capture ListView item click
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Get the item at this position
				resultp = data.get(position);

				Intent intent = new Intent(context, SingleItemView.class);
				// Pass all data category_name
				intent.putExtra("category_name", resultp.get(Getmsg.category_name));
				// Pass the category image URL
				intent.putExtra("category_image",
						"http://contact.app-server.example/upload/category/"
								+ resultp.get(Getmsg.category_image));
				// Pass all data news_heading
				intent.putExtra("news_heading", resultp.get(Getmsg.news_heading));
				// Pass all data news_date
				intent.putExtra("news_date", resultp.get(Getmsg.news_date));
				// Pass all data news_description
				intent.putExtra("news_description", resultp.get(Getmsg.news_description));
				// Pass all data uniqcode
				intent.putExtra("uniqcode", resultp.get(Getmsg.uniqcode));
				intent.putExtra("answer", resultp.get(Getmsg.answer));
				
				
				// Start SingleItemView Class
				context.startActivity(intent);
			}
		});
		return itemView;
	}
}
