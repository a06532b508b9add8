/*
 * TrashScanner calls back into this activity as its ScanListener. onScanStarted and onSizeUpdated
 * update the status, and onScanFinished stores the ScanResult, builds one line per kind and
 * enables the button. A click deletes the files in result.files on a new thread and hands the
 * summed bytes to CleanScreens.openResult. The listener is removed when the scan finishes and
 * again in onDestroy, so the shared scanner stops calling into this screen.
 */
package com.galneto.cleaner.business.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import java.io.File;
import java.util.List;

import base.app.AppContext;
import cleaner.core.trash.ScanResult;
import cleaner.core.trash.TrashScanner;
import lib.cleaner.app.module.ad.AdRegistry;
import lib.device.info.SystemInfo;
import lib.framework.base.thread.MainHandler;
import lib.framework.function.stats.StatsTracker;

/**
 * Junk clean: scans for junk (TrashScanner), shows its size by kind, deletes it on the button and
 * opens the result page (type 1) with the bytes freed.
 */
public class TrashCleanActivity extends BaseFrameActivity implements TrashScanner.ScanListener, View.OnClickListener {
    public ScanResult result;
    public TextView statusText;
    public TextView detailText;
    public Button cleanButton;

    public static Intent createIntent() {
        return new Intent(AppContext.context, TrashCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_clean);
        NaviBar naviBar = findViewById(R.id.naviBar);
        naviBar.setTitle(getString(R.string.function_clean_full));
        naviBar.setListener(new CleanScreens.BackListener(this));
        statusText = findViewById(R.id.tv_clean_status);
        detailText = findViewById(R.id.tv_clean_detail);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setText(R.string.clean_now);
        // The button stays disabled until onScanFinished sets result; onClick reads result, which
        // is null before then.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(this);
        if (getIntent().getBooleanExtra("from_Local_push", false)) {
            StatsTracker.getInstance().onEvent("push", "clean_click");
        }
        AdRegistry.Holder.INSTANCE.preload("trash_clean_result_back_ad");
        // Starts the scan with this activity as its listener; the callbacks below drive the rest
        // of the screen.
        TrashScanner.getInstance().startScan(this);
    }

    @Override
    public void onScanStarted() {
        statusText.setText(R.string.clean_scanning);
    }

    /**
     * Progress per kind is not shown; only the running total is.
     */
    @Override
    public void onProgress(int scanResultType, int items) {
    }

    @Override
    public void onSizeUpdated(long size, long totalSize) {
        statusText.setText(getString(R.string.clean_found, SystemInfo.formatSize(totalSize, true)));
    }

    @Override
    public void onScanFinished(boolean canceled, ScanResult result) {
        // The scan is over, so the listener is dropped. The removal in onDestroy covers a screen
        // that closes mid-scan.
        TrashScanner.getInstance().removeListener(this);
        this.result = result;
        statusText.setText(getString(R.string.clean_found, SystemInfo.formatSize(result.getTotalSize(), true)));
        String[] kinds = getResources().getStringArray(R.array.trash_kinds);
        StringBuilder detail = new StringBuilder();
        // One line per type from 0 to TYPE_COUNT-1, each with the kind's name, count and size. The
        // trash_kinds array needs at least TYPE_COUNT entries, in type order.
        for (int type = 0; type < TrashScanner.TYPE_COUNT; type++) {
            detail.append(getString(R.string.clean_kind_line, kinds[type], result.getCount(type),
                    SystemInfo.formatSize(result.sizes[type], true))).append('\n');
        }
        // trim drops the newline left after the last line.
        detailText.setText(detail.toString().trim());
        cleanButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        cleanButton.setEnabled(false);
        statusText.setText(R.string.clean_cleaning);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long freed = 0;
                // result.files is walked list by list, and every file in it is attempted.
                for (List<File> files : result.files) {
                    for (File file : files) {
                        // The length is read before deleting, since a deleted file reports 0. Only
                        // files whose delete succeeds add to freed.
                        long size = file.length();
                        if (file.delete()) {
                            freed += size;
                        }
                    }
                }
                final long cleaned = freed;
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        StatsTracker.getInstance().record("clean", "clean_done");
                        CleanScreens.openResult(TrashCleanActivity.this, 1, "extra_clean_size", cleaned);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener in case the screen closes before the scan finishes.
        TrashScanner.getInstance().removeListener(this);
        super.onDestroy();
    }
}
