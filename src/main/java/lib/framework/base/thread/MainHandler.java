/*
 * Wraps one Handler bound to the main looper. post, execute and submit all queue the runnable in
 * the same way, and remove cancels queued runs.
 */
package lib.framework.base.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void execute(Runnable runnable) {
        handler.post(runnable);
    }

    public static void submit(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Removes only queued, not yet started runs of this same Runnable instance.
     */
    public static void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
