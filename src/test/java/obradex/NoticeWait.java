package obradex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import notification.sf;

/** Test helper for the notice tests: bounded waits and the stand-in's stored notices. */
public final class NoticeWait {

	/** Idles the main looper until c gives a value other than null or false, for at most 10 s. */
	public static <T> T until(Callable<T> c) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		for (;;) {
			shadowOf(Looper.getMainLooper()).idle();
			T v = c.call();
			if (v != null && !Boolean.FALSE.equals(v)) return v;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}

	/** The next activity started for cls (others started meanwhile are passed over). */
	public static Intent started(final Application app, final Class<?> cls) throws Exception {
		return until(() -> {
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
				if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
			return null;
		});
	}

	/** Waits for the second server's notice of the Application's start (its manager stores the id it showed). */
	public static void startDone(final Application app) throws Exception {
		until(() -> !sf.SettingManager_ReadString(app, "lastnotificationsee").equals("0"));
	}

	/** Entry i of the stand-in's data file stubs/server/data/name (key: its host, or null for a top-level list). */
	public static JSONObject data(String name, String key, int i) throws Exception {
		String s = new String(Files.readAllBytes(Paths.get("stubs/server/data", name)), StandardCharsets.UTF_8);
		JSONArray a = key == null ? new JSONArray(s) : new JSONObject(s).getJSONArray(key);
		return a.getJSONObject(i);
	}
}
