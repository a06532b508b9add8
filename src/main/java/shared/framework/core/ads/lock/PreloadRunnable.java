package shared.framework.core.ads.lock;

import com.talrobex.ad.cache.AdBridgeLoader;

import java.util.concurrent.FutureTask;

import app.base.ad.data.AdResult;
import base.app.AppContext;
import lib.framework.base.thread.MainHandler;
import lib.framework.function.adconfig.AdConfigManager;
import lib.framework.function.adconfig.entity.AdPositionConfig;
import shared.framework.core.report.event.EventNames;

/**
 * Preloads the next banner of an ad page into LockAd.pendingAd, unless the page is paused, an ad
 * is already pending or its position may not be loaded ahead. The load is posted to the main
 * thread as the page's preloadFuture, which a page that opens first cancels.
 */
public class PreloadRunnable implements Runnable {
    public final LockAd lockAd;

    public PreloadRunnable(LockAd lockAd) {
        this.lockAd = lockAd;
    }

    @Override
    public void run() {
        AdPositionConfig config = AdConfigManager.getInstance().getConfig(lockAd.pos);
        // Checked when the task runs, not when it is queued, so a pause or an ad arriving in
        // between stops it. A pending ad keeps preloading to one banner at a time.
        if (lockAd.paused || LockAd.pendingAd != null || config == null || !config.canPreload()) {
            return;
        }
        AdBridgeLoader loader = new AdBridgeLoader();
        loader.context = AppContext.context;
        loader.pos = lockAd.pos;
        loader.statKey = EventNames.forKey(lockAd.key);
        // Keeps preload loads apart from shown ones in the stats.
        loader.positionSuffix = "_preload";
        loader.listener = new AdBridgeLoader.AdListener() {
            @Override
            public void onAdLoaded(AdResult result) {
                LockAd.pendingAd = result;
            }
        };
        // Wrapped in a FutureTask so it can be cancelled before the main thread runs it. It is
        // stored before posting, so a page that opens straight away finds it.
        FutureTask<Void> task = new FutureTask<>(loader, null);
        lockAd.preloadFuture = task;
        MainHandler.post(task);
    }
}
