package app.base.ad.source;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrobex.ad.cache.AdBridgeLoader;

import lib.framework.ad.impl.QuitSplashAdImpl;

/**
 * Stand-in for a Pangle splash ad (platform 1) of the stand-in ad network: once the app has shrunk
 * it into its small window, closing it ends the window and tells the click-eye listener.
 */
public class StandInTtSplashAd extends QuitSplashAdImpl implements TTSplashAd {
    public ISplashClickEyeListener clickEyeListener;

    @Override
    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    @Override
    public void splashClickEyeAnimationFinish() {
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeAnimationStart();
        }
        closeListener = new AdBridgeLoader.AdListener() {
            @Override
            public void onAdClose() {
                if (clickEyeListener != null) {
                    clickEyeListener.onSplashClickEyeAnimationFinish();
                }
            }
        };
    }
}
