/*
 * Receives a loaded tab-switch ad and keeps it in the manager with showPending set, so a later
 * switch can show it; failed loads are only logged.
 */
package lib.cleaner.app.business.tab;

import android.app.Activity;

import com.galneto.cleaner.business.ui.TabSwitchAdManager;
import com.talrobex.ad.cache.AdBridgeLoader;

import app.base.ad.data.AdResult;
import lib.framework.ad.data.QuitSplashAd;
import lib.framework.base.tools.log.PushLog;

/**
 * A tab-switch ad has loaded: it waits in the manager for the next switch, unless the page is
 * closing.
 */
public class TabAdLoadListener implements AdBridgeLoader.AdListener {
    public final TabSwitchAdManager manager;
    public final Activity activity;

    public TabAdLoadListener(TabSwitchAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdResult result) {
        // An ad for a page that is finishing, or one that is not a QuitSplashAd, is destroyed at
        // once, since it is not stored anywhere here.
        if (activity.isFinishing() || !(result instanceof QuitSplashAd)) {
            result.destroy();
            return;
        }
        manager.ad = (QuitSplashAd) result;
        manager.showPending = true;
    }

    @Override
    public void onAdFailed(int code, String message) {
        PushLog.info("tab_switch_key", "load failed: " + code + " " + message);
    }
}
