/*
 * One recursive walk serves both steps. With delete false on the scan thread, it only measures the
 * contents of the folders in CACHE_FOLDERS; with delete true on the click thread, it deletes those
 * contents and returns the bytes of files actually deleted. Each thread posts its number to
 * MainHandler: first for the status line and button, then for CleanScreens.openResult. The listed
 * folders themselves are kept, and only what is inside them is removed.
 */
package com.galneto.cleaner.business.clean;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import java.io.File;

import base.app.AppContext;
import lib.cleaner.app.module.ad.AdRegistry;
import lib.device.info.SystemInfo;
import lib.framework.base.thread.MainHandler;
import lib.framework.function.stats.StatsTracker;

/**
 * WeChat clean: measures WeChat's cache folders on external storage (never its chats or
 * pictures), empties them on the button and opens the result page (type 3) with the bytes freed.
 */
public class WxCleanActivity extends BaseFrameActivity implements View.OnClickListener {
    /**
     * Paths are relative to the external storage root. A missing folder measures 0, since
     * listFiles returns null for it.
     */
    public static final String[] CACHE_FOLDERS = {
            "Android/data/com.tencent.mm/cache", "tencent/MicroMsg/CDNTemp", "tencent/MicroMsg/xlog",
            "tencent/MicroMsg/crash"};

    public TextView statusText;
    public Button cleanButton;

    public static Intent createIntent() {
        return new Intent(AppContext.context, WxCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_clean);
        NaviBar naviBar = findViewById(R.id.naviBar);
        naviBar.setTitle(getString(R.string.function_wx));
        naviBar.setListener(new CleanScreens.BackListener(this));
        statusText = findViewById(R.id.tv_clean_status);
        statusText.setText(R.string.clean_scanning);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setText(R.string.clean_now);
        // The button stays disabled until the measured size is shown.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(this);
        AdRegistry.Holder.INSTANCE.preload("wx_clean_result_back_ad");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Measuring only: with delete false, every file stays in place.
                final long size = walk(false);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText(getString(R.string.clean_found, SystemInfo.formatSize(size, true)));
                        cleanButton.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    /** The size of the files in WeChat's cache folders; they are deleted when delete is true. */
    static long walk(boolean delete) {
        // Sums the walks of every listed folder; each one resolves its path against external
        // storage.
        long size = 0;
        for (String folder : CACHE_FOLDERS) {
            size += walk(new File(Environment.getExternalStorageDirectory(), folder), delete);
        }
        return size;
    }

    /**
     * Returns the bytes of the files under dir. With delete true, a file's length counts only if
     * its delete succeeds, and each subfolder is deleted after its contents, which quietly fails
     * if anything is left inside it. For example, a folder holding files of 3 and 5 bytes, where
     * only the first deletes, returns 3.
     */
    static long walk(File dir, boolean delete) {
        long size = 0;
        File[] children = dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            File child = children[i];
            if (child.isDirectory()) {
                size += walk(child, delete);
                if (delete) {
                    child.delete();
                }
            } else {
                // The length is read before deleting, since a deleted file reports 0.
                long length = child.length();
                // !delete short-circuits, so measuring counts every file and deletes nothing.
                if (!delete || child.delete()) {
                    size += length;
                }
            }
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        // Disabling the button keeps a second click from starting another delete.
        cleanButton.setEnabled(false);
        statusText.setText(R.string.clean_cleaning);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Deletes and sums on this worker thread, away from the UI thread.
                final long freed = walk(true);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        StatsTracker.getInstance().record("wx_clean", "clean_done");
                        // The bytes freed go to the result page as a long size; openResult also
                        // closes this screen.
                        CleanScreens.openResult(WxCleanActivity.this, 3, "extra_clean_size", freed);
                    }
                });
            }
        }).start();
    }
}
