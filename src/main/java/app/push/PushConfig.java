package app.push;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;

/**
 * The local pushes' settings, from the bundled asset push_config.json: the thresholds (battery
 * °C, memory use %, junk MB; 0 means the default in the push's code) and the configured title and
 * content of each push by its channel id (none: the push's default texts).
 */
public class PushConfig {
    /**
     * Loaded on first use of the class; if AppContext.context is still null, the NPE is caught and
     * defaults apply.
     */
    public static PushConfig config = load();

    public int batteryThreshold;
    public int ramThreshold;
    public int trashThreshold;
    public Map<String, Text> texts = new HashMap<>();

    public static class Text {
        public String title;
        public String content;
    }

    static PushConfig load() {
        try (Reader reader = new InputStreamReader(AppContext.context.getAssets().open("push_config.json"), "UTF-8")) {
            // An empty file makes Gson return null; the NPE on the next line lands in the catch.
            PushConfig loaded = new Gson().fromJson(reader, PushConfig.class);
            // Only an explicit "texts": null; a missing key keeps the field's empty map.
            if (loaded.texts == null) {
                loaded.texts = new HashMap<>();
            }
            return loaded;
        } catch (Exception e) {
            PushLog.error("local_push", e);
            return new PushConfig();
        }
    }
}
