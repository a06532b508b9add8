package gamesdk.cloudconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collection;

import org.json.JSONObject;

import gamesdk.core.gamedata.AssetJsonLoader;
import gamesdk.core.log.LogHolder;
import gamesdk.core.util.AppContextHolder;

/**
 * The game SDK's preferences (an empty file name means the SDK's own file), the reading of its
 * bundled JSON, and the collection checks its callers use.
 */
public class PrefsUtils {

    public static SharedPreferences file(String name) {
        String fileName = TextUtils.isEmpty(name) ? "cmgamesdk_prefs" : name;
        return AppContextHolder.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return file(null).getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        file(null).edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return file(null).getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        file(null).edit().putInt(key, value).apply();
    }

    /**
     * The stored value when it is of the given type, else the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(String fileName, String key, T defaultValue, Class<T> type) {
        // getAll reads the whole file. A missing key gives null, which fails the type check below.
        Object value = file(fileName).getAll().get(key);
        // Stored values are boxed, so primitive classes map to their boxes: getValue(f, k, 0,
        // int.class) returns a stored Integer, while a String under that key gives the default.
        Class<?> boxed = type == boolean.class ? Boolean.class : type == int.class ? Integer.class : type;
        return boxed.isInstance(value) ? (T) value : defaultValue;
    }

    /**
     * The bundled asset of that name as JSON; null when it is missing or not JSON.
     */
    public static JSONObject loadFromSource(String assetName) {
        try {
            // Any failure, reading or parsing, is logged and gives null.
            return new JSONObject(AssetJsonLoader.readAsset(assetName));
        } catch (Exception e) {
            LogHolder.SdkLogger.e("CloudConfig", "load " + assetName + " failed", e);
            return null;
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        // The same test as isEmpty; null counts as empty.
        return isEmpty(collection);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
