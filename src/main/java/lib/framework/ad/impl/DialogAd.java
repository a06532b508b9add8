package lib.framework.ad.impl;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.talrobex.ad.cache.AdBridgeLoader;

import app.base.ad.data.AdResult;

/**
 * An ad that shows its view in a window of its own, once while it shows; closing the ad closes the
 * window.
 */
class DialogAd extends AdResult {
    public Dialog dialog;

    void show(Activity activity, int theme) {
        if (dialog != null && dialog.isShowing()) {
            // an ad that is showing is not shown again
            return;
        }
        // Taken out of the loader's cache before it is shown.
        AdBridgeLoader.removeCached(this);
        // A view can have only one parent, so it is detached before the dialog takes it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = new Dialog(activity, theme);
        dialog.setContentView(view);
        // Back and outside taps do not close it; only closing the ad does.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void close() {
        // null until show is first called.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.close();
    }

    @Override
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.destroy();
    }
}
