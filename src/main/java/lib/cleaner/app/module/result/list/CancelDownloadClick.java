package lib.cleaner.app.module.result.list;

import android.view.View;

import lib.cleaner.app.module.widget.dialog.DialogBuilder;

/**
 * The download question's cancel button: closes the question, nothing is downloaded.
 */
public class CancelDownloadClick implements View.OnClickListener {
    public final DialogBuilder dialog;

    public CancelDownloadClick(DialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the question; no download task is started from this button.
        dialog.dismiss();
    }
}
