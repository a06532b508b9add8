package lib.framework.ad.impl;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * The Pangle zoom-out has ended: the box is kept and the ad is told, so it runs as a small window.
 */
public class TtZoomOutFinishCallback implements ZoomOutController.FinishCallback {
    public final ZoomOutController controller;
    public final TTSplashAd splashAd;

    public TtZoomOutFinishCallback(ZoomOutController controller, TTSplashAd splashAd) {
        this.controller = controller;
        this.splashAd = splashAd;
    }

    @Override
    public void onZoomOutFinish(ViewGroup box) {
        // Kept so that onZoomOutClosed can remove the box later.
        controller.zoomOutView = box;
        if (splashAd != null) {
            // Tells the Pangle ad the animation is over, so it runs on as a small window.
            splashAd.splashClickEyeAnimationFinish();
        }
    }
}
