package lib.framework.ad.zoom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.framework.ad.impl.GdtZoomOutFinishCallback;

/**
 * The end of a GDT ad's shrink animation: the ad goes into its corner box.
 */
public class GdtZoomOutAnimListener extends ZoomOutAnimListener {

    /**
     * This adds nothing to the base listener. The GDT manager only supplies the zoom sizes.
     */
    public GdtZoomOutAnimListener(GdtSplashZoomOutManager manager, GdtZoomOutFinishCallback callback, View splashView,
                                  ViewGroup contentGroup, float distX, int[] splashLocation, float distY, FrameLayout box) {
        super(manager, callback, splashView, contentGroup, distX, splashLocation, distY, box);
    }
}
