/*
 * Static helpers with no state of their own: strings in the default shared preferences, Unix
 * seconds, connectivity, opening links, cancelling notifications and vibration. Each call looks up
 * its preferences or system service again from the given context.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * Shared functions of the notice managers (notification, obradex, calrinor):
 * settings in the default preferences, time, connection, links,
 * notifications and vibration.
 */
public class sf {

	public static String SettingManager_ReadString(Context context, String key) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as the string "0", so callers cannot tell an unset key from a stored
		// "0".
		return settings.getString(key, "0");
	}

	public static void SettingManager_WriteString(Context context, String key, String value) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes at once and blocks until the value is saved.
		settings.edit().putString(key, value).commit();
	}

	public static long getUnixTime() {
		// Whole seconds, truncated: 5,999 ms gives 5.
		return System.currentTimeMillis() / 1000L;
	}

	public static boolean hasConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network means a null NetworkInfo, which counts as not connected.
		return info != null && info.isConnected();
	}

	public static void OpenUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets the view start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void cancelNotification(Context context, int id) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}

	public static void vibrate(Context context, long duration) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Without the VIBRATE permission this call throws SecurityException.
		vibrator.vibrate(duration);
	}
}
