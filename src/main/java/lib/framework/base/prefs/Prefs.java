/*
 * Static access to SharedPreferences through the application context. Every getter and setter
 * opens its file through file(), where a null name selects the default file. Writes use apply(),
 * so they are saved in the background but are visible to later reads at once.
 */
package lib.framework.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import base.app.AppContext;

/**
 * The app's preferences. A null file name means the default file.
 */
public class Prefs {

    public static SharedPreferences file(String name) {
        // The default name is the package name followed by _preferences, which is the name the
        // platform uses for an app's default shared preferences.
        String fileName = name == null ? AppContext.context.getPackageName() + "_preferences" : name;
        return AppContext.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBooleanFrom(key, defaultValue, null);
    }

    public static boolean getBooleanFrom(String key, boolean defaultValue, String fileName) {
        return file(fileName).getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getInt(key, defaultValue, null);
    }

    public static int getInt(String key, int defaultValue, String fileName) {
        return file(fileName).getInt(key, defaultValue);
    }

    /**
     * getLong and getString take no file name and always read the default file.
     */
    public static long getLong(String key, long defaultValue) {
        return file(null).getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return file(null).getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, String fileName) {
        file(fileName).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value, String fileName) {
        file(fileName).edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value, String fileName) {
        file(fileName).edit().putLong(key, value).apply();
    }
}
