package com.galneto.cleaner.business.activity;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box's notification listener: once the user has given the app notification access,
 * the system binds it, and the box can read and clear the other apps' notifications.
 */
public class MessageBoxService extends NotificationListenerService {
    /** The connected listener, null while the box has no notification access. */
    public static volatile MessageBoxService connected;

    @Override
    public void onListenerConnected() {
        // Set when the system binds the listener and cleared on disconnect, so callers see null
        // while access is missing.
        connected = this;
    }

    @Override
    public void onListenerDisconnected() {
        connected = null;
    }

    /** The other apps' notifications that can be cleared. */
    public List<StatusBarNotification> clearable() {
        List<StatusBarNotification> list = new ArrayList<>();
        StatusBarNotification[] active = getActiveNotifications();
        // When getActiveNotifications returns null, the loop ends at once and the list stays
        // empty.
        for (int i = 0; active != null && i < active.length; i++) {
            // Only notifications the user could dismiss, and never this app's own.
            if (active[i].isClearable() && !getPackageName().equals(active[i].getPackageName())) {
                list.add(active[i]);
            }
        }
        return list;
    }
}
