package kit.framework.ui.helper;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * UI helpers that take colour values; one toast at a time.
 */
public class UiUtils {
    public static Toast shownToast;

    public static void setStatusBarColor(Activity activity, int color) {
        // This flag is needed for the window to draw the status bar colour.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Cancels the toast shown before, so that the given one, shown next, is the only one. */
    public static void prepareToast(Toast toast) {
        // Keeps only the latest toast; the caller shows it after this call. The static field holds
        // that toast until the next call.
        if (shownToast != null) {
            shownToast.cancel();
        }
        shownToast = toast;
    }
}
