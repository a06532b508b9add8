/*
 * A loader is set up through its public fields and then run. run checks the position's config,
 * then hands over cachedResult, else a cached ad of the position when useCache is set, else starts
 * a CacheAdLoader whose callbacks are posted to the main thread. CACHE and LOADING are static and
 * shared by every loader, and both are guarded by CACHE's monitor. deliver keeps the first ad as
 * result and shows or caches it; any later ad fills an empty cache slot or is destroyed. onDestroy
 * stops the load and destroys the held result.
 */
package com.talrobex.ad.cache;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ad.cache.loader.CacheAdLoader;
import app.base.ad.data.AdResult;
import lib.framework.base.thread.MainHandler;
import lib.framework.base.tools.log.PushLog;
import lib.framework.function.adconfig.AdConfigManager;
import lib.framework.function.adconfig.entity.AdPositionConfig;
import lib.framework.function.stats.StatsTracker;

/**
 * Loads the ad of one position for a page: its slot groups go through CacheAdLoader, the ad goes
 * to the listener and, with autoShow and a container, into the container. Run it through
 * MainHandler, or add it as a lifecycle observer to load when the page is created and release the
 * ad when the page is destroyed. An ad that is not shown at once waits in the cache of its
 * position until it is shown or destroyed.
 */
public class AdBridgeLoader implements Runnable, LifecycleObserver {
    /**
     * At most one ad per position key; a put for a key that already exists replaces its ad.
     */
    static final Map<String, AdResult> CACHE = new HashMap<>();
    static final Set<String> LOADING = new HashSet<>();

    public AdListener listener;
    public Activity activity;
    public Context context;
    public String pos;
    public ViewGroup container;
    public boolean autoLoad;
    public boolean autoShow;
    public AdListener showListener;
    public float expressWidth;
    public String statPage;
    public String statKey;
    public String[] adTypes;
    public boolean useCache;
    public String positionSuffix;
    public AdResult cachedResult;
    public Object tag;

    public AdResult result;
    public CacheAdLoader cacheAdLoader;
    public boolean destroyed;

    /**
     * What happens to the ad of a loader; each method does nothing unless overridden.
     */
    public interface AdListener {
        default void onAdLoaded(AdResult result) {
        }

        default void onAdFailed(int code, String message) {
        }

        default void onAdShow() {
        }

        default void onAdClose() {
        }
    }

    /**
     * Also true while a load of the position is in flight, so callers can tell a load is already
     * under way.
     */
    public static boolean hasCache(String pos) {
        synchronized (CACHE) {
            return CACHE.containsKey(pos) || LOADING.contains(pos);
        }
    }

    /**
     * Needs a finished ad, not just a load in flight, and a config that still allows a show.
     */
    public static boolean hasAvailableAd(String pos) {
        AdPositionConfig config = AdConfigManager.getInstance().getConfig(pos);
        synchronized (CACHE) {
            return CACHE.containsKey(pos) && config != null && config.canShow();
        }
    }

    /**
     * Removes by value, so the caller does not need the key; values().remove drops a single
     * matching entry.
     */
    public static void removeCached(AdResult result) {
        synchronized (CACHE) {
            CACHE.values().remove(result);
        }
    }

