package com.talrobex.function.download.mgr;

import com.google.gson.annotations.SerializedName;

/**
 * An app to download: its name, package and APK address, and its download while one runs.
 */
public class DownloadTask {
    @SerializedName("appName")
    public String appName;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("downloadUrl")
    public String downloadUrl;
    /**
     * Transient fields are skipped by Gson. A task read from JSON starts not running, with
     * downloadId -1, meaning nothing enqueued yet.
     */
    public transient boolean running;
    public transient long downloadId = -1;

    /** Starts the download again. */
    public void start() {
        ApkDownloadMgr.getInstance().download(this);
    }
}
