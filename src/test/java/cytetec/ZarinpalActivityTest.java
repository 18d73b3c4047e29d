/*
 * Starts ZarinpalActivity with the mail, mobil and serial extras and checks three things: the
 * payment request it builds, its activation dialog, and its refusal of a launch with no extras.
 * The request URL is shown in txtUrl, loaded in the WebView and opened in a browser by btnBack. In
 * it the mail is Base64-encoded and the phone and serial are left plain. The activation dialog
 * checks its input locally before any request: a blank code and a disconnected network each give
 * their own toast.
 */
package cytetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZarinpalActivityTest {

	private static Activity start(String mail, String mobil, String serial) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ZarinpalActivity.class)
				.putExtra("mail", mail).putExtra("mobil", mobil).putExtra("serial", serial);
		return Robolectric.buildActivity(ZarinpalActivity.class, i).setup().get();
	}

	@Test
	public void requestUrlIsShownAndLoaded() {
		Activity a = start("payer@mail.example", "09121234567", "358240051111110");
		String url = ((TextView) a.findViewById(R.id.txtUrl)).getText().toString();
		// Standard Base64 of the UTF-8 bytes. startsWith and endsWith leave room for anything the
		// URL carries between mail and mobil.
		String mail = Base64.getEncoder().encodeToString("payer@mail.example".getBytes(StandardCharsets.UTF_8));
		assertTrue(url, url.startsWith("http://billing.example/android/request.php?id=16&mail=" + mail));
		assertTrue(url, url.endsWith("&mobil=09121234567&serial=358240051111110"));
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.myWebView)).getLastLoadedUrl());
		a.findViewById(R.id.btnBack).performClick();
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(url, browser.getDataString());
	}

	@Test
	public void activationDialogChecksNetworkAndEmptyCode() {
		// Empty mail and serial still let the activity open, since the extras are present.
		Activity a = start("", "09121234567", "");
		a.findViewById(R.id.btnEnterActivationCode).performClick();
		Dialog three = ShadowDialog.getLatestDialog();
		assertTrue(three.isShowing());
		((EditText) three.findViewById(R.id.txtActivationCode)).setText("  ");
		// A code of only spaces gets the empty-code toast.
		three.findViewById(R.id.btnActivation).performClick();
		assertEquals("کدفعالسازی راواردکنید", ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A Wi-Fi network in the DISCONNECTED state makes the network check fail on the next
		// click.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		three.findViewById(R.id.btnActivation).performClick();
		assertEquals("لطفابه اینترنت متصل شوید.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutExtrasItCloses() {
		// With no intent extras, the activity toasts and finishes during setup.
		Activity a = Robolectric.buildActivity(ZarinpalActivity.class).setup().get();
		assertTrue(a.isFinishing());
		assertEquals("bundle not set", ShadowToast.getTextOfLatestToast());
	}
}
