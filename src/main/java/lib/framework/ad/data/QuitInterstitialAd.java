package lib.framework.ad.data;

import android.app.Activity;

/**
 * An interstitial ad shown in a window over the page.
 */
public interface QuitInterstitialAd {
    /**
     * Shows the ad over the window of the given activity.
     */
    void show(Activity activity);
}
