package lib.framework.core.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within half a second of the one before is a fast click.
 */
public class ClickGuard {
    private static final long INTERVAL = 500L;
    /**
     * Starting at -INTERVAL keeps the first tap from ever being fast, even when elapsedRealtime is
     * still small.
     */
    private static long lastClickTime = -INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < INTERVAL;
        // Every call moves the time on, fast or not. Taps 400 ms apart therefore stay fast for as
        // long as they continue.
        lastClickTime = now;
        return fast;
    }

    public static boolean check() {
        return isFastClick();
    }
}
