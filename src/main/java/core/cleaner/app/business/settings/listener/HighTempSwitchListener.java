package core.cleaner.app.business.settings.listener;

import androidx.recyclerview.widget.RecyclerView;

import lib.framework.base.prefs.Prefs;

/**
 * Flips the high temperature warning switch: the key is_open_cool_push_switch
 * that BatteryPush.isSwitchOn() reads (on by default).
 */
public class HighTempSwitchListener extends SwitchListener {

    public HighTempSwitchListener(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder) {
        super(adapter, holder);
    }

    @Override
    public void flip() {
        // The default true must match the one the reader uses; otherwise an unset switch would
        // turn on and look unchanged.
        Prefs.putBoolean("is_open_cool_push_switch", !Prefs.getBoolean("is_open_cool_push_switch", true), null);
    }
}
