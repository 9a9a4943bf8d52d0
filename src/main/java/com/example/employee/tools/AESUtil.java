package com.example.employee.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the password that the login and password screens send: AES/CBC/PKCS5Padding over the
 * UTF-8 text, with the key below as key and IV, written as Base64 without line breaks.
 */
public class AESUtil {
	private static final String KEY = "HSSCMEmployeeApp";
	private static AESUtil instance;

	public static synchronized AESUtil getInstance() {
		if (instance == null) {
			instance = new AESUtil();
		}
		return instance;
	}

	public String encrypt(String text) throws Exception {
		// The key bytes are also the IV, and a CBC IV must be 16 bytes, so the key text must stay
		// exactly 16 UTF-8 bytes (AES-128).
		byte[] key = KEY.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
		// With key and IV fixed, the same text always gives the same output.
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
