/*
 * Listens for incoming SMS broadcasts and pulls the first standalone alphanumeric token of a
 * configured length from each message body. It hands that token to one statically held listener.
 * The length comes from the constructor, and the listener must be set through
 * setOnReceivedMessageListener before a message arrives. After each message part the broadcast is
 * aborted.
 */
package com.sytalix.finance.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, so the listener set through any instance is shared by all instances and outlives
     * each of them.
     */
    private static MessageListener mMessageListener ;
    public  static final  String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    int YZMLENGTH;
    public SMSBroadcastReceiver(int length){
        this.YZMLENGTH = length;
    }
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {

            // The pdus extra holds one raw PDU per message part. Each is decoded separately, so a
            // multipart SMS gives one listener call per part.
            Object[] objects = (Object[]) intent.getExtras().get("pdus");

            for (Object object : objects) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) object);
                String sender = smsMessage.getDisplayOriginatingAddress();
                //短信内容
                String content = smsMessage.getDisplayMessageBody();
                long date = smsMessage.getTimestampMillis();
                Date date1 = new Date(date);
                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = formate.format(date1);

                // When the body has no token of the right length, getyzm returns null and the
                // listener receives null.
                mMessageListener.onReceived(getyzm(content,YZMLENGTH));

                this.abortBroadcast();
            }
        }
    }
    public void setOnReceivedMessageListener(MessageListener messageListener) {
        this.mMessageListener = messageListener;
    }

    public interface MessageListener {
        public void onReceived(String message);
    }
    public String getyzm(String str,int yzmLength) {
        String targetStr = str;
        // With yzmLength 6, "Code 123456, valid" matches 123456 because a space and a comma border
        // it. "A1234567" gives no match because every 6-character run there touches another letter
        // or digit.
        String pattern = "(?<![a-zA-Z0-9])([a-zA-Z0-9]{"+yzmLength+"})(?![a-zA-Z0-9])";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(targetStr);
        // Only the first match is used; group() and group(0) return the same text.
        if (matcher.find()) {
            System.out.println(matcher.group());
            return matcher.group(0);
        }
        return null;
    }

}
