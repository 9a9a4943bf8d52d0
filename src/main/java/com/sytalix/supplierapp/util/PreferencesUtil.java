package com.sytalix.supplierapp.util;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads the supplier module's settings (server address and port) from the default preferences. */
public class PreferencesUtil {

	/**
	 * Returns "" when the key has no stored value.
	 */
	public static String readPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}
}
