/*
 * Shows a full-screen page for the latest stored notification. onCreate builds the view and wires
 * a button that opens AboutActivity. onResume reads the title, HTML message, link and link label
 * through sf.SettingManager_ReadString and fills the views. The action button appears only when
 * there is a link with a usable label, and pressing it hands the link to sf.OpenUrl. Each resume
 * also cancels the notification posted under config.NOTIFICATIONID_WEBSITENOTIFICATION, so opening
 * this page clears it from the status bar.
 */
package calrinor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import ir.telvovio.besharatnia.AboutActivity;
import ir.daldara.moadshenasii2.R;

import notification.sf;

public class AC_ViewNotification extends Activity {
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because the platform
		// rejects window feature requests once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ac_viewnotification);
		
		WebView myWebView = (WebView) findViewById(R.id.webView1);
		myWebView.getSettings().setJavaScriptEnabled(true);
		
		
		 Button refresh=(Button) findViewById(R.id.button1);
		 refresh.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	          
	             Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
	             startActivity(intent);
	                
	            } 
	        });
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Values are read on every resume rather than once in onCreate, so returning to the page
		// shows whatever the settings hold at that moment.
		Bundle extras = this.getIntent().getExtras();

		
		String id = extras.getString("id");
		final String title = sf.SettingManager_ReadString(this,"ntitle");
		final  String description = sf.SettingManager_ReadString(this,"nmessage");
		final  String link = sf.SettingManager_ReadString(this,"nlink");
		final String linktext = sf.SettingManager_ReadString(this,"nlinktext");

		((TextView) findViewById(R.id.acViewNotification_txt_Title)).setText(title);
		((TextView) findViewById(R.id.acViewNotification_txt_Description)).setText(Html.fromHtml(description));

		// Example: with link "x" and label " NULL ", the label trims and lowercases to "null", so
		// the button is hidden. An empty link hides it whatever the label is.
		if (link.length() > 0 && !(linktext.toLowerCase().trim().equals("null"))) {
			
			((Button) findViewById(R.id.acViewNotification_btn_ViewButton)).setText(linktext);
		
			((Button) findViewById(R.id.acViewNotification_btn_ViewButton)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					sf.OpenUrl(AC_ViewNotification.this, link);
				}
			});
		} else {
			((Button) findViewById(R.id.acViewNotification_btn_ViewButton)).setVisibility(View.GONE);
		}

			sf.cancelNotification(AC_ViewNotification.this, config.NOTIFICATIONID_WEBSITENOTIFICATION);
		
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

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
