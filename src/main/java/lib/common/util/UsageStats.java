/*
 * Asks AppOpsManager for this app's usage-stats mode under its own uid.
 */
package lib.common.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Whether the app may read other apps' usage statistics.
 */
public class UsageStats {

    public static boolean hasPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only an explicit allow counts; a default or ignored mode reads as no permission.
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
