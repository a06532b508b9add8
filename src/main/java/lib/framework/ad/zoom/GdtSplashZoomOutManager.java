package lib.framework.ad.zoom;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.splash.SplashAD;

/**
 * Carries a GDT splash ad, its view and where that view was on screen from the splash page to the
 * main page, which shrinks it into a corner.
 */
public class GdtSplashZoomOutManager extends ZoomOutSizes {

    /**
     * INSTANCE is created when Holder is first used, not when the manager class loads.
     */
    public static class Holder {
        public static final GdtSplashZoomOutManager INSTANCE = new GdtSplashZoomOutManager();
    }

    public SplashAD splashAd;
    public View splashView;
    public int[] originLocation = new int[2];
    public int originWidth;
    public int originHeight;

    public void take(SplashAD ad, View view, Activity splash) {
        splashAd = ad;
        splashView = view;
        // Position and size come from the view as laid out on the splash page. Taken before
        // layout, they are all 0.
        view.getLocationOnScreen(originLocation);
        originWidth = view.getWidth();
        originHeight = view.getHeight();
        measure(splash);
    }
}
