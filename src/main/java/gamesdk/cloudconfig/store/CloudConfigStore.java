/*
 * Holds the parsed cloud configuration as a process-wide singleton map from function type to
 * section to a list of config items. parseConfigs turns a JSON document with a "data" array into a
 * fresh map under the lock and sorts each section's items. It then swaps the map in whole and
 * makes CloudConfigCache re-read its sections; on failure the previous content stays.
 * getConfigValue reads the current map without locking and returns the key_value text of a
 * section's first item.
 */
package gamesdk.cloudconfig.store;

import com.cmcm.cmgame.config.bean.CloudConfigItem;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import gamesdk.core.log.LogHolder;
import org.json.JSONArray;
import org.json.JSONObject;

public class CloudConfigStore {

    /**
     * Lazily created by getInstance with double-checked locking; volatile makes the fully built
     * object visible to threads that skip the synchronized block.
     */
    public static volatile CloudConfigStore instance = null;
    /**
     * Serializes parseConfigs with CloudConfigReloadTask's check-then-reload.
     */
    public final Object lock = new Object();
    /**
     * Replaced whole on each successful parse rather than edited; volatile lets lock-free readers
     * such as getConfigValue see the newest map.
     */
    public volatile ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<CloudConfigItem>>> configMap = new ConcurrentHashMap<>();

    /**
     * Returns the number of items parsed. It returns 0 for null or empty input, a missing or empty
     * "data" array, or any exception, and in those cases configMap keeps its previous content.
     */
    public final int parseConfigs(JSONObject json) {
        if ((json == null) || (json.length() == 0)) {
            return 0;
        }
        synchronized (lock) {
            ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<CloudConfigItem>>> backupMap = new ConcurrentHashMap<>(configMap);
            // The config is parsed into a new map that replaces the old one whole, so readers never
            // see it empty or partly filled; the lock keeps two parses from mixing their items.
            ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<CloudConfigItem>>> parsed = new ConcurrentHashMap<>();
            try {
                LogHolder.SdkLogger.d("CloudConfig", "start to parse datas:");
                // getJSONArray throws when "data" is absent or not an array, which lands in the
                // catch below.
                JSONArray jsonArray = json.getJSONArray("data");
                if ((jsonArray != null) && (jsonArray.length() >= 1)) {
                    int i = 0;
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject item = jsonArray.getJSONObject(j);
                        ConcurrentHashMap<String, List<CloudConfigItem>> sectionMap =
                                parsed.get(item.optInt("func_type"));
                        if (sectionMap == null) {
                            sectionMap = new ConcurrentHashMap<>(1);
                        }
                        String section = item.optString("section");
                        List<CloudConfigItem> configs = sectionMap.get(section);
                        if (configs == null) {
                            configs = new ArrayList<>();
                        }
                        CloudConfigItem config = new CloudConfigItem();
                        config.funcType = item.optInt("func_type");
                        config.priority = item.optInt("priority");
                        config.section = section;
                        // get throws when key_value is missing, which aborts the whole parse so no
                        // partial map is published. A nested object is stored as its JSON text,
                        // which CloudConfigCache later parses back.
                        config.keyValue = item.get("key_value").toString();
                        configs.add(config);
                        LogHolder.SdkLogger.d("CloudConfig", config.section);
                        sectionMap.put(section, configs);
                        parsed.put(item.optInt("func_type"), sectionMap);
                        ++i;
                    }
                    for (Integer funcType : ((AbstractMap<Integer, ConcurrentHashMap<String, List<CloudConfigItem>>>) parsed).keySet()) {
                        ConcurrentHashMap<String, List<CloudConfigItem>> sectionMap = parsed.get(funcType);
                        if (sectionMap != null) {
                            for (String section : ((AbstractMap<String, List<CloudConfigItem>>) sectionMap).keySet()) {
                                List<CloudConfigItem> sectionConfigs = sectionMap.get(section);
                                if ((sectionConfigs != null) && (sectionConfigs.size() > 1)) {
                                    // Sorting by CloudConfigItem's natural order decides which
                                    // item getConfigValue returns for a section with several
                                    // entries; a one-item list needs no sort.
                                    Collections.sort(sectionConfigs);
                                    sectionMap.put(section, sectionConfigs);
                                }
                            }
                            parsed.put(funcType, sectionMap);
                        }
                    }
                    configMap = parsed;
                    // Runs after the swap so cached section objects are re-parsed from the new map
                    // and sections it lacks are evicted.
                    CloudConfigCache.refresh();
                    // i counts every array element turned into an item, e.g. 3 for a three-element
                    // data array.
                    return i;
                }
                LogHolder.SdkLogger.d("CloudConfig", "jsonArray data invalid");
            } catch (Exception e) {
                LogHolder.SdkLogger.e("CloudConfig", "parse datas failed", e);
            }
            configMap = backupMap;
            return 0;
        }
    }

    /**
     * Returns the key_value of the first item in the section's sorted list. It returns "" when the
     * function type or section is unknown or the first item has no value, and CloudConfigCache
     * treats "" as no config.
     */
    public String getConfigValue(Integer funcType, String section) {
        ArrayList<CloudConfigItem> items = new ArrayList<>();
        // Reads the volatile field once, so a parse swapping in a new map during this call cannot
        // mix old and new sections.
        ConcurrentHashMap<String, List<CloudConfigItem>> sectionMap = configMap.get(funcType);
        List<CloudConfigItem> sectionConfigs = null;
        if (sectionMap != null) {
            ArrayList<CloudConfigItem> sectionConfigsRaw = new ArrayList<>();
            List<CloudConfigItem> rawConfig = sectionMap.get(section);
            if (rawConfig != null) {
                sectionConfigsRaw.addAll(rawConfig);
            }
            if (sectionConfigsRaw.size() <= 0) {
                sectionConfigs = null;
            } else {
                sectionConfigs = sectionConfigsRaw;
            }
        }
        if (sectionConfigs != null) {
            items.addAll(sectionConfigs);
        }
        if (items.size() < 1) {
            return "";
        }
        CloudConfigItem config = items.get(0);
        return ((config != null) && (config.keyValue != null)) ? config.keyValue : "";
    }

    public static CloudConfigStore getInstance() {
        if (instance == null) {
            synchronized (CloudConfigStore.class) {
                if (instance == null) {
                    instance = new CloudConfigStore();
                }
            }
        }
        return instance;
    }
}
