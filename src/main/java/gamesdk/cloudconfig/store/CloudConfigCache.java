/*
 * Memoizes parsed JSON objects for cloud-config sections on top of CloudConfigStore's raw strings,
 * keyed by function type and section. loadJson serves a cached object unless a refresh is running;
 * otherwise it re-reads the store's string, parses it and caches it. refresh is called by
 * CloudConfigStore after a successful parse. It re-loads every cached key with the refreshing flag
 * set, then evicts keys whose section no longer has a value.
 */
package gamesdk.cloudconfig.store;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云控配置缓存
 */
public class CloudConfigCache {

    /**
     * Key is funcType and section joined by a comma, e.g. 3 and "ad" give "3,ad"; values are the
     * parsed section objects handed to every caller.
     */
    public static HashMap<String, JSONObject> jsonCache = new HashMap<>();
    /**
     * While true, loadJson skips cache hits so that refresh re-reads each key from the store.
     */
    public static boolean refreshing = false;
    /**
     * Keys found cached but with no store value during the current refresh. They are evicted only
     * after iteration, since removing while iterating the key set would throw
     * ConcurrentModificationException.
     */
    public static List<String> staleKeys = new ArrayList<>();

    public static synchronized JSONObject loadJson(Integer funcType, String section) {
        JSONObject cacheJson;
        String key = funcType + "," + section;
        cacheJson = jsonCache.get(key);
        if (cacheJson != null && !refreshing) {
            return cacheJson;
        }
        CloudConfigStore instance = CloudConfigStore.getInstance();
        String value = instance.getConfigValue(funcType, section);
        // An empty or missing store value falls through; an unparsable one returns null and leaves
        // any old cached object in place.
        if (!TextUtils.isEmpty(value)) {
            try {
                cacheJson = new JSONObject(value);
                // During refresh the key already exists, and overwriting it is not a structural
                // change, so refresh's iteration over the key set survives this put.
                jsonCache.put(key, cacheJson);
                return cacheJson;
            } catch (JSONException e) {
                return null;
            }
        }
        // Only reached with a cached object while refreshing, since otherwise the hit returned
        // early; the section has vanished from the store, so its key is marked stale.
        if (cacheJson != null) {
            staleKeys.add(key);
        }
        return null;
    }

    /**
     * 触发更新
     */
    public static void refresh() {
        staleKeys.clear();
        if (jsonCache.size() > 0) {
            Set<String> keySet = jsonCache.keySet();
            if (keySet.size() > 0) {
                Iterator<String> iterator = keySet.iterator();
                refreshing = true;
                while (iterator.hasNext()) {
                    String key;
                    try {
                        key = iterator.next();
                        // Rebuilds the arguments from the key: "3,ad" splits into two parts, while
                        // an empty section gives "3,", which split trims to one part, so it maps
                        // back to section "". Keys whose section contains commas split into more
                        // parts and are not reloaded.
                        String[] split = key.split(",");
                        if (split.length == 2) {
                            loadJson(Integer.parseInt(split[0]), split[1]);
                        } else if (split.length == 1) {
                            loadJson(Integer.parseInt(split[0]), "");
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Cleared before eviction so later loadJson calls use the cache again.
        refreshing = false;
        if (staleKeys.size() > 0) {
            for (String key : staleKeys) {
                try {
                    jsonCache.remove(key);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
