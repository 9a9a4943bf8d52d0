package app.share.com;

import android.app.Activity;
import android.util.Log;

import app.share.com.okhttp.utils.SharepreUtil;

/**
 * Global handling of a failed status in the server's envelope, after the caller's onError.
 */
public class ExceptionHandler {
    /** Status the server answers when the signed Authorization is not accepted. */
    public static final int STATUS_UNAUTHORIZED = 401;

    /**
     * Runs for every failed status. Other statuses are only logged. A null activity also means the
     * stored login is left in place.
     */
    public static void exceptionHandler(int status, String body, Activity activity) {
        Log.e("http", "status " + status + ": " + body);
        // Only 401 clears the login. Status is the envelope's status, not the HTTP code.
        if (status == STATUS_UNAUTHORIZED && activity != null) {
            // The stored login no longer signs requests; drop it so the next entry logs in again.
            SharepreUtil.setUserData(activity, "loginInformation", "");
        }
    }
}
