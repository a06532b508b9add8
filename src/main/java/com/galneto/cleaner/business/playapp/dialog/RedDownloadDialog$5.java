package com.galneto.cleaner.business.playapp.dialog;

import android.content.Intent;
import android.content.IntentFilter;

import modules.app.cleaner.business.playapp.dialog.RedDownloadDialog;

/**
 * 安装广播
 */
public class RedDownloadDialog$5 extends IntentFilter {
    /**
     * Matches package install and replace broadcasts; without the "package" scheme no package
     * broadcast would match.
     */
    public RedDownloadDialog$5(RedDownloadDialog callback) {
        addAction(Intent.ACTION_PACKAGE_ADDED);
        addAction(Intent.ACTION_PACKAGE_REPLACED);
        addDataScheme("package");
    }

}
