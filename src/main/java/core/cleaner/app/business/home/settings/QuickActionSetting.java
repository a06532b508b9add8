package core.cleaner.app.business.home.settings;

import lib.framework.base.prefs.Prefs;

/**
 * The switch of the quick-action notification (clean, boost, cool from the notification bar); off
 * until turned on.
 */
public class QuickActionSetting {
    public static final String KEY = "key_of_quick_action_notification";

    public static boolean isEnabled() {
        // False when the key was never written, so the notification starts off.
        return Prefs.getBoolean(KEY, false);
    }
}
