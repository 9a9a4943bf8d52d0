package app.share.com.utils;

import android.os.CountDownTimer;

import app.share.com.impl.CountDownTimerCallback;

/**
 * Runs the countdown before a new verification code may be asked for: one tick a second from
 * COUNTDOWN_SECONDS down to 1, then finish.
 */
public class TimerManager {
    public static final int COUNTDOWN_SECONDS = 60;
    private static TimerManager timerManager;

    public static TimerManager getInstance() {
        if (timerManager == null) {
            timerManager = new TimerManager();
        }
        return timerManager;
    }

    public CountDownTimer Timer(final CountDownTimerCallback callback) {
        // 60 000 ms in total, with a tick every 1000 ms.
        CountDownTimer timer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive a few ms under each whole second, e.g. 58 990 ms. Rounding shows
                // that as 59, where truncating would give 58.
                callback.onTick((int) Math.round(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                callback.finish();
            }
        };
        timer.start();
        return timer;
    }
}
