/*
 * Builds an SMS from the name and message fields and passes it through ACTION_SENDTO to an app
 * that handles smsto: links, with the body in the sms_body extra.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import ir.daldara.moadshenasii2.R;

public class SendSMS extends Activity {
	EditText etext;
	EditText etname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.send_sms);
		etname = (EditText) findViewById(R.id.sms_name);
		etext = (EditText) findViewById(R.id.sms_text);
		Button send = (Button) findViewById(R.id.sms_send);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendText();
			}
		});
	}

	protected void sendText() {
		// Example: name X and text Y give "X", a newline, the fixed label and then "Y".
		String msg = etname.getText().toString() + "\n" + " برنامه سیک زندگی  :" + etext.getText().toString();
		// The recipient number is fixed in the URI; the user does not pick it here.
		Uri uri = Uri.parse("smsto:09000000000");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", msg);
		// Throws ActivityNotFoundException if no installed app handles smsto: links.
		startActivity(it);
	}
}
