package com.example.employee.tools;

/** The shared library's Base64 text coder, under the name the app's callers use. */
public class Base64 extends app.share.com.utils.Base64 {
}
