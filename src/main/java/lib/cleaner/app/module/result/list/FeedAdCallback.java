package lib.cleaner.app.module.result.list;

import com.talrobex.ad.cache.AdBridgeLoader;

import app.base.ad.data.AdResult;

/**
 * Puts the loaded feed ad into the result list, below the first item.
 */
public class FeedAdCallback implements AdBridgeLoader.AdListener {
    public final ResultAdManager manager;

    public FeedAdCallback(ResultAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AdResult result) {
        // false places the ad at index 2, or at the end of a shorter list.
        manager.addAd(result, false);
    }
}
