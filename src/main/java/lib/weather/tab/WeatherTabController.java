package lib.weather.tab;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The weather module's tab on the main page. This app has no weather module: instance stays null.
 */
public abstract class WeatherTabController {
    /**
     * Callers must handle null, which is its value until something assigns it.
     */
    public static WeatherTabController instance;

    public abstract WeatherTab getTab();

    /**
     * True when the module keeps the user from switching to its tab now.
     */
    public abstract boolean interceptSwitch(Activity activity);

    public interface WeatherTab {
        Fragment createFragment();

        void handleQuery(String query);

        boolean onBackPressed();
    }
}
