/*
 * Forwards every call to android.util.Log at the matching priority; log and debug both write at
 * debug level.
 */
package lib.framework.base.tools.log;

import android.util.Log;

/**
 * The app's log: each line goes to logcat under its tag.
 */
public class PushLog {

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text null, because Log rejects a null
        // message.
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /**
     * The throwable's text becomes the message, and its stack trace is appended.
     */
    public static void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }
}
