/*
 * Toggles the preference under QuickActionSetting.KEY and posts or cancels the quick-action
 * notification to match. SwitchListener's onClick rebinds the row afterwards.
 */
package core.cleaner.app.business.settings.listener;

import androidx.recyclerview.widget.RecyclerView;

import core.cleaner.app.business.home.settings.QuickActionSetting;
import core.cleaner.app.business.settings.helper.ResidentNotifyHelper;
import lib.framework.base.prefs.Prefs;

/**
 * Flips the quick-action switch and shows or removes its notification.
 */
public class QuickActionSwitchListener extends SwitchListener {

    public QuickActionSwitchListener(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder) {
        super(adapter, holder);
    }

    @Override
    public void flip() {
        // Read, invert and write: from the default false, the first click stores true and posts
        // the notification, and the next click stores false and cancels it.
        boolean on = !QuickActionSetting.isEnabled();
        Prefs.putBoolean(QuickActionSetting.KEY, on, null);
        if (on) {
            ResidentNotifyHelper.showQuickAction();
        } else {
            ResidentNotifyHelper.removeQuickAction();
        }
    }
}
