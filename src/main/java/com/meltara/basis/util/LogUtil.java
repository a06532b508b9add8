package com.meltara.basis.util;

import android.util.Log;

/**
 * Log of the measurement library: each line goes to logcat under its tag.
 */
public class LogUtil {

    public static void d(String tag, String message) {
        // A null message is logged as "null" rather than passed to Log.d as null.
        Log.d(tag, String.valueOf(message));
    }
}
