package lib.base.core.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import base.app.AppContext;

/**
 * Device helpers: dp conversion, whether this is the app's main process.
 */
public class DeviceUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True in the process named after the package (not in a ":" side process).
     */
    public static boolean isMainProcess() {
        String name = null;
        // Android P and later report the process name directly. Older versions look up this pid in
        // the running processes, and no match leaves null, giving false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager manager = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    name = info.processName;
                }
            }
        }
        return AppContext.context.getPackageName().equals(name);
    }
}
