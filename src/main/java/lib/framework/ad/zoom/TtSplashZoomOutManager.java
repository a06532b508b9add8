package lib.framework.ad.zoom;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Carries a Pangle splash ad and its view from the splash page to the main page, which shrinks it
 * into its small window (the "click eye").
 */
public class TtSplashZoomOutManager extends ZoomOutSizes {
    /**
     * Created when the class loads; every caller shares this one manager.
     */
    private static final TtSplashZoomOutManager INSTANCE = new TtSplashZoomOutManager();

    public boolean clickEyeReady;
    public TTSplashAd splashAd;
    public View splashView;

    public static TtSplashZoomOutManager getInstance() {
        return INSTANCE;
    }

    public void take(TTSplashAd ad, View view, Activity splash) {
        splashAd = ad;
        splashView = view;
        measure(splash);
        // Set last, so clickEyeReady true means the ad, its view and the sizes have all been
        // taken.
        clickEyeReady = true;
    }
}
