/*
 * Displays the latest notification as a dialog-style screen. onCreate reads the title, message,
 * link and link label that were saved to settings through sf, and shows them together with the
 * bitmap AndroidAppRequestManager keeps in its static field. It wires a close icon and an optional
 * link button, then cancels the notification posted under the website-notification id.
 */
package notification;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

public class AC2_ViewNotification extends Activity {
	SharedPreferences prefs;
	Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
       setContentView(R.layout.notifi_dialog);
		
		ImageView img_close = (ImageView) this.findViewById(R.id.close);
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		
		String getid = getIntent().getExtras().getString("id");

		final String title = sf.SettingManager_ReadString(this,"ntitle");
		final String description = sf.SettingManager_ReadString(this,"nmessage");
		final String link = sf.SettingManager_ReadString(this,"nlink");
		final String linktext =sf.SettingManager_ReadString(this,"nlinktext");
		
		String ColorFont = getIntent().getExtras().getString("ColorFont");
		String ColorBk = getIntent().getExtras().getString("ColorBk");
		

	

		TextView txt_Title = (TextView) findViewById(R.id.textView3);
        txt_Title.setText(title);
        
        TextView txt_Description = (TextView) findViewById(R.id.acViewNotification_txt_Description);
		txt_Description.setText(Html.fromHtml(description));
		ImageView img=(ImageView) findViewById(R.id.imageView2);
		
		  // Uses the static bitmap left by the most recent RequestTask download in this process;
		  // it is null until one has finished.
		  img.setImageBitmap(AndroidAppRequestManager.myBitmap0);
		  
		// The button shows only when a link is stored and its label, trimmed and lowercased, is
		// not the word null; otherwise it is removed from the layout entirely.
		if (link.length() > 0 && !linktext.toLowerCase().trim().equals("null")) {
			
			((Button) findViewById(R.id.action)).setText(linktext);
			
			((Button) findViewById(R.id.action)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {				
					sf.OpenUrl(AC2_ViewNotification.this, link);
				}
			});
		} else {
			((Button) findViewById(R.id.action)).setVisibility(View.GONE);
		}
		sf.cancelNotification(this, config.NOTIFICATIONID_WEBSITENOTIFICATION);
	}

	
}
