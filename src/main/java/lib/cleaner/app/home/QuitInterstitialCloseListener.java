/*
 * Ends the app after the interstitial exit ad closes. The full-screen exit listener also calls the
 * static quit, so both exit ads share the same close event, show recording and shutdown.
 */
package lib.cleaner.app.home;

import com.galneto.cleaner.home.MainActivity;
import com.talrobex.ad.cache.AdBridgeLoader;

import lib.framework.function.adconfig.AdConfigManager;
import lib.framework.function.adconfig.entity.AdPositionConfig;
import lib.framework.function.stats.StatsTracker;

/**
 * The interstitial exit ad was closed: the show counts against the exit ad's daily cap and the app
 * closes.
 */
public class QuitInterstitialCloseListener implements AdBridgeLoader.AdListener {
    public final MainActivity activity;

    public QuitInterstitialCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClose() {
        quit(activity);
    }

    static void quit(MainActivity activity) {
        StatsTracker.getInstance().event(MainActivity.AD_QUIT_CATEGORY, "close");
        AdPositionConfig config = AdConfigManager.getInstance().getConfig("exit_main_page_key");
        // With no config for exit_main_page_key the show goes unrecorded, but the app still
        // closes.
        if (config != null) {
            config.recordShow();
        }
        activity.finishAllActivities();
    }
}
