package modules.app.cleaner.business.common.util;

import java.util.Calendar;

import lib.framework.base.prefs.Prefs;

/**
 * Counts the function guides shown today in sp_key_function_guide_time: the day of the year in
 * the last three digits, the count above them (42123: 42 guides on day 123).
 */
public class GuideHelper {

    public static void recordShow() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int saved = Prefs.getInt("sp_key_function_guide_time", 0);
        // A different stored day restarts the count: 42122 on day 123 gives count 0.
        int count = saved % 1000 == today ? saved / 1000 : 0;
        // 42123 on day 123 becomes 43123; a restarted count stores 1123.
        Prefs.putInt("sp_key_function_guide_time", (count + 1) * 1000 + today, null);
    }
}
