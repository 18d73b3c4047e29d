/*
 * Offers four radio buttons in the byekan font. Each shows the same prompt sentence, either as
 * written or passed through one of three PersianReshape methods. Choosing one stores its index, 0
 * to 3, under the "Farsi" preference key and returns to MainActivity; pressing back returns
 * without storing anything.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import ir.daldara.moadshenasii2.R;

public class FarsiHelper extends Activity {
	Typeface typeface;
	RadioButton r0, r1, r2, r3;
	/**
	 * Key under which the index of the chosen variant is saved.
	 */
	private static String Farsi = "Farsi";

	@Override
	public void onBackPressed() {
		FinishThis();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.farsi_helper);
		typeface = Typeface.createFromAsset(getAssets(), "font/byekan.TTF");
		r0 = (RadioButton) findViewById(R.id.radioButton0);
		r1 = (RadioButton) findViewById(R.id.radioButton1);
		r2 = (RadioButton) findViewById(R.id.radioButton2);
		r3 = (RadioButton) findViewById(R.id.radioButton3);
		r0.setTypeface(typeface);
		r1.setTypeface(typeface);
		r2.setTypeface(typeface);
		r3.setTypeface(typeface);
		r0.setText("روی متن صحیح کلیک کنید");
		r1.setText(PersianReshape.reshape("روی متن صحیح کلیک کنید"));
		r2.setText(PersianReshape.reshape_reverse("روی متن صحیح کلیک کنید"));
		r3.setText(PersianReshape.reshape_browser("روی متن صحیح کلیک کنید"));
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// One editor is shared by all four listeners; commit writes synchronously before the
		// screen closes, so the value is stored by the time MainActivity starts.
		final SharedPreferences.Editor e = prefs.edit();
		// Fires on any change of checked state; the handler ignores the new state and always saves
		// 0.
		r0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				e.putInt(Farsi, 0);
				e.commit();
				FinishThis();
			}
		});
		r1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				e.putInt(Farsi, 1);
				e.commit();
				FinishThis();
			}
		});
		r2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				e.putInt(Farsi, 2);
				e.commit();
				FinishThis();

			}
		});
		r3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				e.putInt(Farsi, 3);
				e.commit();
				FinishThis();

			}
		});
	}

	/**
	 * finish comes before startActivity. With CLEAR_TOP, an existing MainActivity in the task has
	 * the activities above it removed instead of a second copy being stacked on top.
	 */
	private void FinishThis() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);

	}

}
