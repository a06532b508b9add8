package lib.cleaner.app.module.common.util;

import android.util.SparseArray;

import lib.framework.base.prefs.Prefs;

/**
 * The stats event names of each page type (1 trash, 2 QQ, 3 WeChat, 4 notifications, 5 boost,
 * 6 cooling, 7 deep clean, 11 quick clean, 14 duplicate files, 15 APKs, 16 power saving), and
 * how often and when each function was last used. A function screen calls recordUse(pageType)
 * each time it has done its work.
 */
public class StatsKeys {
    /**
     * 10 minutes is 600000 ms.
     */
    public static final long TEN_MINUTES = 10 * 60 * 1000L;
    static final SparseArray<String> NAMES = new SparseArray<>();

    static {
        NAMES.put(1, "clean");
        NAMES.put(2, "qq_clean");
        NAMES.put(3, "wx_clean");
        NAMES.put(4, "notification_clean");
        NAMES.put(5, "speed");
        NAMES.put(6, "cooling");
        NAMES.put(7, "deep_clean");
        NAMES.put(11, "fast_clean");
        NAMES.put(14, "repeat_file");
        NAMES.put(15, "apk_clean");
        NAMES.put(16, "power_saving");
    }

    /** The function's event name, or its result page's when resultPage is true. */
    public static String eventName(int pageType, boolean resultPage) {
        // Types missing from the table get "page_<type>", for example 8 gives "page_8".
        String name = NAMES.get(pageType, "page_" + pageType);
        // For example, 1 with resultPage gives "clean_result".
        return resultPage ? name + "_result" : name;
    }

    /** The event name of the taps on a result page's list. */
    public static String pageEventName(int pageType) {
        // For example, 3 gives "result_list_wx_clean".
        return "result_list_" + eventName(pageType, false);
    }

    /** Counts one use of the function of a page type, now. */
    public static void recordUse(int pageType) {
        // The count and the time are separate keys, each suffixed with the page type.
        Prefs.putInt("sp_key_use_count_" + pageType, useCount(pageType) + 1, null);
        Prefs.putLong("sp_key_last_use_time_" + pageType, System.currentTimeMillis(), null);
    }

    public static int useCount(int pageType) {
        return Prefs.getInt("sp_key_use_count_" + pageType, 0);
    }

    /** The time of the last use in milliseconds, 0 when never used. */
    public static long lastUseTime(int pageType) {
        return Prefs.getLong("sp_key_last_use_time_" + pageType, 0L);
    }

    /**
     * A function never used, with time 0, is never within ten minutes. A time in the future counts
     * as within.
     */
    public static boolean usedWithinTenMinutes(int pageType) {
        long last = lastUseTime(pageType);
        return last != 0 && System.currentTimeMillis() - last < TEN_MINUTES;
    }
}
