package com.sytalix.finance.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of a password before it is sent: the server keeps and compares only this value.
 */
public class MessageUtil {

    /** MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String getMessageCode(String text) {
        try {
            // A null text is digested as empty text.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 bytes becomes two hex digits, giving 32 characters; byte 0x0a is
                // written as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
