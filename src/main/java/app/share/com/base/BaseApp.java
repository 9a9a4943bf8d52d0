/*
 * Sets up process-wide state when the app starts. It stores the application context in a static
 * field for code that has no Context of its own. It also registers lifecycle callbacks that report
 * activities to ActivityManager. Only the created and resumed events update the current activity;
 * the other callbacks are left empty.
 */
package app.share.com.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.share.com.manager.ActivityManager;

/**
 * Application base of the app: keeps the application context for code without one (the request
 * signing in SharepreUtil) and tells ActivityManager which activity is in front.
 */
public class BaseApp extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        // This is null until onCreate below has run.
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Setting the activity on creation as well makes it current before it reaches
                // onResume.
                ActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming makes it current again, so returning to an earlier screen names that
                // screen.
                ActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
