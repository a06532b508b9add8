/*
 * Closes the held dialog on any click of the view it is set on, without telling a listener.
 */
package kit.app.main.feature.money.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * A button that closes its dialog.
 */
public class DismissClickListener implements View.OnClickListener {
    public final DialogInterface dialog;

    public DismissClickListener(DialogInterface dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No button code is reported, unlike the action and close listeners.
        dialog.dismiss();
    }
}
