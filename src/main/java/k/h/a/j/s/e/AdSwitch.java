package k.h.a.j.s.e;

import lib.cleaner.app.config.remote.ConfigManager;

/**
 * The remote switch "lock_screen_ad_switch" (remote_config.json): while it is on, the lock page
 * and its ads stay on, and the toolbox offers no row to turn them off.
 */
public class AdSwitch {

    public static boolean isEnabled() {
        // Off when the key is absent from the config.
        return ConfigManager.config().optBoolean("lock_screen_ad_switch", false);
    }
}
