/*
 * Shows used memory, computed as total minus available from SystemInfo. On a click, it runs
 * ProcessCleaner's clear() on a new thread with this activity as the callback. onFinished posts to
 * MainHandler and passes the freed bytes as a long size to CleanScreens.openResult, which records
 * the use, opens the result page and closes this screen.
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
import lib.device.info.SystemInfo;
import lib.framework.base.thread.MainHandler;
import lib.framework.function.stats.StatsTracker;
import shared.sdk.clean.process.ProcessCleaner;

/**
 * Phone boost: shows the memory in use; the button stops other apps' background processes
 * (ProcessCleaner) and opens the result page (type 5) with the memory freed.
 */
public class MemoryBoostActivity extends BaseFrameActivity implements View.OnClickListener, ProcessClearHelper.Callback {
    public TextView statusText;
    public Button boostButton;

    public static Intent createIntent() {
        return new Intent(AppContext.context, MemoryBoostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_clean);
        NaviBar naviBar = findViewById(R.id.naviBar);
        naviBar.setTitle(getString(R.string.function_boost_phone));
        naviBar.setListener(new CleanScreens.BackListener(this));
        statusText = findViewById(R.id.tv_clean_status);
        long total = SystemInfo.getTotalMemory();
        // For example, a total of 4 GiB with 1 GiB available gives 3 GiB used, and used * 100 /
        // total gives 75. A total of 0 shows 0% instead of dividing by zero.
        long used = total - SystemInfo.getAvailableMemory();
        statusText.setText(getString(R.string.boost_memory_used, total == 0 ? 0 : (int) (used * 100 / total),
                SystemInfo.formatSize(used, true), SystemInfo.formatSize(total, true)));
        boostButton = findViewById(R.id.btn_clean);
        boostButton.setText(R.string.boost_now);
        boostButton.setOnClickListener(this);
        // The push event is recorded only when the launching intent carries from_Local_push as
        // true.
        if (getIntent().getBooleanExtra("from_Local_push", false)) {
            StatsTracker.getInstance().onEvent("push", "speed_click");
        }
        // Preloads the ad for this screen's result-back position before the user acts.
        AdRegistry.Holder.INSTANCE.preload("phone_boost_result_back_ad");
    }

    @Override
    public void onClick(View v) {
        // Disabling the button keeps a second click from starting another clear while one is
        // running.
        boostButton.setEnabled(false);
        statusText.setText(R.string.boost_running);
        final ProcessCleaner cleaner = new ProcessCleaner(this, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // clear() runs on this worker thread; its outcome arrives through onFinished.
                cleaner.clearHelper.clear();
            }
        }).start();
    }

    /**
     * The package list is ignored, and only freedBytes reaches the result page. Posting moves the
     * stat and the activity switch onto the main thread.
     */
    @Override
    public void onFinished(List<String> packages, final long freedBytes) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                StatsTracker.getInstance().record("speed", "boost_done");
                CleanScreens.openResult(MemoryBoostActivity.this, 5, "extra_clean_size", freedBytes);
            }
        });
    }
}
