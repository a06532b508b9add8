/*
 * Asks the user to turn permissions on. Both buttons only forward to the Listener, which decides
 * whether to open settings and whether to dismiss, since no click closes the dialog by itself.
 */
package lib.framework.function.widget.dialog.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.clean.mrqlgj1cjskv.R;

/**
 * Tells the user that permissions the app works with are off, with "go to settings" and "later".
 */
public class PermissionTipDialog extends Dialog {

    public interface Listener {
        void onConfirm(PermissionTipDialog dialog);

        void onCancel(PermissionTipDialog dialog);
    }

    /**
     * Must be non-null: each click calls it without a check.
     */
    public final Listener listener;

    public PermissionTipDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_permission_tip);
        findViewById(R.id.permission_tip_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the dialog itself so the listener can dismiss it or keep it showing.
                PermissionTipDialog.this.listener.onConfirm(PermissionTipDialog.this);
            }
        });
        findViewById(R.id.permission_tip_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionTipDialog.this.listener.onCancel(PermissionTipDialog.this);
            }
        });
    }
}
