/*
 * onActivityCreate starts a worker thread that walks external storage through scan, then posts the
 * found entries to showFound on the main thread. showFound sizes each entry, fills the list and
 * enables the button. A click deletes every entry in found on another thread and adds up only the
 * sizes of entries that are gone afterwards; openResult passes that total to the result page.
 * found, rows and totalSize are filled only by showFound on the main thread, and the delete thread
 * reads found only after the button is enabled.
 */
package com.galneto.cleaner.business.clean;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.result.CleanResultActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import base.app.AppContext;
import lib.cleaner.app.module.ad.AdRegistry;
import lib.cleaner.app.module.common.util.StatsKeys;
import lib.device.info.SystemInfo;
import lib.framework.base.thread.MainHandler;
import lib.framework.function.stats.StatsTracker;

/**
 * Deep clean: scans external storage for large files (10 MB and more) and for what removed apps
 * left behind (folders under Android/data and Android/obb of packages that are not installed),
 * lists them and deletes them all when the user confirms; then the result page (type 7) opens.
 */
public class DeepClearActivity extends BaseFrameActivity implements View.OnClickListener {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes; the L suffix keeps the product in long arithmetic.
     */
    public static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;

    /**
     * found holds the files and folders to delete, and rows holds their display strings in the
     * same order. rowAdapter views rows directly, so it must be notified after rows changes.
     */
    public final List<File> found = new ArrayList<>();
    public final List<String> rows = new ArrayList<>();
    public long totalSize;
    public TextView statusText;
    public Button cleanButton;
    public ArrayAdapter<String> rowAdapter;

    public static Intent createIntent() {
        Intent intent = new Intent(AppContext.context, DeepClearActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_deep_clear);
        ((NaviBar) findViewById(R.id.naviBar)).setListener(new NaviBar.OnNaviClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        statusText = findViewById(R.id.tv_deep_clear_status);
        cleanButton = findViewById(R.id.btn_deep_clear);
        cleanButton.setOnClickListener(this);
        // The button stays disabled until showFound has the scan result, so a click never works
        // from an incomplete list.
        cleanButton.setEnabled(false);
        rowAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.lv_deep_clear_files)).setAdapter(rowAdapter);
        StatsTracker.getInstance().record("deep_clean", "scan_start");
        AdRegistry.Holder.INSTANCE.preload("deep_clean_result_back_ad");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                // The whole tree is walked on this thread. Results collect in a local list so the
                // UI lists are not touched off the main thread.
                scan(Environment.getExternalStorageDirectory(), files);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showFound(files);
                    }
                });
            }
        }).start();
    }

    /**
     * Adds to out each file of at least LARGE_FILE_SIZE. It also adds each folder directly under
     * Android/data or Android/obb whose name is not an installed package; such folders are added
     * whole and not walked into. listFiles returns null for a plain file or an unreadable folder,
     * which ends that branch.
     */
    void scan(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        PackageManager pm = getPackageManager();
        String name = dir.getName();
        // For example, /sdcard/Android/data has the name data and the parent Android, so its child
        // folders are checked against installed packages; a folder named data anywhere else is
        // not.
        boolean appFolders = ("data".equals(name) || "obb".equals(name)) && "Android".equals(dir.getParentFile().getName());
        for (File child : children) {
            if (appFolders && child.isDirectory()) {
                try {
                    // getPackageInfo throws NameNotFoundException when no installed package has
                    // that name, and that marks the folder as left behind.
                    pm.getPackageInfo(child.getName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    out.add(child);
                    continue;
                }
            }
            // Folders of installed apps, and all other folders, are walked for large files.
            if (child.isDirectory()) {
                scan(child, out);
            } else if (child.length() >= LARGE_FILE_SIZE) {
                out.add(child);
            }
        }
    }

    /**
     * Returns a file's length, or for a folder the sum over its whole tree. listFiles is null for
     * a plain file, which makes that the leaf case; an empty folder counts as 0.
     */
    static long sizeOf(File file) {
        File[] children = file.listFiles();
        long size = children == null ? file.length() : 0;
        for (int i = 0; children != null && i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }

    void showFound(List<File> files) {
        // The scan thread can finish after the screen has closed; in that case nothing is shown.
        if (destroyed) {
            return;
        }
        found.addAll(files);
        for (File file : files) {
            long size = sizeOf(file);
            totalSize += size;
            // Folders are labeled as leftovers and files as large files, each with its formatted
            // size.
            rows.add(getString(file.isDirectory() ? R.string.deep_clear_leftover : R.string.deep_clear_large_file,
                    file.getName(), SystemInfo.formatSize(size, true)));
        }
        rowAdapter.notifyDataSetChanged();
        statusText.setText(getString(R.string.deep_clear_found, files.size(), SystemInfo.formatSize(totalSize, true)));
        // With nothing found, the button is still enabled, labeled done; a click then deletes
        // nothing and opens the result page with 0 bytes.
        cleanButton.setText(files.isEmpty() ? getString(R.string.deep_clear_done) : getString(R.string.deep_clear_delete));
        cleanButton.setEnabled(true);
    }

    /**
     * Children are deleted first because File.delete removes only empty folders. Failures are
     * ignored; they show up as the entry still existing.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    @Override
    public void onClick(View v) {
        cleanButton.setEnabled(false);
        statusText.setText(R.string.deep_clear_deleting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long freed = 0;
                for (File file : found) {
                    // The size is measured before deleting, since it cannot be measured
                    // afterwards.
                    long size = sizeOf(file);
                    delete(file);
                    // Only entries that are fully gone count. A folder that is left partly deleted
                    // adds nothing, even for the files already removed from it.
                    if (!file.exists()) {
                        freed += size;
                    }
                }
                final long cleaned = freed;
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        openResult(cleaned);
                    }
                });
            }
        }).start();
    }

    void openResult(long cleaned) {
        // Does the same as CleanScreens.openResult for page type 7 with a long size, plus its own
        // deep_clean stat.
        StatsKeys.recordUse(7);
        StatsTracker.getInstance().record("deep_clean", "clean_done");
        Intent intent = new Intent(this, CleanResultActivity.class);
        intent.putExtra("extra_page_type", 7);
        intent.putExtra("extra_clean_size", cleaned);
        startActivity(intent);
        finish();
    }
}
