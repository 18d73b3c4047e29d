/*
 * Checks ControlReceiver's six static methods, each of which enables or disables one of the three
 * obradex receivers, by asking the package manager whether an explicit broadcast to each receiver
 * would be delivered.
 */
package jsonmsg;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.function.Consumer;

import obradex.AlarmReceiver;
import obradex.BootReceiver;
import obradex.NetworkStateChanged;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlReceiverTest {

	/** Job 24: each method turns its own obradex receiver on or off, and no other. */
	@Test
	public void enablesAndDisablesTheThreeReceivers() {
		Context app = RuntimeEnvironment.getApplication();
		Class<?>[] receivers = {AlarmReceiver.class, BootReceiver.class, NetworkStateChanged.class};
		List<Consumer<Context>> on = List.of(ControlReceiver::enableBroadcastReceiverAlarmReceiver,
				ControlReceiver::enableBroadcastReceiverBootReceiver, ControlReceiver::enableBroadcastReceiverNetworkStateChanged);
		List<Consumer<Context>> off = List.of(ControlReceiver::disableBroadcastReceiveAlarmReceiverr,
				ControlReceiver::disableBroadcastReceiveBootReceiver, ControlReceiver::disableBroadcastReceiveNetworkStateChanged);
		// Receivers are turned on in order, so after step i only receivers 0 to i answer. Then
		// they are turned off in order, so after step i only those after i answer. This shows each
		// call changes its own receiver and no other.
		for (int i = 0; i < 3; i++) {
			on.get(i).accept(app);
			for (int j = 0; j < 3; j++)
				assertEquals(j <= i, delivered(app, receivers[j]));
		}
		for (int i = 0; i < 3; i++) {
			off.get(i).accept(app);
			for (int j = 0; j < 3; j++)
				assertEquals(j > i, delivered(app, receivers[j]));
		}
	}

	/** Whether Android finds the receiver for a broadcast to it (the manifest leaves them off). */
	static boolean delivered(Context app, Class<?> receiver) {
		// The intent names the receiver class, so an empty result means that component is
		// currently disabled.
		return !app.getPackageManager().queryBroadcastReceivers(new Intent(app, receiver), 0).isEmpty();
	}
}
