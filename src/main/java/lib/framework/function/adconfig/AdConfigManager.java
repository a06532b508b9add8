/*
 * Parses the bundled ad_config.json with Gson on the first getInstance call and keeps the result
 * for the life of the process. The constructor then fills in what the JSON does not carry: each
 * position's pos from its map key, and each slot's group from its index in groups. A missing or
 * unreadable file leaves an empty ConfigFile, so lookups return null rather than failing.
 */
package lib.framework.function.adconfig;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.Map;

import app.base.ad.data.AdConfig;
import app.base.ad.model.AdSlot;
import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;
import lib.framework.function.adconfig.entity.AdPositionConfig;

/**
 * The ad configuration, read once from the bundled asset ad_config.json: the loading settings and,
 * for each ad position, its ad type, slot groups and display cap.
 */
public class AdConfigManager {
    private static AdConfigManager instance;

    public final AdConfig config;
    public final Map<String, AdPositionConfig> positions;

    /**
     * Extends AdConfig so that one JSON object yields both the shared loading settings and the
     * positions map.
     */
    static class ConfigFile extends AdConfig {
        @SerializedName("positions")
        Map<String, AdPositionConfig> positions;
    }

    private AdConfigManager(ConfigFile file) {
        config = file;
        // Gson leaves the map null when the key is absent; an empty map keeps getConfig and the
        // loop below working.
        positions = file.positions == null ? Collections.<String, AdPositionConfig>emptyMap() : file.positions;
        for (Map.Entry<String, AdPositionConfig> entry : positions.entrySet()) {
            AdPositionConfig position = entry.getValue();
            position.pos = entry.getKey();
            // Example: groups [[a,b],[c]] gives slots a and b group 0 and slot c group 1.
            for (int i = 0; position.groups != null && i < position.groups.size(); i++) {
                for (AdSlot slot : position.groups.get(i)) {
                    slot.group = i;
                }
            }
        }
    }

    /**
     * Synchronized so that when two threads arrive on first use, the file is parsed only once.
     */
    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            ConfigFile file;
            try (Reader reader = new InputStreamReader(AppContext.context.getAssets().open("ad_config.json"), "UTF-8")) {
                file = new Gson().fromJson(reader, ConfigFile.class);
            } catch (Exception e) {
                PushLog.error("ad_config", e);
                // An empty ConfigFile has a null positions map and whatever field defaults
                // AdConfig declares, so the manager ends up with no positions.
                file = new ConfigFile();
            }
            instance = new AdConfigManager(file);
        }
        return instance;
    }

    /**
     * The configuration of a position, or null when the position is not configured.
     */
    public AdPositionConfig getConfig(String pos) {
        return positions.get(pos);
    }
}
