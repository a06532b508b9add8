package shared.framework.core.ads.lock;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.base.ad.data.AdResult;
import lib.framework.function.stats.StatsTracker;
import shared.framework.core.report.event.EventNames;

/**
 * One ad page of AdManager: the position of its banners, how many it shows, its web content and
 * whether its speed-up clears processes. A page's next banner is preloaded (PreloadRunnable on
 * preloadExecutor) into pendingAd, which the next page takes; a paused page preloads nothing.
 */
public class LockAd {
    public static final ExecutorService preloadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Shared by all pages: only one banner is pending at a time, whichever page preloaded it.
     */
    public static volatile AdResult pendingAd;

    /**
     * Not read from the JSON; AdManager sets it from the page's map key.
     */
    public transient String key;
    @SerializedName("pos")
    public String pos;
    @SerializedName("ad_count")
    public int adCount = 1;
    @SerializedName("content_url")
    public String contentUrl;
    @SerializedName("process_clear")
    public boolean processClear;

    /**
     * Volatile because the page sets these fields while PreloadRunnable reads them on the preload
     * thread.
     */
    public transient volatile boolean paused;
    public transient volatile Future preloadFuture;

    public void pausePreload() {
        paused = true;
    }

    public void resumePreload() {
        paused = false;
    }

    /**
     * The page was closed after being seen.
     */
    public void onPageClose() {
        // For example, "lock_screen_key" is counted as "lockscreen_ad/page_close".
        StatsTracker.getInstance().trackEvent(EventNames.forKey(key), "page_close");
    }
}