    @Override
    public void run() {
        if (destroyed) {
            return;
        }
        AdPositionConfig config = AdConfigManager.getInstance().getConfig(pos);
        // This check comes before the cachedResult and cache branches, so a position over its cap
        // delivers nothing even when an ad is waiting.
        if (config == null || !config.canShow()) {
            PushLog.debug("general_ad", pos + ": no config or over its cap, nothing loaded");
            fail(-1, "no ad for " + pos);
            return;
        }
        if (cachedResult != null) {
            AdResult cached = cachedResult;
            // Cleared before delivery, so the handed-in ad is used once and a second run loads
            // anew.
            cachedResult = null;
            deliver(cached);
            return;
        }
        synchronized (CACHE) {
            // With useCache false a waiting ad is skipped, but a fresh ad that is not auto-shown
            // still goes into CACHE.
            if (useCache && CACHE.containsKey(pos)) {
                deliver(CACHE.remove(pos));
                return;
            }
        }
        CacheAdLoader.Builder builder = new CacheAdLoader.Builder();
        builder.configGroups = config.groups;
        builder.context = context != null ? context : activity;
        // A non-empty adTypes overrides the config's type with its first entry; null or empty
        // falls back to config.type.
        builder.adType = adTypes != null && adTypes.length > 0 ? adTypes[0] : config.type;
        builder.isFront = true;
        builder.listener = new CacheAdLoader.LoadListener() {
            @Override
            public void onSuccess(final AdResult loaded) {
                // Posting moves deliver and fail onto the main thread, where the container's views
                // are changed.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(loaded);
                    }
                });
            }

            @Override
            public void onFail(final int code, final String message) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fail(code, message);
                    }
                });
            }

            @Override
            public void onComplete() {
                // after the posted delivery, so the position never looks empty in between
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (CACHE) {
                            LOADING.remove(pos);
                        }
                    }
                });
            }
        };
        // Marked before load() starts, so hasCache reports the position from the moment the load
        // begins.
        synchronized (CACHE) {
            LOADING.add(pos);
        }
        track("load");
        cacheAdLoader = builder.build();
        cacheAdLoader.load();
    }

    void deliver(AdResult loaded) {
        synchronized (CACHE) {
            LOADING.remove(pos);
        }
        if (destroyed || result != null) {
            // a page that is gone, or a second ad of the same load: it waits for the next page
            synchronized (CACHE) {
                if (!CACHE.containsKey(pos)) {
                    CACHE.put(pos, loaded);
                    return;
                }
            }
            loaded.destroy();
            return;
        }
        result = loaded;
        // Without autoShow or a container, the ad is both held as result and cached, so show() can
        // display it later (it removes the ad from the cache first) or another loader can take it.
        if (autoShow && container != null) {
            show();
        } else {
            synchronized (CACHE) {
                CACHE.put(pos, loaded);
            }
        }
        // With autoShow, the showListener's onAdShow fires before onAdLoaded.
        if (listener != null) {
            listener.onAdLoaded(loaded);
        }
    }

    /**
     * Clearing LOADING on failure makes hasCache false again, so a new load can be recognised as
     * needed.
     */
    void fail(int code, String message) {
        synchronized (CACHE) {
            LOADING.remove(pos);
        }
        track("fail");
        if (listener != null) {
            listener.onAdFailed(code, message);
        }
    }

    /**
     * Shows the loaded ad in the container.
     */
    public void show() {
        // An ad without a view, or a loader without a container, shows nothing and records no
        // show.
        if (result == null || result.view == null || container == null) {
            return;
        }
        // Taken out of the cache first, so no other loader picks up the ad being shown here.
        removeCached(result);
        // A view can have only one parent; adding it to the container while it is still attached
        // elsewhere would throw IllegalStateException.
        if (result.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) result.view.getParent()).removeView(result.view);
        }
        container.removeAllViews();
        container.addView(result.view);
        result.closeListener = showListener;
        AdPositionConfig config = AdConfigManager.getInstance().getConfig(pos);
        if (config != null) {
            // Counts the show against the position's cap, which run and hasAvailableAd check
            // through canShow.
            config.recordShow();
        }
        track("show");
        if (showListener != null) {
            showListener.onAdShow();
        }
    }

    private void track(String action) {
        // For example, pos "home" with suffix "_2" is tracked as "home_2_show" under "general_ad"
        // when statKey is null.
        String position = positionSuffix == null ? pos : pos + positionSuffix;
        StatsTracker.getInstance().track(statKey != null ? statKey : "general_ad", position + "_" + action);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // With autoLoad false, the lifecycle does not start a load; the loader has to be run some
        // other way.
        if (autoLoad) {
            run();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Set first, so a delivery that was already posted and arrives later goes to CACHE instead
        // of to this page.
        destroyed = true;
        if (cacheAdLoader != null && cacheAdLoader.disposable != null) {
            cacheAdLoader.disposable.dispose();
        }
        synchronized (CACHE) {
            LOADING.remove(pos);
        }
        if (result != null) {
            result.destroy();
            result = null;
        }
    }
}
