/*
 * Runs the same WebService poll as InternetReceiver each time the service is started. A non-null
 * result posts every queued notification through G.sendNotification and vibrates for 66 ms, while
 * a failure is only logged.
 */
package payam;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import ir.daldara.moadshenasii2.R;

public class NotificationServices extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		WebService.OnDataReceivedListener listener = new WebService.OnDataReceivedListener() {

			@Override
			public void OnDataReceived(String Result) {
				if (Result != null) {
					Log.i("LOG", "Data is Received");
					G.sendNotification(R.drawable.pen,
							G.context);
					G.vibrator.vibrate(66);
				}
			}

			@Override
			public void OnFailed(String Msg) {
				Log.e("LOG", "Receiving Data is Broken Because : " + Msg);
			}
		};

		WebService web = new WebService();
		web.listener(listener).timeOut(2 * 60000)
				.url("https://store.example/index.php/")
				.interval(1000 * 60 * 60 * 8).connect();

		super.onStart(intent, startId);
	}
}
