package com.example.employee.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.employee.app.MyApplication;

/**
 * The wallet's lock settings (fingerprint, gesture and whether the gesture line shows). They live
 * in "setHanhlepw", which a login as another user clears.
 */
public class PreferenceCache {
	private static final String FINGER = "fingerFlg";
	private static final String GESTURE = "gestureFlag";
	private static final String GES_LINE = "gesLine";

	/**
	 * Fetched on each call. Android caches the instance per file name, so this stays cheap.
	 */
	private static SharedPreferences sp() {
		return MyApplication.getApplication().getSharedPreferences("setHanhlepw", Context.MODE_PRIVATE);
	}

	public static boolean getFingerFlg() {
		return sp().getBoolean(FINGER, false);
	}

	public static void putFingerFlg(boolean flag) {
		// commit writes synchronously, so the flag is on disk before this returns.
		sp().edit().putBoolean(FINGER, flag).commit();
	}

	public static boolean getGestureFlag() {
		return sp().getBoolean(GESTURE, false);
	}

	public static void putGestureFlag(boolean flag) {
		sp().edit().putBoolean(GESTURE, flag).commit();
	}

	public static boolean getGesLine() {
		// Unlike the two lock flags, the gesture line shows when it has never been set.
		return sp().getBoolean(GES_LINE, true);
	}

	public static void putGesLine(boolean show) {
		sp().edit().putBoolean(GES_LINE, show).commit();
	}
}
