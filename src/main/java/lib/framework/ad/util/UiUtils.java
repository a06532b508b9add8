package lib.framework.ad.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * UI helpers that take colour resources.
 */
public class UiUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        kit.framework.ui.helper.UiUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes));
    }
}
