package com.example.employee.tools;

/** The HMAC-SHA256 signer of the shared library, under the name the app's callers use. */
public class HmacSHA256Util extends app.share.com.okhttp.utils.HmacSHA256Util {
}
