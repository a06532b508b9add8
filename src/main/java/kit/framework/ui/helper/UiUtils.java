package kit.framework.ui.helper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * UI helpers that take colour values.
 */
public class UiUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
