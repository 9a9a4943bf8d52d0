/*
 * Drives a TextView through a CountDownTimer countdown. The caller builds it with the total and
 * tick lengths in milliseconds and then starts it.
 */
package com.sytalix.finance.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a get-code button: disabled and showing the seconds left, then enabled again.
 */
public class TimeCount extends CountDownTimer {
    private TextView textView;

    public TimeCount(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        // Integer division cuts down, so 59,600 ms left shows "59S".
        textView.setText(millisUntilFinished / 1000 + "S");
    }

    @Override
    public void onFinish() {
        // Restores the retry text and makes the view tappable again once the timer ends.
        textView.setText("重新获取");
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
