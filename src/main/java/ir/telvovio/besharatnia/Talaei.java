/*
 * Dialog telling the user to buy the full version. It fills a custom layout with a fixed prompt, a
 * description from the tozihat_talaei string and an OK button, all reshaped by PersianReshape and
 * drawn in the user's chosen font. The activity passed to the constructor supplies the resources,
 * assets and preferences used for this.
 */
package ir.telvovio.besharatnia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

@SuppressLint("Instantiatable")
public class Talaei extends Dialog implements View.OnClickListener {
	public Activity c;
	public Dialog d;
	public Button com;
	SharedPreferences prefs;
	Typeface typeface;
	@SuppressLint("Instantiatable")
	public Talaei(Activity a) {
		super(a);
		
		this.c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		com = (Button) findViewById(R.id.comente);
		TextView t = (TextView)findViewById(R.id.txt_dia) ;
		TextView p = (TextView)findViewById(R.id.please) ;
		
		com.setOnClickListener(this);
		p.setText(PersianReshape.reshape("لطفا نسخه کامل را خریداری کنید"));
		t.setText(PersianReshape.reshape(c.getResources().getString(R.string.tozihat_talaei)));
		// getFont runs before the setTypeface calls below; otherwise they would receive a null
		// typeface.
		getFont() ;
		com.setText(PersianReshape.reshape("خب"));
		com.setTypeface(typeface);
		p.setTypeface (typeface);
		t.setTypeface(typeface);
	}
	private void getFont() {
		 prefs = PreferenceManager
				.getDefaultSharedPreferences(c.getApplicationContext());
		// The default here is bkamranb rather than the byekan default used in ShowLIST, so with no
		// saved font the two screens use different faces.
		String Fname = prefs.getString("font", "font/bkamranb.TTF");
		 typeface = Typeface.createFromAsset(
				c.getAssets(),Fname);
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comente:
			dismiss();
			break;
		default:
			break;
		}
		dismiss();
	}
}
