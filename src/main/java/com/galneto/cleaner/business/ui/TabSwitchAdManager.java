package com.galneto.cleaner.business.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.talrobex.ad.cache.AdBridgeLoader;

import app.base.ad.data.AdResult;
import lib.framework.ad.data.QuitSplashAd;
import lib.framework.function.adconfig.AdConfigManager;
import lib.framework.function.adconfig.entity.AdPositionConfig;

/**
 * The full-screen ad of a tab switch on the main page (position home_pop_chaping): a switch loads
 * it, a later switch shows it; at most showLimit shows (what is left of the position's daily cap
 * when the page opens), at least interval ms apart. It lives with the main page, whose lifecycle
 * it observes.
 */
public class TabSwitchAdManager implements LifecycleObserver {
    public static final String POSITION = "home_pop_chaping";

    /**
     * INSTANCE is built when Holder is first used; class init makes that happen once, even across
     * threads.
     */
    public static class Holder {
        public static final TabSwitchAdManager INSTANCE = new TabSwitchAdManager();
    }

    public int showLimit;
    public long interval = 30000L;
    public long lastShowTime;
    public QuitSplashAd ad;
    public boolean showPending;
    public AdBridgeLoader loader;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        AdPositionConfig config = AdConfigManager.getInstance().getConfig(POSITION);
        // No config, or the position may not show now: no shows for this page.
        if (config == null || !config.canShow()) {
            showLimit = 0;
        } else {
            // A cap of 0 or below means no cap. E.g. cap 5 with 2 shown today gives showLimit 3.
            showLimit = config.cap <= 0 ? Integer.MAX_VALUE : config.cap - config.shownToday();
        }
    }

    /**
     * The ad was shown and closed: it counts against the limit and the interval starts again.
     */
    public void onShown(long now) {
        AdPositionConfig config = AdConfigManager.getInstance().getConfig(POSITION);
        if (config != null) {
            // Counts against the position's daily cap as well as against showLimit.
            config.recordShow();
        }
        showLimit--;
        lastShowTime = now;
        ad = null;
        showPending = false;
        if (loader != null) {
            // the loader may hand over its next ad
            loader.result = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Only an AdResult has destroy(); other kinds are just dropped.
        if (ad instanceof AdResult) {
            ((AdResult) ad).destroy();
        }
        ad = null;
        showPending = false;
        if (loader != null) {
            // The loader stops its load and destroys its own ad; clearing the field keeps a later
            // page from reusing it.
            loader.onDestroy();
        }
        loader = null;
    }
}
