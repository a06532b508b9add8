package lib.framework.ad.data;

import android.app.Activity;

/**
 * A splash ad shown over the whole screen.
 */
public interface QuitSplashAd {
    /**
     * Shows the ad over the given activity.
     */
    void show(Activity activity);
}
