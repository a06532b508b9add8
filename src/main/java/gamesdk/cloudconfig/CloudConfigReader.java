/*
 * Reads one typed value from a cloud-config section. Each getter fetches the section's parsed JSON
 * object from CloudConfigCache by function type and section name, then looks up the key. The
 * caller's default comes back when the section is absent or unparsable, when the key is missing,
 * or when the lookup throws.
 */
package gamesdk.cloudconfig;

import org.json.JSONObject;

import gamesdk.cloudconfig.store.CloudConfigCache;

public class CloudConfigReader {

    public static long getCloudLong(int funcType, String section,
                                    String key, long defaultVal) {
        JSONObject obj = CloudConfigCache.loadJson(funcType, section);
        if (obj != null) {
            try {
                defaultVal = obj.optLong(key, defaultVal);
            } catch (Exception ignored) {
            }
        }
        return defaultVal;
    }

    public static String getCloudString(int funcType, String section,
                                        String key, String defaultVal) {
        JSONObject obj = CloudConfigCache.loadJson(funcType, section);
        if (obj != null) {
            try {
                defaultVal = obj.optString(key, defaultVal);
            } catch (Exception ignored) {
            }
        }
        return defaultVal;
    }
}
