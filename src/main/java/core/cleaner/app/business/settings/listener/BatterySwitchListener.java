/*
 * Toggles the stored battery-monitor preference and shows or cancels the notification to match.
 * SwitchListener's onClick then rebinds the row.
 */
package core.cleaner.app.business.settings.listener;

import androidx.recyclerview.widget.RecyclerView;

import core.cleaner.app.business.settings.helper.ResidentNotifyHelper;
import lib.framework.base.prefs.Prefs;

/**
 * Flips the battery-monitor switch and shows or removes its notification.
 */
public class BatterySwitchListener extends SwitchListener {

    public BatterySwitchListener(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder) {
        super(adapter, holder);
    }

    @Override
    public void flip() {
        // The new value is derived from the stored one and written before the notification
        // changes, so the rebind that follows shows it.
        boolean on = !ResidentNotifyHelper.isBatteryMonitorOn();
        Prefs.putBoolean(ResidentNotifyHelper.BATTERY_MONITOR_KEY, on, null);
        if (on) {
            ResidentNotifyHelper.showBatteryMonitor();
        } else {
            ResidentNotifyHelper.removeBatteryMonitor();
        }
    }
}
