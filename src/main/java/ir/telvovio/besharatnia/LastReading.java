/*
 * Shows the last stored reading text from the private "settings" preferences in the bundled font,
 * and closes when the back view is clicked.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import java.util.List;

public class LastReading extends Activity implements View.OnClickListener {
	private List<Contact> list;
	TextView main;
	View back;
	TextView backtxt;
	public static String filename = "settings";
	public static String dolmeNum ="dolmeNum";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.last_reading);
		setParameter();
	}

	private void setParameter() {
		try {
			Typeface tm = Typeface.createFromAsset(getAssets(), "font/byekan.TTF");
			main = (TextView) findViewById(R.id.text);
			 // Reads the key "LastData" and falls back to the built-in message when nothing was
			 // saved. An exception while loading the font or reading the preferences is caught and
			 // ignored, leaving the layout's own text.
			 SharedPreferences settings = getSharedPreferences(filename, MODE_PRIVATE);
			 main.setText(settings.getString("LastData", "موری یافت نشد !"));

			main.setTypeface(tm);

		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View arg0) {
		// Only the back view id finishes the activity; any other view is ignored.
		switch (arg0.getId()) {

		case R.id.back:
			finish();
			break;

		default:
			break;

		}

	}
}
