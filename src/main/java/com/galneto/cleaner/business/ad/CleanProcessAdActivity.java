/*
 * Loads and shows a full-screen ad for the position named in the extras, but only when
 * AdBridgeLoader reports one available, and keeps the loader so onDestroy can release it. The
 * loaded ad is stored in the ad field, and that field decides whether onActivityCreate moves on at
 * once. Both ways out end in openNextPage, which finishes this page with RESULT_OK: onAdClose,
 * reached through the ad's closeListener, and the path with no ad.
 */
package com.galneto.cleaner.business.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.framework.base.BaseFrameActivity;

import app.base.ad.data.AdResult;
import lib.framework.ad.data.QuitInterstitialAd;
import lib.framework.function.adconfig.AdConfigManager;
import lib.framework.function.stats.StatsTracker;

/**
 * The ad page between two screens: it shows the full-screen ad of extra_process_ad_pos when one
 * is loaded and, once that is closed (at once without an ad), opens extra_next_page_name (a class
 * name; nothing when empty) with the same extras and returns to its caller.
 */
public class CleanProcessAdActivity extends BaseFrameActivity implements AdBridgeLoader.AdListener {
    public Bundle extras;
    public AdBridgeLoader loader;
    public AdResult ad;

    /**
     * Without an Activity as context, the intent gets FLAG_ACTIVITY_NEW_TASK, since starting an
     * activity from another context needs a new task.
     */
    public static Intent createIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, CleanProcessAdActivity.class);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        statusBarEnabled = false;
        context = this;
        // An intent without extras gets an empty Bundle, so the later getString calls return null
        // instead of failing.
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String pos = extras.getString("extra_process_ad_pos");
        if (!TextUtils.isEmpty(pos) && AdBridgeLoader.hasAvailableAd(pos)) {
            loader = new AdBridgeLoader();
            loader.listener = this;
            loader.activity = this;
            loader.context = this;
            loader.pos = pos;
            loader.useCache = true;
            loader.run();
        }
        // ad is set only in onAdLoaded, so it is non-null here only if the loader delivered the ad
        // during run(). In every other case, including an empty position or no available ad, the
        // next page opens now.
        if (ad == null) {
            openNextPage();
        }
    }

    @Override
    public void onAdLoaded(AdResult result) {
        // Only a QuitInterstitialAd is shown here; any other result is ignored and ad stays null.
        if (!(result instanceof QuitInterstitialAd)) {
            return;
        }
        ad = result;
        ad.closeListener = this;
        ((QuitInterstitialAd) ad).show(this);
        AdConfigManager.getInstance().getConfig(loader.pos).recordShow();
        // The stat name joins the prefix extra (default "process"), the position and "_show":
        // prefix "clean" with position "p1" records "clean_p1_show".
        StatsTracker.getInstance().record("process_ad", extras.getString("extra_stat_prefix", "process") + "_" + loader.pos + "_show");
    }

    @Override
    public void onAdClose() {
        openNextPage();
    }

    public void openNextPage() {
        String next = extras.getString("extra_next_page_name");
        if (!TextUtils.isEmpty(next)) {
            // The next page receives every extra this page got, including the ad position and the
            // next-page name.
            startActivity(new Intent().setClassName(this, next).putExtras(extras));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loader stays null when no ad was available, so only a started loader is released.
        if (loader != null) {
            loader.onDestroy();
        }
    }
}
