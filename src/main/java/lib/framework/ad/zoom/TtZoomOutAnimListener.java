package lib.framework.ad.zoom;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.framework.ad.impl.TtZoomOutFinishCallback;

/**
 * The end of a Pangle ad's shrink animation: the ad goes into its corner box and the manager's
 * small window is used up.
 */
public class TtZoomOutAnimListener extends ZoomOutAnimListener {
    public final TtSplashZoomOutManager manager;

    public TtZoomOutAnimListener(TtSplashZoomOutManager manager, TtZoomOutFinishCallback callback, View splashView,
                                 ViewGroup contentGroup, float distX, int[] splashLocation, float distY, FrameLayout box) {
        super(manager, callback, splashView, contentGroup, distX, splashLocation, distY, box);
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The base first moves the view into the box. Then the manager lets go of the ad and view,
        // and its small window stays unusable until the next take().
        super.onAnimationEnd(animation);
        manager.clickEyeReady = false;
        manager.splashAd = null;
        manager.splashView = null;
    }
}
