/*
 * Shows a message from the starting intent as HTML text with three buttons: ok opens the intent's
 * url in a viewer, cancel closes the screen, and share sends the shown text as plain text. The url
 * extra is read once in onCreate and kept in a field for the ok handler.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

public class showMSG extends Activity{
String url;
Button ok,cancel,share;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.msg);
	// The starting intent must carry extras with a txt string; without them the getString call or
	// the replaceAll below throws.
	Bundle b=this.getIntent().getExtras();
	url=b.getString("url");

	String txt=b.getString("txt");
	// Turns the encoded space in "<font%20color=" back into a real space so Html.fromHtml sees a
	// normal font tag; the pattern has no regex special characters, so it matches literally.
	txt = txt.replaceAll("<font%20color=", "<font color=");
	ok=(Button)findViewById(R.id.msg_ok);
	
	TextView tv=(TextView)findViewById(R.id.textView1);
	String formattedText=txt;
	Spanned result = Html.fromHtml(formattedText);
	tv.setText(result);
	
	cancel=(Button)findViewById(R.id.msg_cancel);
	share=(Button)findViewById(R.id.msg_share);
	
	ok.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Uri uri = Uri.parse(url);
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(browserIntent);
		}
	});
	
	cancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	});
	
	share.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
		    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		    sharingIntent.setType("text/plain");
		    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "   ");
		    // toString on the rendered Spanned drops the HTML styling, so only the visible text is
		    // shared.
		    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, tv.getText().toString());
		    String title =("\u0627\u0631\u0633\u0627\u0644 \u0628\u0647");
			title = PersianReshape.reshape(title);
		    
		    startActivity(Intent.createChooser(sharingIntent, title));
		}
	});
	
}
}
