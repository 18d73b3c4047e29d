/*
 * Runs on each alarm tick. It records the current Unix time under "lastalarm" and, when a
 * connection exists, polls for a new notification.
 */
package obradex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import notification.sf;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DEBUG", "Alarm Received : "+sf.getUnixTime());
        sf.SettingManager_WriteString(context, "lastalarm",""+sf.getUnixTime());
        if (sf.hasConnection(context)) AndroidAppRequestManagerGms.GetNewNotification(context);
    }

}
