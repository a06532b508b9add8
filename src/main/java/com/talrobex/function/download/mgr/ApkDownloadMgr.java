/*
 * Starts APK downloads through the platform DownloadManager and keeps each task it has started in
 * one list, shared through the single instance. download() first removes a task's earlier
 * download. It then enqueues a new request and stores the new id on the task, marking it running.
 * A task that is started again several times therefore holds only its latest id.
 */
package com.talrobex.function.download.mgr;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;

/**
 * Downloads APKs with the platform DownloadManager into the app's download folder; getInstance() is
 * the one instance, download(task) starts (or starts again) the download of a task.
 */
public class ApkDownloadMgr {
    private static final ApkDownloadMgr INSTANCE = new ApkDownloadMgr();

    public final List<DownloadTask> tasks = new ArrayList<>();

    public static ApkDownloadMgr getInstance() {
        return INSTANCE;
    }

    public synchronized void download(DownloadTask task) {
        if (TextUtils.isEmpty(task.downloadUrl)) {
            PushLog.warn("apk_download", "no download address for " + task.packageName);
            return;
        }
        DownloadManager manager = (DownloadManager) AppContext.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 is DownloadTask's initial id, meaning no earlier download. Otherwise the earlier
        // download is removed before the new one is queued, so each task keeps one download with
        // the DownloadManager.
        if (task.downloadId != -1) {
            manager.remove(task.downloadId);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.downloadUrl));
        request.setTitle(task.appName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(AppContext.context, Environment.DIRECTORY_DOWNLOADS, task.packageName + ".apk");
        task.downloadId = manager.enqueue(request);
        task.running = true;
        // DownloadTask defines no equals, so this checks identity; a task that is started again is
        // not added to the list a second time.
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
    }
}
