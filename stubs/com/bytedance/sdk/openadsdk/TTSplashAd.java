package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle SDK's splash ad type: only the members the app calls. No Pangle ad is
 * ever loaded here (the stand-in ad network serves every position), so nothing implements it.
 */
public interface TTSplashAd {

    void setSplashClickEyeListener(ISplashClickEyeListener listener);
}
