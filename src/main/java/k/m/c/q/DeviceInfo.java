package k.m.c.q;

import java.security.SecureRandom;

import lib.framework.base.prefs.Prefs;

/**
 * This device's id: a random number made on first use and kept in the preferences, so it stays
 * the same for the installation.
 */
public class DeviceInfo {

    /**
     * Synchronized so two first calls in this process end with one id.
     */
    public static synchronized long getDeviceId() {
        long id = Prefs.getLong("device_id", 0L);
        // Loops because 0 means unset; a random draw of 0 is drawn again.
        while (id == 0L) {
            id = new SecureRandom().nextLong();
            Prefs.putLong("device_id", id, null);
        }
        return id;
    }
}
