package lib.framework.ad.impl;

import android.app.Activity;

import lib.framework.ad.data.QuitSplashAd;

/**
 * A splash ad that covers the screen until it is closed.
 */
public class QuitSplashAdImpl extends DialogAd implements QuitSplashAd {

    @Override
    public void show(Activity activity) {
        // The fullscreen theme makes the ad cover the whole screen.
        show(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
