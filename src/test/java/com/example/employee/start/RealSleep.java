package com.example.employee.start;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock with sleeps that take real time off the main thread, so that the banners' scroll
 * threads (a sleep, then a post to the main thread, in a loop) wait between posts as on a device
 * instead of flooding the main looper while the fake clock runs ahead. Every run uses it
 * (robolectric.properties).
 */
@Implements(SystemClock.class)
public class RealSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long ms) {
        // The main thread keeps the fake clock's sleep, so its time stays under the test's
        // control; only other threads wait in real time.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(ms);
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The flag is set again, so the thread's loop can see the interrupt and end.
            Thread.currentThread().interrupt();
        }
    }
}
