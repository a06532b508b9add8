/*
 * Shows the share code in a dialog with copy and ignore buttons; each button records a share_code
 * stat and then dismisses. The dialog observes its activity's lifecycle so the static instance
 * slot is cleared when that activity is destroyed.
 */
package lib.framework.function.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.clean.mrqlgj1cjskv.R;

import lib.framework.base.prefs.Prefs;
import lib.framework.base.util.CommonUtils;
import lib.framework.function.share.ShareCodeConfig;
import lib.framework.function.stats.StatsTracker;

/**
 * Shows the share code: "copy" puts it on the clipboard, "don't show again" keeps it as the ignored
 * code (share_igorn_code). The main page keeps one in instance, dropped when that page is
 * destroyed.
 */
public class ShareCodeDialog extends Dialog {
    public static ShareCodeDialog instance;

    public final ShareCodeConfig config;

    /**
     * The activity must implement LifecycleOwner, or the cast below throws ClassCastException.
     */
    public ShareCodeDialog(Activity activity, final ShareCodeConfig config) {
        super(activity);
        this.config = config;
        ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onPageDestroyed() {
                // Clears instance only if it still points at this dialog, so a newer dialog stored
                // there by another page survives this page's destruction.
                if (instance == ShareCodeDialog.this) {
                    instance = null;
                }
            }
        });
        // The content view must be set before findViewById, otherwise the lookups below return
        // null.
        setContentView(R.layout.dialog_share_code);
        ((TextView) findViewById(R.id.share_code_text)).setText(config.code);
        findViewById(R.id.share_code_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is labelled share_code and carries the config's code exactly as shown
                // in the text view.
                clipboard.setPrimaryClip(ClipData.newPlainText("share_code", config.code));
                CommonUtils.showToast(R.string.share_code_copied);
                StatsTracker.getInstance().track("share_code", "copy");
                dismiss();
            }
        });
        findViewById(R.id.share_code_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps this code under share_igorn_code in the prefs file that Prefs.file gives
                // for null; apply writes it asynchronously.
                Prefs.file(null).edit().putString("share_igorn_code", config.code).apply();
                StatsTracker.getInstance().track("share_code", "ignore");
                dismiss();
            }
        });
    }
}
