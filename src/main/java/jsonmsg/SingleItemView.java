/*
 * Shows one item whose fields arrive as string extras of the starting intent. onCreate reads each
 * extra into a field, finds the matching views in the singleitemview layout and sets their text,
 * then hands the image address to the ImageLoader to fill the image view. Heading, description and
 * answer go through Html.fromHtml, so their markup is rendered, while name, date and code are
 * shown as plain text.
 */
package jsonmsg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

public class SingleItemView extends Activity {
	/**
	 * Each field starts out holding its own key name, but onCreate overwrites it with the intent
	 * extra of that key, which is null when the intent lacks that extra.
	 */
	String category_name = "category_name";
	String category_image = "category_image";
	String news_heading = "news_heading";
	String news_date = "news_date";
	String news_description = "news_description";
	String uniqcode = "uniqcode";
	String answer = "answer";

	/**
	 * Created with this activity as its context when the activity object is built; onCreate uses
	 * it once, to load the category image.
	 */
	ImageLoader imageLoader = new ImageLoader(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Get the view from singleitemview.xml
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singleitemview);
		
		

		// Retrieve the data passed in the intent
		Intent i = getIntent();
		category_name = i.getStringExtra("category_name");
		category_image = i.getStringExtra("category_image");
		news_heading = i.getStringExtra("news_heading");
		news_date = i.getStringExtra("news_date");
		news_description = i.getStringExtra("news_description");
		uniqcode  = i.getStringExtra("uniqcode");
		answer  = i.getStringExtra("answer");
		

		// Locate the TextViews in singleitemview.xml
		TextView label_cname = (TextView) findViewById(R.id.category_name);
		TextView label_news_heading = (TextView) findViewById(R.id.news_heading);
		TextView label_news_date = (TextView) findViewById(R.id.news_date);
		TextView label_news_description = (TextView) findViewById(R.id.news_description);
		TextView label_uniqcode = (TextView) findViewById(R.id.uniqcode);
		TextView label_answer = (TextView) findViewById(R.id.answer);

		// Locate the ImageView in singleitemview.xml
		ImageView img_cimage = (ImageView) findViewById(R.id.category_image);

		// Set results to the TextViews
		label_cname.setText(category_name);
		label_news_heading.setText(Html.fromHtml(news_heading));
		label_news_date.setText(news_date);
		label_news_description.setText(Html.fromHtml(news_description));
		label_uniqcode.setText(uniqcode);
		label_answer.setText(Html.fromHtml(answer));

		// Load the category image into the ImageView
		imageLoader.DisplayImage(category_image, img_cimage);
	}
}
