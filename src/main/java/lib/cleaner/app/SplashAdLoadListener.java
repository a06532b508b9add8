package lib.cleaner.app;

import com.talrobex.ad.cache.AdBridgeLoader;

import app.base.ad.data.AdResult;
import lib.base.function.splash.SplashHost;
import lib.framework.ad.SplashZoomOut;
import lib.framework.ad.impl.ZoomOutController;
import lib.framework.base.tools.log.PushLog;

/**
 * The splash ad's load: a loaded ad goes on the splash page (and may later zoom out onto the main
 * page); a failed one sends the page on at once.
 */
public class SplashAdLoadListener implements AdBridgeLoader.AdListener {
    public final SplashHost host;

    public SplashAdLoadListener(SplashHost host) {
        this.host = host;
    }

    /**
     * The cast assumes the zoom-out delegate is a ZoomOutController. The ad is stored on it before
     * the page shows the ad, so a later zoom-out can use it.
     */
    @Override
    public void onAdLoaded(AdResult result) {
        ((ZoomOutController) SplashZoomOut.Holder.INSTANCE.delegate).splashAd = result;
        host.showSplashAd();
    }

    @Override
    public void onAdFailed(int code, String message) {
        PushLog.info("splash_page", "splash ad failed: " + code + " " + message);
        // A failed load logs its code and message and leaves the splash at once, without waiting.
        host.skipToNextPage();
    }
}
