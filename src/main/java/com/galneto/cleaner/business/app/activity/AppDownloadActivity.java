/*
 * Builds one row per DownloadTask held by ApkDownloadMgr, showing the app name and a state that
 * stateText reads from the system DownloadManager. onActivityCreate only wires the back button and
 * finds the row container. onResume clears and refills the rows, so the states are current each
 * time the page comes back, and it shows the empty label when no rows were added.
 */
package com.galneto.cleaner.business.app.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.download.mgr.DownloadTask;

/**
 * The downloads ApkDownloadMgr holds, each with its state in the system's DownloadManager; the
 * list is read again each time the page shows.
 */
public class AppDownloadActivity extends BaseFrameActivity {
    public ViewGroup listView;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_app_download);
        NaviBar naviBar = findViewById(R.id.naviBar);
        naviBar.setListener(new NaviBar.OnNaviClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        listView = findViewById(R.id.ll_download_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are removed before refilling, so returning to the page does not add a second copy
        // of each task.
        listView.removeAllViews();
        for (DownloadTask task : ApkDownloadMgr.getInstance().tasks) {
            // Inflating with the parent and attachToRoot false keeps the row's layout params
            // without adding the row; addView below adds it once.
            View row = LayoutInflater.from(this).inflate(R.layout.item_app_download, listView, false);
            ((TextView) row.findViewById(R.id.tv_download_name)).setText(task.appName);
            ((TextView) row.findViewById(R.id.tv_download_state)).setText(stateText(task));
            listView.addView(row);
        }
        // The empty label shows only when the task list produced no rows.
        findViewById(R.id.tv_download_empty).setVisibility(listView.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns a string resource id, not text; setText(int) in onResume resolves it.
     */
    int stateText(DownloadTask task) {
        // A downloadId of -1 marks a task that was never handed to DownloadManager, so no query is
        // made for it.
        if (task.downloadId == -1) {
            return R.string.download_not_started;
        }
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // try-with-resources closes the cursor on every return path below.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(task.downloadId))) {
            // No row for the id, for example a download removed from DownloadManager, is shown as
            // failed.
            if (cursor == null || !cursor.moveToFirst()) {
                return R.string.download_failed;
            }
            switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                case DownloadManager.STATUS_PENDING:
                    return R.string.download_pending;
                case DownloadManager.STATUS_RUNNING:
                    return R.string.download_running;
                case DownloadManager.STATUS_PAUSED:
                    return R.string.download_paused;
                case DownloadManager.STATUS_SUCCESSFUL:
                    return R.string.download_successful;
                // STATUS_FAILED and any status not listed above map to failed.
                default:
                    return R.string.download_failed;
            }
        }
    }
}
