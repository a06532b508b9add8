package app.base.ad.data;

import com.google.gson.annotations.SerializedName;

import lib.framework.function.adconfig.AdConfigManager;

/**
 * The loading settings of the ad configuration: the per-group timeouts in ms, how many of the last
 * groups a junk user loads in front, and whether loaders keep the caller's context (mode 0) or use
 * the application's.
 */
public class AdConfig {
    /**
     * Gson keeps these field defaults when a key is absent; a value in the JSON replaces them.
     */
    @SerializedName("front_timeout")
    public long frontTimeout = 5000L;
    @SerializedName("background_timeout")
    public long backgroundTimeout = 10000L;
    @SerializedName("last_group_count")
    public int lastGroupCount = 2;
    @SerializedName("context_mode")
    public long contextMode;
    @SerializedName("splash_context_mode")
    public long splashContextMode;

    public static final class Holder {
        /**
         * Read once, on first use of Holder; replacing AdConfigManager's config object later is
         * not seen here.
         */
        public static final AdConfig instance = AdConfigManager.getInstance().config;
    }

    public long contextMode() {
        return contextMode;
    }

    public long splashContextMode() {
        return splashContextMode;
    }
}
