package lib.cleaner.app;

import com.talrobex.ad.cache.AdBridgeLoader;

import lib.base.function.splash.SplashHost;
import lib.framework.ad.SplashZoomOut;
import lib.framework.ad.impl.ZoomOutController;
import lib.framework.function.stats.StatsTracker;

/**
 * The splash ad on screen: its show is counted; when the user closes it, it does not zoom out and
 * the page moves on at once.
 */
public class SplashAdShowListener implements AdBridgeLoader.AdListener {
    /**
     * The page this listener moves on from once the ad is closed.
     */
    public final SplashHost host;

    public SplashAdShowListener(SplashHost host) {
        this.host = host;
    }

    @Override
    public void onAdShow() {
        StatsTracker.getInstance().track("splash_ad", "show");
    }

    @Override
    public void onAdClose() {
        // The close is counted before the page changes.
        StatsTracker.getInstance().track("splash_ad", "close");
        ((ZoomOutController) SplashZoomOut.Holder.INSTANCE.delegate).splashAd = null;
        host.skipToNextPage();
    }
}
