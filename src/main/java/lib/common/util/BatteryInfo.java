package lib.common.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import base.app.AppContext;

/**
 * The battery's state from the last battery-changed broadcast (a sticky one, so it is there as
 * soon as the system has sent one).
 */
public class BatteryInfo {

    /** The last ACTION_BATTERY_CHANGED intent, or null when none was sent yet. */
    public static Intent lastBroadcast() {
        // A null receiver registers nothing and only returns the current sticky intent.
        return AppContext.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** The battery temperature in °C (the broadcast gives tenths of a degree), 0 when unknown. */
    public static float getTemperature() {
        Intent intent = lastBroadcast();
        // An extra of 315 gives 31.5 °C; with no broadcast or no extra the result is 0.
        return intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }
}
