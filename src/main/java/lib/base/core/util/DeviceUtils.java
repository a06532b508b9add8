package lib.base.core.util;

import android.content.Context;

/**
 * Device helpers: dp conversion.
 */
public class DeviceUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
