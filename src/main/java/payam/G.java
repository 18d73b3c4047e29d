/*
 * Application subclass that runs once per process. onCreate fills the static context, preferences
 * and vibrator fields that other classes use; these stay null until it runs. It then schedules
 * both notification request managers, starts NotificationServices and recreates the app directory
 * on external storage. sendNotification posts a status-bar notification for each entry in the
 * shared notifications list. Each notification opens ShowNotificationActivity with that entry's
 * fields as extras.
 */
package payam;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import ir.daldara.moadshenasii2.R;

import java.io.File;
import java.util.ArrayList;

import notification.AndroidAppRequestManager;

import obradex.AndroidAppRequestManagerGms;

public class G extends Application {

    public static Context context;
    public static SharedPreferences preferences;
    /**
     * Created during class initialisation, so it binds to the looper of whichever thread first
     * loads G.
     */
    public static Handler handler = new Handler();
    public static Vibrator vibrator;
    public static ArrayList<StructNotification> notifications = new ArrayList<StructNotification>();

    public static final String DIR_SDCARD = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    public static final String DIR_APP = DIR_SDCARD + "/example";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // With readAgain set to false, defaults from R.xml.internal are written only on first use,
        // so values changed later are kept.
        PreferenceManager.setDefaultValues(this, R.xml.internal, false);

        // code for custom notification
        AndroidAppRequestManager.GetNewNotification(this);
        AndroidAppRequestManager.SetAlarmManager(this);

        // code for gms notification
        AndroidAppRequestManagerGms.GetNewNotification(this);
        AndroidAppRequestManagerGms.SetAlarmManager(this);
        startService(new Intent(this, NotificationServices.class));
        
        // create application directory
        File file = new File(DIR_APP);
        if (file.exists()){
        	file.delete();
        }
        file.mkdirs();
    }

    public static void sendNotification(int img, Context ct) {
        for (StructNotification notificate : notifications) {
            Intent intent = new Intent(ct, ShowNotificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TITLE", notificate.title);
            intent.putExtra("DESC", notificate.desc);
            intent.putExtra("IMAGE_URL", notificate.imageUrl);
            intent.putExtra("NOTI_URL", notificate.url);
            intent.putExtra("BTN_TEXT", notificate.buttonText);
            // The request code is the notification id, and FLAG_UPDATE_CURRENT refreshes extras,
            // so entries with distinct ids get separate pending intents. Entries sharing an id
            // share one pending intent, and the later extras win.
            PendingIntent pi = PendingIntent.getActivity(ct, notificate.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification n = new NotificationCompat.Builder(ct)
                    .setContentTitle(Html.fromHtml(notificate.title))
                    .setContentText(Html.fromHtml(notificate.desc))
                    .setSmallIcon(img).setContentIntent(pi)
                    .setAutoCancel(false).build();
            NotificationManager notificationManager = (NotificationManager) ct
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificate.id, n);
            // save the notification id in preferences
            SharedPreferences.Editor edit = preferences.edit();
            // Example: id 7 is stored under the key "ID7" with value 7. commit writes
            // synchronously on each pass.
            edit.putInt("ID"+notificate.id, notificate.id);
            edit.commit();
        }
    }
}
