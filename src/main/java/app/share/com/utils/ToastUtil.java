package app.share.com.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * A null context (a fragment already detached) or an empty message shows nothing.
     */
    public static void show(Context context, String message) {
        // Blank text of spaces is still shown; only null or zero length is skipped.
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
