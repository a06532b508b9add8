package lib.framework.ad;

import android.app.Activity;

import lib.framework.ad.impl.ZoomOutController;

/**
 * The splash ad that shrinks into a corner of the main page when the splash page moves on while
 * the ad is still showing. The delegate (a ZoomOutController) keeps the shown ad and hands it to
 * the zoom-out manager of its platform (1 Pangle, 2 GDT).
 */
public class SplashZoomOut {

    public static class Holder {
        /**
         * Holder class: the instance is made on first access to INSTANCE.
         */
        public static final SplashZoomOut INSTANCE = new SplashZoomOut();
    }

    /**
     * Not final, so another delegate can be set in its place.
     */
    public Delegate delegate = new ZoomOutController();

    public interface Delegate {
        /**
         * As the splash page leaves: hands the splash ad still on it to its zoom-out manager;
         * true when the next page should zoom it out.
         */
        boolean prepareZoomOut(Activity splash);
    }

    /**
     * Told when the zoomed-out ad is closed.
     */
    public interface ZoomOutListener {
        default void onZoomOutClosed() {
        }
    }
}
