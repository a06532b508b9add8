package lib.cleaner.app.module.result.list;

import android.view.View;

import com.talrobex.function.download.mgr.ApkDownloadMgr;

import lib.cleaner.app.module.widget.dialog.DialogBuilder;

/**
 * The download question's continue button: closes the question and downloads the item's app.
 */
public class ContinueDownloadClick implements View.OnClickListener {
    public final DialogBuilder dialog;
    public final IntentFactory item;

    public ContinueDownloadClick(DialogBuilder dialog, IntentFactory item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The question is dismissed first, so it is already gone when the download manager is
        // handed item.task.
        dialog.dismiss();
        ApkDownloadMgr.getInstance().download(item.task);
    }
}
