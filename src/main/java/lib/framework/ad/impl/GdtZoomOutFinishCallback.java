package lib.framework.ad.impl;

import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.talrobex.ad.cache.AdBridgeLoader;

import app.base.ad.data.AdResult;

/**
 * The GDT zoom-out has ended: the box is kept, the ad is told, and closing the ad takes the box
 * away.
 */
public class GdtZoomOutFinishCallback implements ZoomOutController.FinishCallback {
    public final ZoomOutController controller;
    public final SplashAD splashAd;

    public GdtZoomOutFinishCallback(ZoomOutController controller, SplashAD splashAd) {
        this.controller = controller;
        this.splashAd = splashAd;
    }

    @Override
    public void onZoomOutFinish(ViewGroup box) {
        // Kept so that closing the ad can remove the box.
        controller.zoomOutView = box;
        if (splashAd != null) {
            splashAd.zoomOutAnimationFinish();
        }
        AdResult ad = controller.splashAd;
        if (ad != null) {
            // Replaces any close listener the ad already had.
            ad.closeListener = new AdBridgeLoader.AdListener() {
                @Override
                public void onAdClose() {
                    controller.onZoomOutClosed();
                }
            };
        }
    }
}
