package com.example.employee.tools;

/** The finance module's verification-code check, under the name the app's dialogs use. */
public class MessageUtil extends com.sytalix.finance.tools.MessageUtil {
}
