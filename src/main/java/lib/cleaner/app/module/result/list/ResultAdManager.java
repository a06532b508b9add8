package lib.cleaner.app.module.result.list;

import android.app.Activity;

import com.galneto.cleaner.business.result.adapter.ResultListAdapter;
import com.talrobex.ad.cache.AdBridgeLoader;

import app.base.ad.data.AdResult;
import lib.cleaner.app.config.remote.ConfigManager;
import lib.cleaner.app.module.common.util.StatsKeys;

/**
 * The ads of a result page's list: a feed ad placed after the first recommended item and a banner
 * at the end, each loaded by its loader while the remote switch of its kind is on.
 */
public class ResultAdManager {
    public final Activity activity;
    /**
     * Not final: addAd takes a null adapter to mean the page is gone.
     */
    public ResultListAdapter adapter;
    public final String pageKey;
    public AdBridgeLoader feedAdLoader;
    public AdBridgeLoader bannerAdLoader;
    public final boolean feedAdEnabled;
    public final boolean bannerAdEnabled;

    /** A list row holding an ad. */
    public static class AdItem extends ResultItem {
        public AdResult ad;

        public AdItem(AdResult ad) {
            this.ad = ad;
        }

        @Override
        public int getKind() {
            return KIND_AD;
        }

        @Override
        public void destroy() {
            // The ad is released together with its row.
            ad.destroy();
        }
    }

    public ResultAdManager(Activity activity, ResultListAdapter adapter, int pageType) {
        this.activity = activity;
        this.adapter = adapter;
        this.pageKey = StatsKeys.eventName(pageType, true);
        // Both switches are on when the remote config lacks them.
        this.feedAdEnabled = ConfigManager.config().optBoolean("result_feed_ad", true);
        this.bannerAdEnabled = ConfigManager.config().optBoolean("result_banner_ad", true);
    }

    /**
     * Puts a loaded ad into the list: after the header row and the first item, or at the end. An
     * ad that arrives after the page is gone is released.
     */
    public void addAd(AdResult ad, boolean atEnd) {
        // No row will own an ad that arrives here, so it is released at once.
        if (adapter == null) {
            ad.destroy();
            return;
        }
        // Index 2 is after the header row and the first item; with 1 row the ad goes at 1, with 5
        // rows at 2.
        int position = atEnd ? adapter.data.size() : Math.min(2, adapter.data.size());
        adapter.data.add(position, new AdItem(ad));
        // Rows after the insert point shift, so the whole list is refreshed.
        adapter.notifyDataSetChanged();
    }
}
