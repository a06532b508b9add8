/*
 * Parses the bundled remote_config.json asset on first use and keeps the JSON object for the rest
 * of the process; the method is synchronized, so only one thread reads the asset.
 */
package lib.cleaner.app.config.remote;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;

/**
 * The app's remote switches, read once from the bundled asset remote_config.json.
 */
public class ConfigManager {
    private static JSONObject config;

    public static synchronized JSONObject config() {
        if (config == null) {
            try (InputStream in = AppContext.context.getAssets().open("remote_config.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the stream in 4 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                config = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                PushLog.error("remote_config", e);
                // Any read or parse error leaves an empty object cached, so later calls neither
                // retry nor fail and every key reads as absent.
                config = new JSONObject();
            }
        }
        return config;
    }
}
