/*
 * Records each awaited package in the install_monitor preferences file, keyed by package name with
 * its download id; waitForInstall and the receivers all share this state. The package name's
 * hashCode serves as the request code of both pending intents and as the notification id. Each
 * package therefore has one reminder alarm and one notification, which later calls replace or
 * cancel. Stats events are sent when a reminder is shown, when an awaited package is installed and
 * when any package is removed.
 */
package lib.framework.function.install;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.function.repeat.DownLoadCompletedReceiver;

import base.app.AppContext;
import lib.framework.function.stats.StatsTracker;

/**
 * Follows downloaded apps to their install. A finished APK download (completedReceiver) waits for
 * install and sets a reminder REMIND_DELAY later; the reminder (alarmReceiver, action
 * install_alarm_action_code) posts a notification that opens the installer while the app is still
 * not installed; an installed package (packageReceiver) is no longer waited for. The main page
 * registers alarmReceiver and packageReceiver and calls start(), which registers completedReceiver.
 */
public class InstallMonitor {
    /**
     * Broadcast action of the reminder alarm; alarmReceiver must be registered for this action to
     * receive it.
     */
    public static final String ACTION_REMIND = "install_alarm_action_code";
    /**
     * Thirty minutes in milliseconds.
     */
    public static final long REMIND_DELAY = 30 * 60 * 1000L;
    /**
     * Notification channel id. On Android O and later the channel is created before each reminder,
     * and creating an existing channel does nothing.
     */
    static final String CHANNEL = "install_reminder";

    public static class Holder {
        public static final InstallMonitor INSTANCE = new InstallMonitor();
    }

    /**
     * Null until start() runs; it also serves as the flag that lets start() register only once.
     */
    public DownLoadCompletedReceiver completedReceiver;

    public final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The package name travels in the package extra that waitForInstall sets; a missing
            // extra gives null, which remind ignores.
            remind(context, intent.getStringExtra("package"));
        }
    };

    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Package broadcasts carry package:<name> as their data, so the scheme-specific part
            // is the package name.
            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                // Only packages in the waiting file are cleared, and their reminder is cancelled
                // under the same hashCode id it was posted with. A pending alarm still fires
                // later, but remind then finds no entry and returns.
                if (waiting().contains(packageName)) {
                    waiting().edit().remove(packageName).apply();
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(packageName.hashCode());
                    StatsTracker.getInstance().track("install", "installed_" + packageName);
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                // Removals are reported for any package, awaited or not.
                StatsTracker.getInstance().track("install", "removed_" + packageName);
            }
        }
    };

    public void start() {
        if (completedReceiver != null) {
            return;
        }
        completedReceiver = new DownLoadCompletedReceiver();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Android 13 and later require an exported or not-exported flag when registering a
        // receiver at runtime; the exported flag lets the system download service's broadcast
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppContext.context.registerReceiver(completedReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            AppContext.context.registerReceiver(completedReceiver, filter);
        }
    }

    /**
     * The package's APK (download downloadId) waits for install; its reminder is set.
     */
    public void waitForInstall(String packageName, long downloadId) {
        // A second call for the same package overwrites the stored id.
        waiting().edit().putLong(packageName, downloadId).apply();
        Context context = AppContext.context;
        // setPackage keeps the reminder broadcast inside this app.
        Intent remind = new Intent(ACTION_REMIND).setPackage(context.getPackageName()).putExtra("package", packageName);
        // An equal PendingIntent (same request code and intent) makes AlarmManager.set replace the
        // earlier alarm for this package. FLAG_UPDATE_CURRENT refreshes its extras. RTC does not
        // wake the device, so the reminder fires at the first wake after the due time.
        PendingIntent pending = PendingIntent.getBroadcast(context, packageName.hashCode(), remind,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC, System.currentTimeMillis() + REMIND_DELAY, pending);
    }

    void remind(Context context, String packageName) {
        // -1 marks a missing entry, so reminders for packages no longer awaited, whether installed
        // or cleared below, stop here.
        long downloadId = packageName == null ? -1L : waiting().getLong(packageName, -1L);
        // The installed check also catches installs that packageReceiver did not see.
        if (downloadId < 0 || installed(context, packageName)) {
            return;
        }
        // getUriForDownloadedFile returns null when the download failed or has been deleted.
        Uri apk = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(downloadId);
        if (apk == null) {
            // the download is gone
            waiting().edit().remove(packageName).apply();
            return;
        }
        // The read grant lets the installer open the content URI, and NEW_TASK is required to
        // start an activity from a non-activity context.
        Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(apk, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.install_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Posting under the same id replaces an earlier reminder for this package, and auto-cancel
        // removes the notification once it is tapped.
        manager.notify(packageName.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_install_reminder)
                .setContentTitle(context.getString(R.string.install_reminder_title))
                .setContentText(context.getString(R.string.install_reminder_text, packageName))
                .setContentIntent(PendingIntent.getActivity(context, packageName.hashCode(), install, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
        StatsTracker.getInstance().track("install", "remind_" + packageName);
    }

    /**
     * A package counts as installed when getPackageInfo finds it, using the caller's context.
     */
    static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The waiting file: each key is a package name and its value is the download id of that
     * package's APK.
     */
    static SharedPreferences waiting() {
        return AppContext.context.getSharedPreferences("install_monitor", Context.MODE_PRIVATE);
    }
}
