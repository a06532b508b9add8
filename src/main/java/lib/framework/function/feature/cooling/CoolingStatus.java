package lib.framework.function.feature.cooling;

import lib.cleaner.app.module.common.util.StatsKeys;

/**
 * Whether the phone was cooled down a short while ago (the cooling screen records its use with
 * StatsKeys.recordUse(6)); cooling again so soon would find nothing to do.
 */
public class CoolingStatus {
    public static final long RECENT = 3 * 60 * 1000L;

    public static boolean isCooledRecently() {
        long last = StatsKeys.lastUseTime(6);
        // 0 means never used. For example, a use 2 minutes ago gives 120000 < 180000, so it counts
        // as recent.
        return last != 0 && System.currentTimeMillis() - last < RECENT;
    }
}
