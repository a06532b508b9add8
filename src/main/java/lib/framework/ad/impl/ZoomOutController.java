package lib.framework.ad.impl;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;

import app.base.ad.data.AdResult;
import lib.framework.ad.SplashZoomOut;
import lib.framework.ad.util.UiUtils;
import lib.framework.ad.zoom.GdtSplashZoomOutManager;
import lib.framework.ad.zoom.TtSplashZoomOutManager;

/**
 * Keeps the splash ad shown on the splash page (until it is closed) and, when the page moves on
 * with the ad still on screen, hands it to the zoom-out manager of its platform; then keeps the
 * corner box the ad shrank into on the main page.
 */
public class ZoomOutController implements SplashZoomOut.Delegate {
    public AdResult splashAd;
    public ViewGroup zoomOutView;

    /**
     * Told when a zoom-out animation has ended, with the corner box that now holds the ad.
     */
    public interface FinishCallback {
        void onZoomOutFinish(ViewGroup box);
    }

    @Override
    public boolean prepareZoomOut(Activity splash) {
        AdResult ad = splashAd;
        // only an ad that is laid out on the page can shrink from where it is
        if (ad == null || ad.view == null || ad.view.getWidth() == 0 || ad.view.getHeight() == 0) {
            // Cleared whenever no zoom-out happens, so the controller does not keep the ad.
            splashAd = null;
            return false;
        }
        // A platform 1 ad that is not a TTSplashAd falls through to the no-zoom path.
        if (ad.platform == 1 && ad instanceof TTSplashAd) {
            TtSplashZoomOutManager.getInstance().take((TTSplashAd) ad, ad.view, splash);
            // splashAd stays set while the ad is zoomed out, until onZoomOutClosed.
            return true;
        }
        if (ad.platform == 2) {
            GdtSplashZoomOutManager.Holder.INSTANCE.take(new SplashAD(), ad.view, splash);
            return true;
        }
        splashAd = null;
        return false;
    }

    /**
     * The zoomed-out ad was closed: its box goes.
     */
    public void onZoomOutClosed() {
        if (zoomOutView != null) {
            UiUtils.removeFromParent(zoomOutView);
        }
        // Cleared either way, so a second close does nothing.
        zoomOutView = null;
        splashAd = null;
    }
}
