package lib.framework.function.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.push.local.BatteryPush;
import app.push.local.MemoryPush;
import app.push.local.TrashPush;
import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;

/**
 * Starts the local pushes: on each screen unlock (ACTION_USER_PRESENT) the battery push is asked
 * first; a push that does not show hands on through its sender, battery to memory to trash.
 */
public class NoticeManager {
    /**
     * The chain of pushes: battery hands on to memory, memory to trash. Trash is given no sender
     * here.
     */
    public final BatteryPush batteryPush = new BatteryPush();
    public final MemoryPush memoryPush = new MemoryPush();
    public final TrashPush trashPush = new TrashPush();
    public boolean started;

    public static final class Holder {
        public static final NoticeManager INSTANCE = new NoticeManager();
    }

    public NoticeManager() {
        batteryPush.sender = memoryPush;
        memoryPush.sender = trashPush;
    }

    public BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushLog.debug("local_push", "screen unlocked");
            // Only the battery push is asked on unlock. Memory and trash are reached only through
            // the chain set in the constructor.
            batteryPush.sendPush();
        }
    };

    /** Registers for the unlocks, once. */
    public synchronized void start() {
        // Later calls return here. start() never unregisters the receiver, so started stays true.
        if (started) {
            return;
        }
        started = true;
        AppContext.context.registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }
}
