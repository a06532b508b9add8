package com.qq.e.ads.splash;

/**
 * Stand-in for the GDT SDK's splash ad object, kept by the zoom-out for the GDT splash ad it
 * moves. No GDT service is reached; it records that the zoom-out has ended.
 */
public class SplashAD {
    public boolean zoomedOut;

    public void zoomOutAnimationFinish() {
        zoomedOut = true;
    }
}
