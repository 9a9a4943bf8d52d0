/*
 * Receives TimerManager's countdown: onTick once each second, then finish once.
 */
package app.share.com.impl;

public interface CountDownTimerCallback {
    /** Seconds left. */
    void onTick(int time);

    void finish();
}
