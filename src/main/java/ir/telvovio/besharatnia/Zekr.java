/*
 * Counts dhikr taps and shows the phrase for the current weekday. The tap and reset buttons share
 * the counter field. Its value is not saved, so it starts at 0 each time the activity is created.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import java.util.Calendar;

/**
 * Dhikr counter that also shows the dhikr of the current weekday.
 */
public class Zekr extends Activity {
	int counter;
	TextView tView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
			setContentView(R.layout.zekr);
			counter = 0;
			// This final local shadows the tView field so the listener can capture it; the field
			// itself is never assigned.
			final TextView tView = (TextView) findViewById(R.id.txt_textTwo);
			Button btn = (Button) findViewById(R.id.btn1);
			Button btn1 = (Button) findViewById(R.id.reset);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					counter++;
					tView.setText(counter + "");

				}
			});
			btn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					counter = 0;
					TextView tv = (TextView) findViewById(R.id.txt_textTwo);
					// The format string has no placeholder, so this always shows "0" and ignores
					// counter.
					tv.setText(String.format("0", counter));

				}
			});
			TextView txt = (TextView) findViewById(R.id.day);

			Calendar calendar = Calendar.getInstance();
			// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7) in the device's default time zone,
			// and each of the seven values has a case below.
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			
			switch (day)
			{
			case Calendar.SUNDAY :
				txt.setText("یا ذوالجلال و الاکرام");
				break;
				
			case Calendar.MONDAY :
				txt.setText("یا قاضی الحاجات");
				break;
				
			case Calendar.TUESDAY :
				txt.setText("یا الرحمن الراحمین");
				break;
				
			case Calendar.WEDNESDAY :
				txt.setText("یا حی  یا قیوم");
				break;
				
			case Calendar.THURSDAY :
				txt.setText("لا اله الا الله الملک الحق المبین");
				break;
				
			case Calendar.FRIDAY :
				txt.setText("اللهم صل علی محمد و آل  محمد");
				break;
				
			case Calendar.SATURDAY :
				txt.setText("یا رب العالمین");
				break;
			}
	}

	
	
}
