package lib.device.info;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Locale;

import base.app.AppContext;

/**
 * The device's memory figures (from ActivityManager) and sizes written for people.
 */
public class SystemInfo {

    static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Fills info in place.
        am.getMemoryInfo(info);
        return info;
    }

    public static long getAvailableMemory() {
        return memoryInfo().availMem;
    }

    public static long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    /**
     * The size in B, KB, MB or GB (units of 1024), with one decimal when oneDecimal is true
     * (1610612736 -> "1.5GB"), else rounded ("2GB").
     */
    public static String formatSize(long bytes, boolean oneDecimal) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = bytes;
        int unit = 0;
        // Stops at GB, so larger sizes stay in GB: 2 TB gives "2048.0GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes never get a decimal (512 gives "512B"); Locale.US keeps the dot as the
        // decimal point.
        return String.format(Locale.US, oneDecimal && unit > 0 ? "%.1f%s" : "%.0f%s", value, units[unit]);
    }
}
