package obradex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notification.sf;

/**
 * BootReceiver is set to run at device boot time from the manifest file. It
 * basically restarts the AlarmManager to check the website.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent arg1) {
        sf.SettingManager_WriteString(context, "lastalarmgms","0");
        AndroidAppRequestManagerGms.SetAlarmManager(context);
    }
}
