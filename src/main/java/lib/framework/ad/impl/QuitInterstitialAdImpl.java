package lib.framework.ad.impl;

import android.app.Activity;

import lib.framework.ad.data.QuitInterstitialAd;

/**
 * An interstitial ad in a window over the page until it is closed.
 */
public class QuitInterstitialAdImpl extends DialogAd implements QuitInterstitialAd {

    @Override
    public void show(Activity activity) {
        // A dialog theme without an action bar: a window over the page, not the whole screen.
        show(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }
}
