/*
 * When the tab-switch ad closes, logs a close event and gives the manager the close time from
 * SystemClock.elapsedRealtime(), a clock counted since boot that changes to the wall clock do not
 * move.
 */
package lib.cleaner.app.business.tab;

import android.os.SystemClock;

import com.galneto.cleaner.business.ui.TabSwitchAdManager;
import com.talrobex.ad.cache.AdBridgeLoader;

import lib.framework.function.stats.StatsTracker;

/**
 * The tab-switch ad was closed: the manager counts the show.
 */
public class TabAdCloseListener implements AdBridgeLoader.AdListener {
    public final TabSwitchAdManager manager;

    public TabAdCloseListener(TabSwitchAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClose() {
        StatsTracker.getInstance().track("tab_switch_key", "close");
        manager.onShown(SystemClock.elapsedRealtime());
    }
}
