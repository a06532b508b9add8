package app.push.local;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.push.PushConfig;
import base.app.AppContext;
import cleaner.core.PushTimeStore;
import lib.common.notification.push.PushItem;

/**
 * What the local pushes share: the notification, the gates (once a day, six hours apart, 8:00 to
 * 22:00, screen on) and sender, the push that is asked next when this one does not show.
 */
public abstract class BasePush implements PushItem {
    public static final int FIRST_HOUR = 8;
    public static final int LAST_HOUR = 22;

    public PushItem sender;

    /**
     * Shows the notification: the configured texts (or the defaults), the two intents on a tap and
     * on its button; then writes the push time and reports the show.
     */
    public void showNotification() {
        Context context = AppContext.context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push's title string is both the channel name and the button label.
        String buttonText = context.getString(getTitleResId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again is allowed; the importance it already has stays.
            manager.createNotificationChannel(new NotificationChannel(getChannelId(), buttonText,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        PushConfig.Text text = PushConfig.config.texts.get(getChannelId());
        Intent[] intents = getIntents();
        // The activities start from a notification, outside any task, so the first intent needs a
        // new task; getIntents() must return at least one.
        intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id is the request code, so each push keeps its own PendingIntent and
        // showing it again updates the extras. Android 12 and later require FLAG_IMMUTABLE or
        // FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, getNotificationId(), intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, getChannelId()) : new Notification.Builder(context);
        // The lock screen shows this version: the default title and warning text, never the
        // configured texts.
        Notification publicVersion = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, getChannelId()) : new Notification.Builder(context))
                .setSmallIcon(getIconResId()).setContentTitle(getTitle()).setContentText(getWarningText()).build();
        builder.setSmallIcon(getIconResId())
                .setContentTitle(buildFormattedContent(text == null ? "" : text.title))
                .setContentText(buildContent(text == null ? "" : text.content))
                .setTicker(getWarningText())
                .setPublicVersion(publicVersion)
                .setContentIntent(pendingIntent)
                .addAction(new Notification.Action.Builder(getIconResId(), buttonText, pendingIntent).build())
                .setAutoCancel(true);
        manager.notify(getNotificationId(), builder.build());
        // Written after notify, so the gates below count this show.
        PushTimeStore.setLastPushTime(getLastPushTimeKey(), System.currentTimeMillis());
        reportShow();
    }

    /** True when this push has not shown today. */
    public boolean isNotPushedToday() {
        // Never shown (0) falls in 1970, giving true. Days are compared in the device's time zone:
        // a push at 23:50, then 00:10, is a new day.
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(getLastPushTime());
        Calendar now = Calendar.getInstance();
        return last.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || last.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }

    /** Six hours or more since this push last showed (never shown: true). */
    @Override
    public boolean isOverInterval() {
        long last = getLastPushTime();
        // If the clock is set back before last, the difference is negative and this stays false
        // until the clock catches up.
        return last == 0 || System.currentTimeMillis() - last >= TimeUnit.HOURS.toMillis(6);
    }

    /** From 8:00 to before 22:00, not at night. */
    public boolean isCorrectPushTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Example: 21:59 passes, 22:00 and 7:59 do not.
        return hour >= FIRST_HOUR && hour < LAST_HOUR;
    }

    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) AppContext.context.getSystemService(Context.POWER_SERVICE);
        return pm.isInteractive();
    }

    /** The text in the highlight colour, for Html.fromHtml. */
    public String highlight(String text) {
        return "<font color='#FF5A5A'>" + text + "</font>";
    }
}
