/*
 * On each broadcast, starts a WebService poll of the store endpoint with a 120,000 ms timeout and
 * a 28,800,000 ms (eight-hour) interval. Received data posts the queued notifications through
 * G.sendNotification and vibrates for 66 ms; a failure is only logged.
 */
package payam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ir.daldara.moadshenasii2.R;

public class InternetReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WebService.OnDataReceivedListener listener = new WebService.OnDataReceivedListener() {

			@Override
			public void OnFailed(String Msg) {
				Log.e("LOG", "Receiving Data is Broken Because : " + Msg);
			}

			@Override
			public void OnDataReceived(String Result) {
				G.sendNotification(R.drawable.pen,
						G.context);
				G.vibrator.vibrate(66);
			}
		};

		WebService web = new WebService();
		web.listener(listener).timeOut(2 * 60000)
				.url("https://store.example/index.php/")
				.interval(1000 * 60 * 60 * 8).connect();
	}

}
