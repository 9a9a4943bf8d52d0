package com.example.employee.tools;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/** Base64 of a text's UTF-8 bytes, without line breaks. */
public class Base64Util {

	public String EncodingString(String text) {
		try {
			// Every Java runtime must support UTF-8, so the "" fallback is not expected in
			// practice.
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
