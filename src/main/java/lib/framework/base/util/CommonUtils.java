/*
 * Small static helpers that all work through the application context: short toasts, a network
 * check, an installed-package check and one remote config switch.
 */
package lib.framework.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import base.app.AppContext;
import lib.cleaner.app.config.remote.ConfigManager;

/**
 * The app's toasts and its network check.
 */
public class CommonUtils {

    public static void showToast(int textRes) {
        showToastText(AppContext.context.getString(textRes));
    }

    public static void showToastText(String text) {
        // Toast needs a thread with a looper, normally the main thread.
        Toast.makeText(AppContext.context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the false answer.
            AppContext.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the remote switches put the app in self-ads mode (downloads start at once). */
    public static boolean isSelfAdsMode() {
        // Defaults to false when the remote config lacks the key.
        return ConfigManager.config().optBoolean("self_ads_mode", false);
    }
}
