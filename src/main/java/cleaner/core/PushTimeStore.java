package cleaner.core;

import lib.framework.base.prefs.Prefs;

/**
 * When each local push was last shown (milliseconds, 0 when never); a push writes its time under
 * its own key when its notification shows.
 */
public class PushTimeStore {

    public static long getLastCoolPushTime() {
        return Prefs.getLong("last_cool_push_time", 0L);
    }

    public static long getLastRamPushTime() {
        return Prefs.getLong("last_ram_push_time", 0L);
    }

    public static long getLastRubbishPushTime() {
        return Prefs.getLong("last_rubbish_push_time", 0L);
    }

    /**
     * A push's gates see this time only if its getLastPushTime reads this key; otherwise it always
     * looks never shown.
     */
    public static void setLastPushTime(String key, long time) {
        Prefs.putLong(key, time, null);
    }
}
