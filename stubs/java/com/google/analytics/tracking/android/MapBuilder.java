/*
 * Stand-in for the analytics service's hit builder (MapBuilder), which cannot be had here and is
 * not rebuilt: it puts an event's fields in a map for the EasyTracker stand-in.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	static final String HIT_TYPE = "hitType";
	private final Map<String, String> mMap = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.mMap.put(HIT_TYPE, "event");
		builder.mMap.put("category", category);
		builder.mMap.put("action", action);
		builder.mMap.put("label", label);
		if (value != null) builder.mMap.put("value", value.toString());
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(mMap);
	}
}
