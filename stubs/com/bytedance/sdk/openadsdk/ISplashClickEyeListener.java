package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle SDK's listener of the splash ad's shrink-to-corner animation.
 */
public interface ISplashClickEyeListener {

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
