package k.m.d.s.e;

import android.content.BroadcastReceiver;

/**
 * Holds the receiver an update check registers on the application (unregistered when the Mine
 * tab goes).
 */
public class UpdateReceiver {
    /**
     * Null when no check has registered one; then there is nothing to unregister.
     */
    public BroadcastReceiver broadcastReceiver;
}
