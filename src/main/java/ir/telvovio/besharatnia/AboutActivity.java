/*
 * Full-screen about page. The about string is passed through PersianReshape.fa, so the saved Farsi
 * mode decides its shaping, and it is drawn in the bundled byekan font.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		TextView tv = (TextView) findViewById(R.id.about_text);
		tv.setText(PersianReshape.fa(getString(R.string.about_text), getApplicationContext()));
		tv.setTypeface(Typeface.createFromAsset(getAssets(), "font/byekan.TTF"));
	}
}
