package app.share.com.okhttp.callback;

import android.util.Log;

import okhttp3.Call;

/**
 * Result of one HttpManager request, always called on the main thread. success gets the "data"
 * part of the server's envelope; onError(String) gets the server's message for a failed status,
 * onError(Call, Exception) a failure of the call itself.
 */
public abstract class RequestCallback {

    /**
     * Does nothing unless overridden.
     */
    public void success(String data) {
    }

    /**
     * Both onError overloads only log unless overridden, so the user sees nothing.
     */
    public void onError(Call call, Exception e) {
        Log.e("http", "request failed: " + e);
    }

    public void onError(String message) {
        Log.e("http", "server error: " + message);
    }
}
