/*
 * Turns a view click into a DialogInterface.OnClickListener call that carries the dialog and
 * BUTTON_NEGATIVE, so one dialog listener can handle this button like a standard negative button.
 */
package kit.app.main.feature.money.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * The close button of a dialog: the dialog's listener gets BUTTON_NEGATIVE.
 */
public class CloseClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final DialogInterface.OnClickListener listener;

    public CloseClickListener(DialogInterface dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here; the listener decides whether to close it.
        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
