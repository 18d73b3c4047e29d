/*
 * Shows one random hadith and one random saying from string-array resources, each picked once when
 * the screen is created, with buttons to share either text through the system chooser and one to
 * close the screen. The share handlers read the text views at click time, so they send whatever
 * those views currently display.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import java.util.Random;

public class Sokhanan extends Activity
{

	EditText etext, shareh;
	EditText etname;
	String url;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sokhanan);
		
		
		
		final TextView tv= (TextView)findViewById(R.id.textView1);
		final TextView tvv= (TextView)findViewById(R.id.textView2);
		RandomText() ;
		RandomTextt() ;
		
		Button exit=(Button) findViewById(R.id.exit);
		Button sharh=(Button) findViewById(R.id.shareh);
		Button shars=(Button) findViewById(R.id.shares);
		
		exit.setText(getResources().getString(R.string.exit));
		sharh.setText(getResources().getString(R.string.shareh));
		shars.setText(getResources().getString(R.string.shares));
		

		// Shares the hadith as plain text with a subject of spaces; the chooser title is reshaped
		// by PersianReshape before display.
		sharh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"   ");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, tv.getText().toString());
				String title=" ارسال حدیث به...";

				startActivity(Intent.createChooser(sharingIntent, PersianReshape.reshape(title)));
				
			
			}
		});
		// Same as the hadith button, but sends the saying from the second text view under its own
		// chooser title.
		shars.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				

					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"   ");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, tvv.getText().toString());
					String title="ارسال سخن به...";

					startActivity(Intent.createChooser(sharingIntent,PersianReshape.reshape(title)));
				
			
			}
		});
		
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			finish();
			
			}
		});
		
		
	
		
	}
	/**
	 * Picks one entry uniformly from the hadis array; nextInt needs a positive bound, so an empty
	 * array would throw here during onCreate.
	 */
	private void RandomText() {
	String[] str= getResources().getStringArray(R.array.hadis);
	Random rand = new Random();

	int value = rand.nextInt(str.length);
	TextView tv= (TextView)findViewById(R.id.textView1);
	tv.setText(str[value]);	
	}private void RandomTextt() {
    	// Same random pick, from the sokhan array into the second text view.
    	String[] str= getResources().getStringArray(R.array.sokhan);
    	Random rand = new Random();

    	int value = rand.nextInt(str.length);
    	TextView tv= (TextView)findViewById(R.id.textView2);
    	tv.setText(str[value]);	
    	}
	
	
	protected void sendText()
	{
		String msg =etname.getText().toString()+"\n"+" برنامه سیک زندگی  :"+etext.getText().toString();
		Uri uri = Uri.parse("smsto:09000000000");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", msg);
		startActivity(it);


	}

}
