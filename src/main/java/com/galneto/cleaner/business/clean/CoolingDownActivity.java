/*
 * Shows the battery temperature from BatteryInfo. On a click, it runs ProcessCleaner's
 * clearHelper.clear() on a new thread with this activity as the callback. onFinished posts to
 * MainHandler, so the stat and the page change run on the main thread whichever thread delivers
 * the callback. It then hands the count of stopped packages to CleanScreens.openResult, which also
 * closes this screen.
 */
package com.galneto.cleaner.business.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import java.util.List;

import base.app.AppContext;
import lib.cleaner.app.module.ad.AdRegistry;
import lib.common.util.BatteryInfo;
import lib.framework.base.thread.MainHandler;
import lib.framework.function.stats.StatsTracker;
import shared.sdk.clean.process.ProcessCleaner;

/**
 * CPU cooler: shows the battery temperature; the button stops the background processes that keep
 * the phone busy (ProcessCleaner) and opens the result page (type 6) with how many apps stopped.
 */
public class CoolingDownActivity extends BaseFrameActivity implements View.OnClickListener, ProcessClearHelper.Callback {
    public TextView statusText;
    public Button coolButton;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from the application context, which is
     * not an Activity.
     */
    public static Intent createIntent() {
        return new Intent(AppContext.context, CoolingDownActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        // This layout is shared with the other clean screens; the title and button text set below
        // make it the cooling screen.
        setContentView(R.layout.activity_clean);
        NaviBar naviBar = findViewById(R.id.naviBar);
        naviBar.setTitle(getString(R.string.function_cooling));
        naviBar.setListener(new CleanScreens.BackListener(this));
        statusText = findViewById(R.id.tv_clean_status);
        statusText.setText(getString(R.string.cooling_temperature, BatteryInfo.getTemperature()));
        coolButton = findViewById(R.id.btn_clean);
        coolButton.setText(R.string.cooling_now);
        coolButton.setOnClickListener(this);
        // The push event is recorded only when the launching intent carries from_Local_push as
        // true.
        if (getIntent().getBooleanExtra("from_Local_push", false)) {
            StatsTracker.getInstance().onEvent("push", "cooling_click");
        }
        // Preloads the ad for this screen's result-back position before the user acts.
        AdRegistry.Holder.INSTANCE.preload("cooling_result_back_ad");
    }

    @Override
    public void onClick(View v) {
        // Disabling the button keeps a second click from starting another clear while one is
        // running.
        coolButton.setEnabled(false);
        statusText.setText(R.string.cooling_running);
        // This activity fills both arguments; as a ProcessClearHelper.Callback, it is where
        // onFinished delivers the outcome.
        final ProcessCleaner cleaner = new ProcessCleaner(this, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // clear() runs on this worker thread, not on the UI thread.
                cleaner.clearHelper.clear();
            }
        }).start();
    }

    @Override
    public void onFinished(final List<String> packages, long freedBytes) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                StatsTracker.getInstance().record("cooling", "cooling_done");
                // Only the package count is sent, and freedBytes is not used here. openResult
                // stores the value as an int under extra_clean_count.
                CleanScreens.openResult(CoolingDownActivity.this, 6, "extra_clean_count", packages.size());
            }
        });
    }
}
