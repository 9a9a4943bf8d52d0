package com.sytalix.finance.tools;

import android.util.Log;

import com.sytalix.finance.base.AppConfig;

/**
 * Log output switched and filtered by AppConfig: nothing is written unless DEBUG_ENABLE is set,
 * and only messages at AppConfig.LOG_LEVEL or above.
 */
public class LogUtil {

    public static void verbose(String msg) {
        print(Log.VERBOSE, AppConfig.DEBUG_TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, AppConfig.DEBUG_TAG, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, AppConfig.DEBUG_TAG, msg);
    }

    private static void print(int priority, String tag, String msg) {
        // Log priorities rise from VERBOSE to ERROR, so with LOG_LEVEL at Log.DEBUG verbose output
        // is dropped and debug and error are kept.
        if (AppConfig.DEBUG_ENABLE && priority >= AppConfig.LOG_LEVEL) {
            // String.valueOf writes a null msg as "null" instead of passing null on.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
