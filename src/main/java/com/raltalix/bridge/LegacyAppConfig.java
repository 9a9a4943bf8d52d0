/*
 * Reads every entry from the "config" shared preferences and converts them once into a React
 * Native WritableMap. load returns null when the preferences are empty, so callers can tell that
 * there is nothing to hand over.
 */
package com.raltalix.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/**
 * The settings an earlier native version of the app kept in the "config" preferences
 * (NativeBridgeModule.PREFERENCE_KEY), handed to the React Native side once so it can take them
 * over.
 */
public class LegacyAppConfig {
	private final Map<String, ?> values;

	private LegacyAppConfig(Map<String, ?> values) {
		this.values = values;
	}

	/** The stored settings, or null when the earlier version left none. */
	public static LegacyAppConfig load(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NativeBridgeModule.PREFERENCE_KEY, Context.MODE_PRIVATE);
		Map<String, ?> all = sp.getAll();
		// An empty preferences file gives null rather than an empty config, so callers must check
		// for null before calling toWritableMap.
		return all.isEmpty() ? null : new LegacyAppConfig(all);
	}

	public WritableMap toWritableMap() {
		WritableMap map = Arguments.createMap();
		for (Map.Entry<String, ?> entry : values.entrySet()) {
			Object v = entry.getValue();
			// The order matters: Integer is tested before the general Number case so whole ints
			// stay ints, while a Long or Float falls through to a double (a stored Long 5 becomes
			// 5.0). Anything else, including string sets, is passed on as String.valueOf.
			if (v instanceof Boolean) {
				map.putBoolean(entry.getKey(), (Boolean) v);
			} else if (v instanceof Integer) {
				map.putInt(entry.getKey(), (Integer) v);
			} else if (v instanceof Number) {
				map.putDouble(entry.getKey(), ((Number) v).doubleValue());
			} else {
				map.putString(entry.getKey(), String.valueOf(v));
			}
		}
		return map;
	}
}
