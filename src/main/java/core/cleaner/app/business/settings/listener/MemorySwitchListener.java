package core.cleaner.app.business.settings.listener;

import androidx.recyclerview.widget.RecyclerView;

import lib.framework.base.prefs.Prefs;

/**
 * Flips the memory reminder switch: the key is_open_ram_push_switch
 * that MemoryPush.isSwitchOn() reads (on by default).
 */
public class MemorySwitchListener extends SwitchListener {

    public MemorySwitchListener(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder) {
        super(adapter, holder);
    }

    @Override
    public void flip() {
        // The default true must match MemoryPush's, or the first click would not change what the
        // user sees.
        Prefs.putBoolean("is_open_ram_push_switch", !Prefs.getBoolean("is_open_ram_push_switch", true), null);
    }
}
