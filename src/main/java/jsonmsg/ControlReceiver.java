/*
 * Static helpers that switch three of the app's manifest broadcast receivers on or off at runtime
 * through PackageManager, with one enable and one disable method for each receiver class. Each
 * builds a ComponentName from the given context's package and the receiver class, then sets its
 * enabled state. That state persists across reboots until it is changed again, so callers pair the
 * enable and disable calls to move the app between two states.
 */
package jsonmsg;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import obradex.AlarmReceiver;
import obradex.BootReceiver;
import obradex.NetworkStateChanged;

public class ControlReceiver {
    public static void enableBroadcastReceiverAlarmReceiver(final Context ctx) {
        ComponentName receiver = new ComponentName(ctx, AlarmReceiver.class);
        PackageManager pm = ctx.getPackageManager();

        // DONT_KILL_APP keeps the calling process alive while the component state changes; without
        // it the system may stop the app, ending the activity that asked for the switch.
        pm.setComponentEnabledSetting(receiver,
        		PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
	/**
	 * Mirror of the enable method above: once disabled, the receiver gets no broadcasts, including
	 * those declared in the manifest, until it is enabled again.
	 */
	public static void disableBroadcastReceiveAlarmReceiverr(final Context ctx) {
        ComponentName receiver = new ComponentName(ctx, AlarmReceiver.class);
        PackageManager pm = ctx.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
        		PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
    public static void enableBroadcastReceiverBootReceiver(final Context ctx) {
        ComponentName receiver = new ComponentName(ctx, BootReceiver.class);
        PackageManager pm = ctx.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
        		PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
	public static void disableBroadcastReceiveBootReceiver(final Context ctx) {
        ComponentName receiver = new ComponentName(ctx, BootReceiver.class);
        PackageManager pm = ctx.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
        		PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
    public static void enableBroadcastReceiverNetworkStateChanged(final Context ctx) {
        ComponentName receiver = new ComponentName(ctx, NetworkStateChanged.class);
        PackageManager pm = ctx.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
        		PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
	public static void disableBroadcastReceiveNetworkStateChanged(final Context ctx) {
        ComponentName receiver = new ComponentName(ctx, NetworkStateChanged.class);
        PackageManager pm = ctx.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
        		PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    	}
}
