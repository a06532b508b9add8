package com.qihoo.cleandroid.sdk.i.processclear;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the 360 clean SDK's process-clearing helper (not served anywhere): stops the
 * background processes of other apps through ActivityManager.killBackgroundProcesses (permission
 * KILL_BACKGROUND_PROCESSES) and tells its callback the packages it asked the system to stop and
 * how much memory came free. The candidates are the running processes of other apps at service
 * importance or lower; where the system lists only this app's own processes (Android 5.1 on),
 * every installed non-system app, whose processes are stopped only if they are in the background.
 */
public class ProcessClearHelper {
    public final Context context;
    public final Callback callback;

    public interface Callback {
        void onFinished(List<String> packages, long freedBytes);
    }

    public ProcessClearHelper(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Stops the background processes now, on the calling thread, then calls the callback.
     */
    public void clear() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long before = availMem(am);
        Set<String> packages = new LinkedHashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        boolean othersListed = false;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                String[] names = process.pkgList != null ? process.pkgList
                        : new String[] {process.processName.split(":")[0]};
                for (String name : names) {
                    if (name.equals(context.getPackageName())) {
                        continue;
                    }
                    othersListed = true;
                    if (process.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                        packages.add(name);
                    }
                }
            }
        }
        if (!othersListed) {
            for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(context.getPackageName())) {
                    packages.add(app.packageName);
                }
            }
        }
        for (String name : packages) {
            am.killBackgroundProcesses(name);
        }
        if (callback != null) {
            callback.onFinished(new ArrayList<>(packages), Math.max(0, availMem(am) - before));
        }
    }

    private static long availMem(ActivityManager am) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }
}
