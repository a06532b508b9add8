package lib.cleaner.app.module.speed.state;

import lib.cleaner.app.module.common.util.StatsKeys;

/**
 * Whether the phone was boosted a short while ago (the boost screen records its use with
 * StatsKeys.recordUse(5)); boosting again so soon would free nothing.
 */
public class OneKeySpeedHelper {
    /**
     * Three minutes in milliseconds.
     */
    public static final long RECENT = 3 * 60 * 1000L;

    public static boolean isRecentlySped() {
        long last = StatsKeys.lastUseTime(5);
        // 0 means no use was recorded, which does not count as recent.
        return last != 0 && System.currentTimeMillis() - last < RECENT;
    }
}
