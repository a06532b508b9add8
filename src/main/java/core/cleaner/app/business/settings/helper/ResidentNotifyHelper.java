/*
 * Posts and cancels the app's two ongoing notifications on a low-importance channel. The
 * quick-action notification is fixed: three buttons, each a PendingIntent to a screen built by
 * IntentFactory. The battery notification lives while a receiver for ACTION_BATTERY_CHANGED is
 * registered. showBatteryMonitor registers it and posts the current state, each later change
 * reposts through postBattery, and removeBatteryMonitor unregisters it and cancels.
 * batteryReceiver is the shared state; the synchronized methods guard it, and postBattery does
 * nothing while it is null.
 */
package core.cleaner.app.business.settings.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.battery.activity.MonitorBatteryInfoActivity;

import base.app.AppContext;
import lib.cleaner.app.module.result.list.IntentFactory;
import lib.framework.base.prefs.Prefs;

/**
 * The app's ongoing notifications in the notification bar, each shown while its switch is on: the
 * quick actions (clean, boost, cool) and the battery monitor (level and charging, updated on each
 * battery change while it shows).
 */
public class ResidentNotifyHelper {
    public static final String CHANNEL = "resident";
    public static final int QUICK_ACTION_ID = 0x5101;
    public static final int BATTERY_MONITOR_ID = 0x5102;
    public static final String BATTERY_MONITOR_KEY = "key_of_battery_monitor_notification";

    /**
     * Non-null exactly while the battery monitor is active, and used as its on flag by
     * postBattery.
     */
    static BroadcastReceiver batteryReceiver;

    public static boolean isBatteryMonitorOn() {
        return Prefs.getBoolean(BATTERY_MONITOR_KEY, false);
    }

    /**
     * Sends a notification owner's intent as a broadcast; a null intent sends nothing.
     */
    public static void sendIntent(Intent intent) {
        if (intent != null) {
            AppContext.context.sendBroadcast(intent);
        }
    }

    public static void showQuickAction() {
        Context context = AppContext.context;
        // Posting again with the same id replaces the earlier notification rather than adding a
        // second one.
        manager().notify(QUICK_ACTION_ID, builder()
                .setContentTitle(context.getString(R.string.setting_quick_action))
                .addAction(0, context.getString(R.string.quick_action_clean), screen(1, "clean"))
                .addAction(0, context.getString(R.string.quick_action_boost), screen(2, "one_key_speed"))
                .addAction(0, context.getString(R.string.quick_action_cool), screen(3, "cooling"))
                .build());
    }

    public static synchronized void showBatteryMonitor() {
        // A second call while the monitor is active does nothing, so the receiver is never
        // registered twice.
        if (batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    postBattery(intent);
                }
            };
            // registerReceiver returns the last sticky battery intent, or null, so the
            // notification shows the level at once. batteryReceiver is assigned first so that
            // postBattery's null check passes; the nested synchronized call reuses the lock
            // already held.
            postBattery(AppContext.context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
        }
    }

    public static void removeQuickAction() {
        manager().cancel(QUICK_ACTION_ID);
    }

    public static synchronized void removeBatteryMonitor() {
        if (batteryReceiver != null) {
            AppContext.context.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        // Cancelled even when no receiver was registered, so a leftover notification is cleared as
        // well.
        manager().cancel(BATTERY_MONITOR_ID);
    }

    static synchronized void postBattery(Intent battery) {
        // A change delivered after removeBatteryMonitor must not repost the notification it has
        // just cancelled.
        if (batteryReceiver == null) {
            return;
        }
        Context context = AppContext.context;
        // Level as a percentage with integer division: level 45 of scale 50 gives 45*100/50 = 90,
        // and 1 of 3 gives 33. Math.max keeps a zero scale from dividing by zero, and a null
        // intent gives 0.
        int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / Math.max(1, battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        // Any nonzero plugged source counts as charging.
        boolean charging = battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        Intent info = new Intent(context, MonitorBatteryInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        manager().notify(BATTERY_MONITOR_ID, builder()
                .setContentTitle(context.getString(R.string.battery_monitor_title, level))
                .setContentText(context.getString(charging ? R.string.battery_monitor_charging : R.string.battery_monitor_not_charging))
                .setContentIntent(PendingIntent.getActivity(context, 4, info, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /**
     * Each action passes its own request code (1, 2, 3, with 4 for the battery page), so the
     * PendingIntents stay apart even when their intents differ only in extras.
     */
    static PendingIntent screen(int requestCode, String type) {
        return PendingIntent.getActivity(AppContext.context, requestCode, IntentFactory.createIntent(type),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Ongoing keeps the user from swiping the notification away. Only-alert-once keeps the
     * frequent battery reposts from sounding again.
     */
    static NotificationCompat.Builder builder() {
        return new NotificationCompat.Builder(AppContext.context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    static NotificationManager manager() {
        NotificationManager manager = (NotificationManager) AppContext.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O onward. Creating an existing channel again leaves it in
        // place, so doing it on each call makes sure the channel is there before any notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    AppContext.context.getString(R.string.resident_channel), NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }
}
