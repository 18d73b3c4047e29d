/*
 * Full-screen view of the latest notification. onCreate sets the window flags and layout, enables
 * JavaScript on the web view and points a button at the about screen. onResume reads the saved
 * title, message, link and link label from settings through sf, fills the text views, sets up or
 * hides the link button, then cancels the website notification. Because the filling happens in
 * onResume, the screen shows whatever was saved most recently each time it comes to the front.
 */
package notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import ir.telvovio.besharatnia.AboutActivity;
import ir.daldara.moadshenasii2.R;

public class AC_ViewNotification extends Activity {

    private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	       // The no-title feature has to be requested before setContentView; the full-screen flags
	       // hide the status bar.
	       this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 	 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ac_viewnotification);
		
		
		// The starting intent must carry extras, because getExtras returns null when it has none
		// and the lookup would then throw.
		String getid = getIntent().getExtras().getString("id");
		Log.d("new id is===",getid);
		WebView webView=(WebView)this.findViewById(R.id.webView1);
	
		  webView.getSettings().setJavaScriptEnabled(true);
		  Button action = (Button) findViewById(R.id.button1) ;
		  action.setOnClickListener(new View.OnClickListener() {
			
	       
				@Override
				public void onClick(View v) {
				Intent in=new Intent(getApplicationContext(),AboutActivity.class);
				startActivity(in);

				}
		  });
	
	}

	@Override
	protected void onResume() {
		super.onResume();

		String getid = getIntent().getExtras().getString("id");

		String title = sf.SettingManager_ReadString(this,"ntitle");
		String description = sf.SettingManager_ReadString(this,"nmessage");
		final String link = sf.SettingManager_ReadString(this,"nlink");
		final String linktext =sf.SettingManager_ReadString(this,"nlinktext");
		
		
		((TextView) findViewById(R.id.acViewNotification_txt_Title)).setText(title);
		((TextView) findViewById(R.id.acViewNotification_txt_Description)).setText(Html.fromHtml(description));
		
		// The link button appears only if a link is saved and its label, trimmed and lowercased,
		// is not the text null.
		if (link.length() > 0 && !linktext.toLowerCase().trim().equals("null")) {
			
			((Button) findViewById(R.id.acViewNotification_btn_ViewButton)).setText(linktext);
			
			((Button) findViewById(R.id.acViewNotification_btn_ViewButton)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {				
					sf.OpenUrl(AC_ViewNotification.this, link);
				}
			});
		} else {
			((Button) findViewById(R.id.acViewNotification_btn_ViewButton)).setVisibility(View.GONE);
		}
		sf.cancelNotification(this, config.NOTIFICATIONID_WEBSITENOTIFICATION);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
}
