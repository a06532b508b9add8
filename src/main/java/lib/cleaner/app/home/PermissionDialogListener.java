/*
 * Handles the permission tip's two buttons. Both dismiss it and log a permission_tip event, "go"
 * or "later". Only confirm then opens the system app-details settings page for this package.
 */
package lib.cleaner.app.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import lib.framework.function.stats.StatsTracker;
import lib.framework.function.widget.dialog.permission.PermissionTipDialog;

/**
 * The permission tip's buttons: "go" opens the app's settings page, where permissions are granted;
 * "later" only closes the tip.
 */
public class PermissionDialogListener implements PermissionTipDialog.Listener {
    public final Activity activity;

    public PermissionDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(PermissionTipDialog dialog) {
        dialog.dismiss();
        StatsTracker.getInstance().track("permission_tip", "go");
        // The package: URI built from the app's own package name tells the settings screen which
        // app's details to show.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    @Override
    public void onCancel(PermissionTipDialog dialog) {
        dialog.dismiss();
        StatsTracker.getInstance().track("permission_tip", "later");
    }
}
