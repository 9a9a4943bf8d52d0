/*
 * Holds one Activity in a static field so other code can finish it later; setActivity replaces it.
 */
package com.sytalix.finance.tools;

import android.app.Activity;

public class CloseActivity {
	private static Activity activity;

	public static void setActivity(Activity activity) {
		CloseActivity.activity = activity;
	}

	public static void closeActivity() {
		if (activity == null) {
			return;
		}
		activity.finish();
	}
}
