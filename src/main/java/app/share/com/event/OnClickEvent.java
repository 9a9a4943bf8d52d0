package app.share.com.event;

import android.view.View;

/**
 * Click listener that drops a second click arriving within MIN_CLICK_DELAY_TIME of the last one,
 * so a double tap does not start a job twice.
 */
public abstract class OnClickEvent implements View.OnClickListener {
    public static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts one delay back, so the first click always passes: any uptime t gives t + 1000 >=
     * 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void singleClick(View v);

    @Override
    public void onClick(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        // Uptime ignores changes to the wall clock. A click at 1500 ms after one at 1000 ms is
        // dropped.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            singleClick(v);
        }
    }
}
