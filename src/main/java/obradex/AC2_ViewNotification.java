/*
 * Shows the notification content that the request task last saved to settings. The title, link and
 * link text come from settings, and the description is rendered as HTML. The icon is the bitmap
 * held in the request manager's static field. A button opens the link, or it is hidden when there
 * is nothing to open. Finally, the posted notification is cancelled under the same id it was shown
 * with.
 */
package obradex;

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

import notification.sf;

public class AC2_ViewNotification extends Activity {
SharedPreferences prefs;
	Typeface typeface;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac2_viewnotification);
		
		getIntent().getExtras().getString("id");
	    String title = sf.SettingManager_ReadString(AC2_ViewNotification.this, "ntitlegms");
	    String description = sf.SettingManager_ReadString(AC2_ViewNotification.this, "nmessagegms");
	    final String link = sf.SettingManager_ReadString(AC2_ViewNotification.this, "nlinkgms");
	    String linktext = sf.SettingManager_ReadString(AC2_ViewNotification.this, "nlinktextgms");
	    getIntent().getExtras().getString("ColorFontgms");
		getIntent().getExtras().getString("ColorBkgms");
	    
		TextView txt_Title = (TextView) findViewById(R.id.textView3);
		txt_Title.setText(title);
	    
		TextView txt_description = (TextView) findViewById(R.id.acViewNotification_txt_Description);
		txt_description.setText(Html.fromHtml(description));
		
		ImageView imageView1 = (ImageView)findViewById(R.id.imageView2);
		// This static bitmap is set only by the background request task after a successful icon
		// download, so it is null until then in this process.
		imageView1.setImageBitmap(AndroidAppRequestManagerGms.myBitmap0);
// The button stays visible only when a link exists and the link text is not the literal word null,
// compared trimmed and case-insensitively. For example, a link text of " NULL " hides the button.
if (link.length()>0 && !linktext.toLowerCase().trim().equals("null") ){
	((Button) findViewById(R.id.action)).setText(linktext);
	((Button) findViewById(R.id.action)).setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View view) {
			  sf.OpenUrl(AC2_ViewNotification.this, link);
		  }
		});
}
else{
	((Button) findViewById(R.id.action)).setVisibility(View.GONE);
}
        //cancel the notification
		sf.cancelNotification(this, config.NOTIFICATIONID_WEBSITENOTIFICATION);
	}
	

}
