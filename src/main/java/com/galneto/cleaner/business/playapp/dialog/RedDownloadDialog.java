package com.galneto.cleaner.business.playapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.download.mgr.DownloadTask;

import lib.framework.base.thread.MainHandler;
import modules.app.cleaner.business.playapp.trial.TrialTaskPresenter;
import modules.framework.base.item.TaskItem;

/**
 * The dialog of one trial task, opened by its page: the app, the rules and the download of the app
 * (through ApkDownloadMgr, so it is listed under Downloads). While it is open, an app installed or
 * replaced marks the task installed (its coins can then be received), the list is shown again and
 * the dialog closes.
 */
public class RedDownloadDialog extends Dialog {
    public final Activity activity;
    public final TaskItem task;

    /**
     * 安装广播
     */
    public final IntentFilter installFilter = new IntentFilter() {
        /*
         * Matches package install and replace broadcasts; without the "package" scheme no package
         * broadcast would match.
         */
        {
            addAction(Intent.ACTION_PACKAGE_ADDED);
            addAction(Intent.ACTION_PACKAGE_REPLACED);
            addDataScheme("package");
        }
    };

    public final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The task is the page's own object, so the page sees these flags in its dismiss
            // listener.
            task.installed = true;
            task.canReceiveCoins = true;
            MainHandler.post(TrialTaskPresenter.refreshTask);
            // Dismissing stops the dialog, and onStop unregisters this receiver.
            dismiss();
        }
    };

    public RedDownloadDialog(Activity activity, final TaskItem task, String description) {
        // The light dialog theme has no action bar, so only the layout's own views are shown.
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;
        this.task = task;
        setContentView(R.layout.dialog_red_download);
        ((TextView) findViewById(R.id.tv_red_download_title)).setText(task.title);
        ((TextView) findViewById(R.id.tv_red_download_content)).setText(task.content);
        ((TextView) findViewById(R.id.tv_red_download_rules)).setText(description);
        findViewById(R.id.bt_red_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only app tasks start a download; for other tasks the button does nothing.
                if (task.isAppTask()) {
                    DownloadTask download = new DownloadTask();
                    download.appName = task.title;
                    // names the APK file; the installed package is read from the APK
                    download.packageName = task.tag;
                    // Uses the first resource's download URL, so an app task needs at least one
                    // resource.
                    download.downloadUrl = task.resources.get(0).download.url;
                    ApkDownloadMgr.getInstance().download(download);
                }
            }
        });
        findViewById(R.id.bt_red_download_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on start and unregistered on stop, so the receiver is live only while the
        // dialog shows. The two must stay paired, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        activity.registerReceiver(installReceiver, installFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activity.unregisterReceiver(installReceiver);
    }
}
