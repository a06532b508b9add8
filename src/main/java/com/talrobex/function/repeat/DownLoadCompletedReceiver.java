/*
 * Handles a finished DownloadManager download by looking its id up. Only when the status is
 * successful does it broadcast ACTION_DOWNLOADED, limited to the app's own package. If the local
 * file also parses as an APK, it hands the package name and download id to InstallMonitor, which
 * waits for the install. When there is no row or the status is not successful, it returns before
 * sending any broadcast.
 */
package com.talrobex.function.repeat;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import lib.framework.function.install.InstallMonitor;

/**
 * A download of the app's has finished: the app hears "com.talrobex.cooling.downloaded" (the main
 * page then offers the share code), and a downloaded APK waits for its install.
 */
public class DownLoadCompletedReceiver extends BroadcastReceiver {
    public static final String ACTION_DOWNLOADED = "com.talrobex.cooling.downloaded";

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String path;
        // A null cursor is allowed here, because try-with-resources skips closing a null resource.
        // The cursor is closed before the broadcast and the APK parsing.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor == null || !cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    != DownloadManager.STATUS_SUCCESSFUL) {
                return;
            }
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            path = localUri == null ? null : Uri.parse(localUri).getPath();
        }
        // setPackage limits delivery to receivers inside this app.
        context.sendBroadcast(new Intent(ACTION_DOWNLOADED).setPackage(context.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        PackageInfo apk = path == null ? null : context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (apk != null) {
            InstallMonitor.Holder.INSTANCE.waitForInstall(apk.packageName, downloadId);
        }
    }
}
