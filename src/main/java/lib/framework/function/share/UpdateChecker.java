package lib.framework.function.share;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;

import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;

/**
 * The update service's settings the app keeps: the share code, read once from the bundled
 * share_code.json (a caller may set config).
 */
public class UpdateChecker {
    public static ShareCodeConfig config;

    /**
     * Synchronized so that concurrent first calls read the asset once.
     */
    public static synchronized ShareCodeConfig getConfig() {
        if (config == null) {
            try (Reader reader = new InputStreamReader(AppContext.context.getAssets().open("share_code.json"), "UTF-8")) {
                config = new Gson().fromJson(reader, ShareCodeConfig.class);
            } catch (Exception e) {
                PushLog.error("share_code", e);
                // A missing or unreadable asset leaves an empty config with a null code, which
                // isValid() rejects. It is not read again.
                config = new ShareCodeConfig();
            }
        }
        return config;
    }
}
