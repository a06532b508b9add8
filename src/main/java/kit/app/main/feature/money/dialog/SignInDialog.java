/*
 * Holds the sign-in result dialog's views and two pieces of state: a banner loader and a
 * close-button countdown. The constructor inflates the layout and looks up the views once.
 * startCloseCountdown drives the tick runnable through the main handler, one second per step,
 * until the close button is enabled. loadBanner swaps in a fresh ad loader. dismiss stops both the
 * countdown and the loader before closing, so nothing posted later touches the dialog.
 */
package kit.app.main.feature.money.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.ad.cache.AdBridgeLoader;

import lib.framework.base.thread.MainHandler;

/**
 * The dialog of a sign-in result: title, text, an action button, a close button that opens after
 * a countdown, and a banner ad below.
 */
public class SignInDialog extends Dialog {
    public final FrameLayout adContainer;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView actionButton;
    public final TextView closeButton;
    public AdBridgeLoader bannerLoader;
    /**
     * Seconds still to show. tick shows the value, then decrements it. For 3 the button reads 3, 2
     * and 1 one second apart, and at the fourth run, three seconds after the start, it shows the
     * close mark and is enabled. A start of 0 or less enables it at once.
     */
    public int countdown;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                closeButton.setText(String.valueOf(countdown));
                countdown--;
                MainHandler.handler.postDelayed(this, 1000L);
            } else {
                closeButton.setText(R.string.mm_close_mark);
                closeButton.setEnabled(true);
            }
        }
    };

    public SignInDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        setContentView(R.layout.dialog_sign_in);
        // Not cancelable, so the back key does not close the dialog.
        setCancelable(false);
        adContainer = findViewById(R.id.sign_in_ad_container);
        titleText = findViewById(R.id.sign_in_title);
        contentText = findViewById(R.id.sign_in_content);
        actionButton = findViewById(R.id.sign_in_action);
        closeButton = findViewById(R.id.sign_in_close);
    }

    /**
     * Loads the banner of the position into the ad container.
     */
    public void loadBanner(String pos) {
        // Destroys the previous loader so that a second call does not leave two loaders filling
        // the same container.
        if (bannerLoader != null) {
            bannerLoader.onDestroy();
        }
        bannerLoader = new AdBridgeLoader();
        bannerLoader.context = getContext();
        bannerLoader.pos = pos;
        bannerLoader.container = adContainer;
        bannerLoader.autoShow = true;
        bannerLoader.useCache = true;
        // The loader is run as a Runnable on the main handler, so all its fields are set before it
        // is posted.
        MainHandler.post(bannerLoader);
    }

    /**
     * Counts the seconds down on the close button, then enables it.
     */
    public void startCloseCountdown(long seconds) {
        // Drops any pending tick so that a restart does not leave two chains running, which would
        // count down twice a second.
        MainHandler.remove(tick);
        countdown = (int) seconds;
        tick.run();
    }

    @Override
    public void dismiss() {
        // Stops the tick first so that no later run writes to the closing dialog's button. The
        // loader is nulled so that a later loadBanner does not destroy it a second time.
        MainHandler.remove(tick);
        if (bannerLoader != null) {
            bannerLoader.onDestroy();
            bannerLoader = null;
        }
        super.dismiss();
    }
}
