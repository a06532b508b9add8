/*
 * A Dialog built in code: a padded horizontal row holding a spinner, hidden at first, and a
 * message TextView. startLoading reveals the spinner.
 */
package k.m.d.u;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialog of an update check: a message and, while the check runs, a spinner.
 */
public class UpdateDialog extends Dialog {
    public final TextView messageView;
    public final ProgressBar progressBar;

    public UpdateDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        // The padding is in pixels, not dp, so how large it looks depends on the screen density.
        layout.setPadding(48, 48, 48, 48);
        progressBar = new ProgressBar(activity);
        // GONE rather than INVISIBLE, so the hidden spinner takes no space and the message starts
        // the row.
        progressBar.setVisibility(View.GONE);
        messageView = new TextView(activity);
        layout.addView(progressBar);
        layout.addView(messageView);
        setContentView(layout);
    }

    /**
     * No method here hides the spinner again.
     */
    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
