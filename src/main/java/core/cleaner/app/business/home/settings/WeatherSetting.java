package core.cleaner.app.business.home.settings;

import lib.framework.base.prefs.Prefs;

/**
 * The switch of the weather notification, kept in the preferences file weather_setting.
 */
public class WeatherSetting {

    public static boolean isNotificationOn() {
        // Kept in its own file, not the default one; off until written.
        return Prefs.getBooleanFrom("key_of_weather_notification", false, "weather_setting");
    }
}
