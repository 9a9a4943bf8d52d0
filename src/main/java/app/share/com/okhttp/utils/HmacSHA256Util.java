/*
 * Computes an HMAC-SHA256 of data under the given key and returns the raw MAC bytes. It returns
 * null when the algorithm is unavailable or the key is rejected.
 */
package app.share.com.okhttp.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA256Util {
    private static final String ALGORITHM_HMACSHA256 = "HmacSHA256";

    public static byte[] encodeHmacSHA256(byte[] data, byte[] key)
    {
        Mac mac;
        try {
            mac=Mac.getInstance(ALGORITHM_HMACSHA256);
            mac.init(new SecretKeySpec(key, ALGORITHM_HMACSHA256));
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (InvalidKeyException e) {
            return null;
        }
        return mac.doFinal(data);
    }
    /**
     * Encodes the text as UTF-8 bytes first, then delegates to the byte-array overload.
     */
    public static byte[] encodeHmacSHA256(String data, byte[] key) throws UnsupportedEncodingException {
        return encodeHmacSHA256(data.getBytes("UTF-8"), key);
    }
}
