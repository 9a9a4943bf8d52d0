package app.share.com.utils;

public class Base64 {
    /** Standard Base64 text of the bytes, on one line. */
    public static String getBase64(byte[] bytes) {
        // Without NO_WRAP, Android breaks the text every 76 characters and appends a newline.
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
