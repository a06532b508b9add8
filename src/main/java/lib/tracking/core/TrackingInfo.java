package lib.tracking.core;

import lib.framework.base.prefs.Prefs;

/**
 * The install tracking record: when the user first got past the privacy consent (0: not yet).
 */
public class TrackingInfo {
    static final String KEY = "tracking_activate_time";

    public static long getTimestamp() {
        return Prefs.getLong(KEY, 0L);
    }

    /**
     * Records the first activation; later calls keep it.
     */
    public static void activate() {
        // 0 is the unset default, so only the first call writes a time.
        if (getTimestamp() == 0L) {
            Prefs.putLong(KEY, System.currentTimeMillis(), null);
        }
    }
}
