/*
 * Holds the front activity in a lazily created singleton, through a weak reference, so remembering
 * it does not keep a finished activity in memory.
 */
package app.share.com.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front; BaseApp updates it from the activity lifecycle.
 */
public class ActivityManager {
    private static ActivityManager activityManager;
    private WeakReference<Activity> currentActivity;

    public static ActivityManager getInstance() {
        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    public Activity getCurrentActivity() {
        // Returns null before any activity has been set, and also once the activity has been
        // garbage-collected.
        return currentActivity == null ? null : currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
