package shared.framework.core.ads;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;
import shared.framework.core.ads.lock.LockAd;

/**
 * The ad pages (the lock page "lock_screen_key", the home page "home_key"), read once from the
 * "page_ads" section of the ad configuration asset ad_config.json: whether they are on, and for
 * each page its banner position, ad count, web content and speed-up kind.
 */
public class AdManager {
    public static AdManager instance;

    public boolean enabled;
    public final Map<String, LockAd> adMap = new HashMap<>();

    static class ConfigFile {
        @SerializedName("page_ads")
        PageAds pageAds;
    }

    static class PageAds {
        @SerializedName("enabled")
        boolean enabled;
        @SerializedName("pages")
        Map<String, LockAd> pages;
    }

    /**
     * Reads the asset on the first call only. The manager is stored whatever happens, so a missing
     * or broken file leaves the ad pages off and is not read again.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            AdManager manager = new AdManager();
            try (Reader reader = new InputStreamReader(AppContext.context.getAssets().open("ad_config.json"), "UTF-8")) {
                PageAds pageAds = new Gson().fromJson(reader, ConfigFile.class).pageAds;
                // With no "page_ads" section or no "pages", enabled stays false and the map stays
                // empty, so getAd always returns null.
                if (pageAds != null && pageAds.pages != null) {
                    manager.enabled = pageAds.enabled;
                    for (Map.Entry<String, LockAd> entry : pageAds.pages.entrySet()) {
                        // key is transient and not in the JSON, so it is set from the map key
                        // here; stats names are made from it.
                        entry.getValue().key = entry.getKey();
                        manager.adMap.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception e) {
                PushLog.error("ad_config", e);
            }
            instance = manager;
        }
        return instance;
    }

    /**
     * The page of that key, or null when it is not configured or the ad pages are off.
     */
    public LockAd getAd(String key) {
        return enabled ? adMap.get(key) : null;
    }
}
