package lib.base.core.util;

import lib.framework.base.prefs.Prefs;

/**
 * The app's feature switches, kept in Prefs as "feature_switch_" + name; a switch nobody has set
 * is on.
 */
public class FeatureSwitch {

    public static class Holder {
        public static final FeatureSwitch instance = new FeatureSwitch();
    }

    public boolean isOn(String name) {
        // Default true, read from the default Prefs file because no file is given.
        return Prefs.getBoolean("feature_switch_" + name, true);
    }
}
