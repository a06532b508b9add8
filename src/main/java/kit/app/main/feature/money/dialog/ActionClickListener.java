/*
 * Turns a view click into a DialogInterface.OnClickListener call that carries the dialog and
 * BUTTON_POSITIVE, so one dialog listener can handle this button like a standard positive button.
 */
package kit.app.main.feature.money.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * The action button of a dialog: the dialog's listener gets BUTTON_POSITIVE.
 */
public class ActionClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final DialogInterface.OnClickListener listener;

    public ActionClickListener(DialogInterface dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here; the listener decides whether to close it.
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
