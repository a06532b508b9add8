package lib.common.notification.push;

import android.content.Intent;

/**
 * A local push: its notification (id, channel, texts, icon, the intents its tap starts), its
 * switch and interval, and sendPush, which shows it when its gates pass or else hands on.
 */
public interface PushItem {
    int getNotificationId();

    String getChannelId();

    /** The text of the notification's button (also its channel's name). */
    int getTitleResId();

    /** The plain title. */
    CharSequence getTitle();

    int getIconResId();

    /** The preference key its last push time is written under. */
    String getLastPushTimeKey();

    long getLastPushTime();

    /** The main screen, then the screen of its function (back from that leads to the main one). */
    Intent[] getIntents();

    /** The styled title, from the configured title (empty: the default). */
    CharSequence buildFormattedContent(String content);

    /** The styled content, from the configured content (empty: the default). */
    CharSequence buildContent(String content);

    /** The plain content. */
    CharSequence getWarningText();

    /**
     * True when enough time has passed since the last push.
     */
    boolean isOverInterval();

    boolean isSwitchEnabled();

    /**
     * Shows the notification only when the switch and interval gates pass; otherwise hands on.
     */
    void sendPush();

    /**
     * Counts the notification as shown.
     */
    void reportShow();
}
