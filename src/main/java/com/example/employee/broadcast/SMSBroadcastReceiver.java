/*
 * Gets every incoming SMS broadcast, joins the parts of the message and hands the first
 * stand-alone run of 4 to 6 digits to a registered listener. Without a listener, or for any other
 * action, it does nothing.
 */
package com.example.employee.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the verification code (the first run of 4 to 6 digits) out of an incoming SMS. */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	public interface MessageListener {
		void onReceived(String message);
	}

	private MessageListener listener;

	public void setOnReceivedMessageListener(MessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Returns before reading the intent when nobody is listening or the broadcast is not an
		// SMS arrival.
		if (listener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			return;
		}
		StringBuilder body = new StringBuilder();
		// A long message can arrive as several parts; they are joined in order first so a code
		// split across parts is still found, and null parts are skipped.
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			if (sms != null) {
				body.append(sms.getMessageBody());
			}
		}
		// The lookbehind and lookahead keep the match from being part of a longer number:
		// "1234567" gives no match, while "code 48213." gives "48213".
		Matcher m = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(body);
		// Only the first match is delivered; with no match the listener is not called.
		if (m.find()) {
			listener.onReceived(m.group());
		}
	}
}
