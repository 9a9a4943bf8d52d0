/*
 * Each public method passes a set of permissions and its own request code to access. That method
 * stops at the first permission not yet granted and asks for the whole set at once. A false result
 * means the system dialog is showing. The user's answer arrives later in the activity's
 * onRequestPermissionsResult, under that request code.
 */
package app.share.com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks a runtime permission and, when it is not granted yet, asks the user for it. Returns
 * whether the permission is held now.
 */
public class AndroidPermission {
    public static final int REQUEST_INTERNAL = 101;
    public static final int REQUEST_LOCATION = 102;

    public static boolean accessInternalPermission(Activity activity) {
        return access(activity, REQUEST_INTERNAL, Manifest.permission.INTERNET);
    }

    public static boolean accessLocationPermission(Activity activity) {
        return access(activity, REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static boolean access(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested, not only the missing entry.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        // Returns true only when every listed permission is already granted, which also holds for
        // an empty list.
        return true;
    }
}
