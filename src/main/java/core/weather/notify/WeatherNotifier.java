package core.weather.notify;

import android.content.Intent;

/**
 * The weather module's notification: the intents that turn it on and off. This app has no weather
 * module, so instance stays null.
 */
public abstract class WeatherNotifier {
    /**
     * Callers must check for null before asking it for an intent.
     */
    public static WeatherNotifier instance;

    public abstract Intent getEnableIntent();

    public abstract Intent getDisableIntent();
}
