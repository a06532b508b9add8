package lib.support.runtime.init;

import lib.cleaner.app.config.remote.ConfigManager;
import lib.framework.function.adconfig.AdConfigManager;

/**
 * Loads, once, the configurations a page needs before it reads them: the ad positions and the
 * remote switches.
 */
public class InitHelper {
    public static boolean initialized;

    public static synchronized void ensureInit() {
        if (initialized) {
            return;
        }
        // Called for its loading side effect; the result is not kept.
        AdConfigManager.getInstance();
        ConfigManager.config();
        // Set only after both loads return. If one throws, initialized stays false and the next
        // call tries again.
        initialized = true;
    }
}
