/*
 * At the end of a splash ad's shrink animation, takes the ad view out of whatever held it during
 * the animation and resets its scale and offset. It then puts the view, full size, into the corner
 * box and lays the box over the page content at the screen point the animation reached. Every
 * input is fixed at construction, and the box size comes from sizes, which measure() filled in
 * earlier. Subclasses run their own steps after onAnimationEnd.
 */
package lib.framework.ad.zoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;

import lib.framework.ad.impl.ZoomOutController;
import lib.framework.ad.util.UiUtils;
import lib.framework.base.tools.log.PushLog;

/**
 * At the end of the shrink animation, moves the ad view from the window into the corner box on the
 * page (at the spot the animation reached) and tells the finish callback.
 */
class ZoomOutAnimListener extends AnimatorListenerAdapter {
    /**
     * Supplies zoomWidth and zoomHeight, which size both the ad view inside the box and the box
     * inside contentGroup.
     */
    final ZoomOutSizes sizes;
    final ZoomOutController.FinishCallback callback;
    final View splashView;
    final ViewGroup contentGroup;
    /**
     * distX and distY are the screen coordinates where the box's top-left corner should land;
     * splashLocation is only logged.
     */
    final float distX;
    final int[] splashLocation;
    final float distY;
    final FrameLayout box;

    ZoomOutAnimListener(ZoomOutSizes sizes, ZoomOutController.FinishCallback callback, View splashView,
                        ViewGroup contentGroup, float distX, int[] splashLocation, float distY, FrameLayout box) {
        this.sizes = sizes;
        this.callback = callback;
        this.splashView = splashView;
        this.contentGroup = contentGroup;
        this.distX = distX;
        this.splashLocation = splashLocation;
        this.distY = distY;
        this.box = box;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PushLog.debug("splash_zoom_out", "from " + Arrays.toString(splashLocation) + " to " + distX + "," + distY);
        // The view has to leave its old parent first, because addView throws while a child still
        // has a parent. Scale and position are reset because the animation left the view shrunk
        // and moved; inside the box it fills zoomWidth by zoomHeight from 0,0.
        UiUtils.removeFromParent(splashView);
        splashView.setScaleX(1f);
        splashView.setScaleY(1f);
        splashView.setX(0f);
        splashView.setY(0f);
        box.addView(splashView, new FrameLayout.LayoutParams(sizes.zoomWidth, sizes.zoomHeight));
        int[] contentLocation = new int[2];
        contentGroup.getLocationOnScreen(contentLocation);
        contentGroup.addView(box, new FrameLayout.LayoutParams(sizes.zoomWidth, sizes.zoomHeight));
        // setX and setY take coordinates relative to the parent, so the content group's own screen
        // offset is subtracted. For example, distX 700 and distY 1500 with contentGroup at screen
        // 0,80 place the box at 700,1420.
        box.setX(distX - contentLocation[0]);
        box.setY(distY - contentLocation[1]);
        callback.onZoomOutFinish(box);
    }
}
