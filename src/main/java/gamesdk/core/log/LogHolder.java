/*
 * Forwards SDK log lines to android.util.Log at debug, info and error levels, each under the
 * caller's tag.
 */
package gamesdk.core.log;

import android.util.Log;

/**
 * The game SDK's log: each line goes to logcat under its tag.
 */
public class LogHolder {

    public static class SdkLogger {

        public static void d(String tag, String message) {
            // String.valueOf makes a null message print as "null" instead of being passed on as
            // null.
            Log.d(tag, String.valueOf(message));
        }

        public static void info(String tag, String message) {
            Log.i(tag, String.valueOf(message));
        }

        public static void e(String tag, String message, Throwable error) {
            Log.e(tag, String.valueOf(message), error);
        }

        /**
         * Same level and output as e.
         */
        public static void error(String tag, String message, Throwable error) {
            e(tag, message, error);
        }
    }
}
