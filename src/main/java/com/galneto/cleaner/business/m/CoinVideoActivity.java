/*
 * Loads an ad for the position given to createIntent. Before starting, autoLoad is set and the
 * loader is added as an observer of this activity's lifecycle. A loaded QuitInterstitialAd is
 * shown, while a failed load shows a toast and closes. Closing the shown ad returns
 * RESULT_REWARDED with the caller's task action.
 */
package com.galneto.cleaner.business.m;

import android.content.Intent;
import android.os.Bundle;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.framework.base.BaseFrameActivity;

import app.base.ad.data.AdResult;
import base.app.AppContext;
import lib.framework.ad.data.QuitInterstitialAd;
import lib.framework.base.util.CommonUtils;
import lib.framework.function.adconfig.AdConfigManager;

/**
 * Plays the reward video of an ad position. When the video is closed after playing, the page
 * returns result 1000 with the caller's "extra_task_action"; without a video it closes with none.
 */
public class CoinVideoActivity extends BaseFrameActivity {
    public static final int RESULT_REWARDED = 1000;
    public AdBridgeLoader loader;

    public static Intent createIntent(String position) {
        Intent intent = new Intent(AppContext.context, CoinVideoActivity.class);
        intent.putExtra("extra_ad_position", position);
        return intent;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_coin_video);
        loader = new AdBridgeLoader();
        loader.activity = this;
        loader.context = this;
        // getStringExtra gives null when the starting intent carried no position.
        loader.pos = getIntent().getStringExtra("extra_ad_position");
        loader.useCache = true;
        loader.autoLoad = true;
        loader.listener = new AdBridgeLoader.AdListener() {
            @Override
            public void onAdLoaded(AdResult result) {
                play(result);
            }

            @Override
            public void onAdFailed(int code, String message) {
                CommonUtils.showToast(R.string.mm_video_not_ready);
                finish();
            }
        };
        getLifecycle().addObserver(loader);
    }

    void play(AdResult result) {
        // A result that arrives after the page is destroyed, or one of another ad type, is ignored
        // and nothing is shown.
        if (destroyed || !(result instanceof QuitInterstitialAd)) {
            return;
        }
        // The close listener is attached before show(). The extra copied back is null if the
        // caller passed no task action.
        result.closeListener = new AdBridgeLoader.AdListener() {
            @Override
            public void onAdClose() {
                Intent data = new Intent();
                data.putExtra("extra_task_action", getIntent().getStringExtra("extra_task_action"));
                setResult(RESULT_REWARDED, data);
                finish();
            }
        };
        ((QuitInterstitialAd) result).show(this);
        // The show is counted for the position right after show() is called, whether or not the ad
        // is closed later.
        AdConfigManager.getInstance().getConfig(loader.pos).recordShow();
    }
}
