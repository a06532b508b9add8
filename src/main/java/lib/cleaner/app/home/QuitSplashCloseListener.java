/*
 * Closing the full-screen exit ad runs the interstitial's quit path: a close event, the show
 * recorded for exit_main_page_key, then all activities finished.
 */
package lib.cleaner.app.home;

import com.galneto.cleaner.home.MainActivity;
import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * The full-screen exit ad was closed: the app closes.
 */
public class QuitSplashCloseListener implements AdBridgeLoader.AdListener {
    public final MainActivity activity;

    public QuitSplashCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClose() {
        QuitInterstitialCloseListener.quit(activity);
    }
}
