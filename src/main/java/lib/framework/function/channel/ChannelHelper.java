package lib.framework.function.channel;

import android.app.Activity;

import base.app.core.env.AppEnv;
import lib.framework.base.prefs.Prefs;
import lib.framework.function.stats.StatsTracker;

/**
 * What a partner channel's build does on the main page: its first opening is reported once.
 */
public class ChannelHelper {

    public static void apply(Activity activity) {
        String key = "channel_first_open_" + AppEnv.buildInfo.channel;
        // The flag is per channel, and it is set before tracking, so each channel reports its
        // first opening once.
        if (!Prefs.getBoolean(key, false)) {
            Prefs.putBoolean(key, true, null);
            StatsTracker.getInstance().track("channel", AppEnv.buildInfo.channel + "_first_open");
        }
    }
}
