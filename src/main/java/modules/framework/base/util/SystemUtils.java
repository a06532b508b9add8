/*
 * Forwards status bar coloring to UiUtils.setStatusBarColor, passing the activity and color
 * resource through unchanged.
 */
package modules.framework.base.util;

import android.app.Activity;

import lib.framework.ad.util.UiUtils;

/**
 * System bar helpers.
 */
public class SystemUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        UiUtils.setStatusBarColor(activity, colorRes);
    }
}
