package com.galneto.cleaner.business.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.app.AppContext;
import lib.framework.base.prefs.Prefs;
import lib.framework.base.tools.log.PushLog;

/**
 * Registered by ClearApplication for ACTION_POWER_CONNECTED: while the lock-screen switch is on
 * (the default), it sends the charge-pop broadcast, on which MainActivity opens the lock page.
 */
public class PowerConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored. The switch under "lockscreen_manual_lockscreen_state"
        // counts as on until it is stored as false.
        if (!Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())
                || !Prefs.getBoolean("lockscreen_manual_lockscreen_state", true)) {
            return;
        }
        PushLog.debug("lock_screen", "power connected, charge pop");
        Intent pop = new Intent(AppContext.context + "open_charge_pop_activity_action");
        // Limiting the broadcast to this package keeps it from reaching receivers in other apps.
        pop.setPackage(context.getPackageName());
        context.sendBroadcast(pop);
    }
}
