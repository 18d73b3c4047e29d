/*
 * Stand-in for the analytics service's tracker (EasyTracker), which cannot be had here and is
 * not rebuilt. It sends nothing: it keeps the hits it is given and logs them.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {
	private static final String TAG = "EasyTracker";
	private static EasyTracker sInstance;
	private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context ctx) {
		if (sInstance == null) sInstance = new EasyTracker();
		return sInstance;
	}

	public synchronized void send(Map<String, String> params) {
		mHits.add(new HashMap<String, String>(params));
		Log.i(TAG, "hit " + params);
	}

	public void activityStart(Activity activity) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put(MapBuilder.HIT_TYPE, "screen");
		hit.put("screen", activity.getClass().getName());
		send(hit);
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "stop " + activity.getClass().getName());
	}
}
