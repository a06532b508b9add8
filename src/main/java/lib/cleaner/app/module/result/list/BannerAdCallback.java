package lib.cleaner.app.module.result.list;

import com.talrobex.ad.cache.AdBridgeLoader;

import app.base.ad.data.AdResult;

/**
 * Puts the loaded banner ad at the end of the result list.
 */
public class BannerAdCallback implements AdBridgeLoader.AdListener {
    public final ResultAdManager manager;

    public BannerAdCallback(ResultAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AdResult result) {
        // true places the ad after every row already in the list, so it ends up last.
        manager.addAd(result, true);
    }
}
