package lib.framework.ad.zoom;

import android.app.Activity;
import android.util.DisplayMetrics;

import lib.base.core.util.DeviceUtils;

/**
 * The sizes of a splash zoom-out: the screen, the corner box (three tenths of the screen width,
 * 16:9 tall), the side it sits on (0 left, else right), its margins and the animation time.
 */
public class ZoomOutSizes {
    public int screenWidth;
    public int screenHeight;
    public int zoomWidth;
    public int zoomHeight;
    /**
     * Any value but 0 means the right side.
     */
    public int side = 1;
    public int marginSide;
    public int marginBottom;
    public long animDuration = 300L;

    void measure(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // For example, a width of 1080 gives zoomWidth 324 and zoomHeight 324 * 16 / 9 = 576. The
        // integer division drops any remainder.
        zoomWidth = Math.round(screenWidth * 0.3f);
        zoomHeight = zoomWidth * 16 / 9;
        marginSide = DeviceUtils.dpToPx(activity, 16);
        marginBottom = DeviceUtils.dpToPx(activity, 100);
    }
}
