package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle SDK's splash ad type: only the members the app calls. The stand-in ad
 * network's Pangle splash ads (app.base.ad.source.StandInTtSplashAd) implement it.
 */
public interface TTSplashAd {

    void setSplashClickEyeListener(ISplashClickEyeListener listener);

    /**
     * The app has shrunk the ad into its corner: the ad now runs as a small window.
     */
    void splashClickEyeAnimationFinish();
}
