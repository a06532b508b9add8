package lib.cleaner.app.module.ad;

import android.app.Activity;

import com.talrobex.ad.cache.AdBridgeLoader;

import java.util.HashMap;
import java.util.Map;

import app.base.ad.data.AdResult;
import base.app.AppContext;

/**
 * The pages waiting for the ad of a position. A screen that leads to a result page preloads that
 * page's back ad (preload); the result page registers for its position and is told when the ad
 * is there, at once when it already is.
 */
public class AdRegistry {
    /**
     * Pages stay in both maps until unregister() is called for them.
     */
    public final Map<Activity, String> positions = new HashMap<>();
    public final Map<Activity, AdListener> listeners = new HashMap<>();

    public interface AdListener {
        void onAdLoadSuccess();
    }

    public static class Holder {
        public static final AdRegistry INSTANCE = new AdRegistry();
    }

    /**
     * A null position is ignored. If the ad is already available, the listener is told before this
     * returns.
     */
    public void register(Activity page, String pos, AdListener listener) {
        if (pos == null) {
            return;
        }
        positions.put(page, pos);
        listeners.put(page, listener);
        if (AdBridgeLoader.hasAvailableAd(pos)) {
            listener.onAdLoadSuccess();
        }
    }

    public void unregister(Activity page) {
        positions.remove(page);
        listeners.remove(page);
    }

    /**
     * Loads the ad of a position into the ad cache, unless one is there or loading already.
     */
    public void preload(final String pos) {
        // If the position already has a cached ad, nothing is loaded.
        if (AdBridgeLoader.hasCache(pos)) {
            return;
        }
        AdBridgeLoader loader = new AdBridgeLoader();
        // The application context is used, so the loader holds no page.
        loader.context = AppContext.context;
        loader.pos = pos;
        loader.listener = new AdBridgeLoader.AdListener() {
            @Override
            public void onAdLoaded(AdResult result) {
                // The loop runs over a copy, so a listener may unregister its page during the
                // call.
                for (Map.Entry<Activity, AdListener> entry : new HashMap<>(listeners).entrySet()) {
                    // Only pages registered for this same position are told.
                    if (pos.equals(positions.get(entry.getKey()))) {
                        entry.getValue().onAdLoadSuccess();
                    }
                }
            }
        };
        loader.run();
    }
}
