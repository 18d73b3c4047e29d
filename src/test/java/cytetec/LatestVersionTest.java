/*
 * Checks what MainActivity does with the version reply that LatestVersion receives. The reply
 * yields a newer-version dialog whose button opens a download link, and a banner whose title, text
 * and image come from the same reply and whose click opens another link. start settles pending
 * work, clears queued started activities and launches MainActivity, so assertOpens sees only
 * intents from that launch. The second test shows three cases: no dialog when the package's
 * versionCode is 17, nothing shown without a network, and nothing shown for a reply missing keys.
 */
package cytetec;

import static jsonmsg.RegisterAdsTest.settle;
import static jsonmsg.RegisterAdsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;
import ir.telvovio.besharatnia.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LatestVersionTest {

	static Activity start() {
		settle();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void assertOpens(Activity a, String link) {
		// Consumes the next started intent; a NullPointerException here means nothing was started.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(link, i.getDataString());
	}

	@Test
	public void newerVersionDialogAndBanner() {
		Activity a = start();
		View banner = a.findViewById(R.id.layout_banner);
		ImageView image = a.findViewById(R.id.banner_image);
		// The dialog, the banner and its image arrive at different times, so the wait needs all
		// three. The image counts as loaded once it is a BitmapDrawable.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && banner.getVisibility() == View.VISIBLE
				&& image.getDrawable() instanceof BitmapDrawable);
		Dialog d = ShadowDialog.getLatestDialog();
		View content = d.getWindow().getDecorView();
		assertEquals("نسخه جدید", text(content, R.id.last_dialog_title));
		assertTrue(text(content, R.id.last_message_text).startsWith("نسخه تازه برنامه آماده است."));
		d.findViewById(R.id.last_btn_download).performClick();
		assertOpens(a, "http://apps.example/?p=16");

		assertEquals("برنامه پیشنهادی", text(a.getWindow().getDecorView(), R.id.banner_title));
		assertEquals("برنامه‌ای دیگر از همین سازنده را ببینید.", text(a.getWindow().getDecorView(), R.id.banner_text));
		banner.performClick();
		assertOpens(a, "http://apps.example/?p=693");
	}

	@Test
	public void noDialogWhenUpToDateOrIncompleteNothingOffline() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With the installed versionCode raised to 17, the reply leads to no dialog, while the
		// banner still appears.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 17;
		Activity a = start();
		View banner = a.findViewById(R.id.layout_banner);
		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		assertNull(ShadowDialog.getLatestDialog());

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 16;
		// With no active network, the banner ends GONE and no dialog opens.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		a = start();
		settle();
		assertEquals(View.GONE, a.findViewById(R.id.layout_banner).getVisibility());
		assertNull(ShadowDialog.getLatestDialog());

		// a reply that lacks a key shows nothing
		new LatestVersion(a).onPostExecute(new JSONObject("{\"app_id\":\"16\"}"));
		// Calling onPostExecute directly skips the network; the JSON holds only app_id.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
