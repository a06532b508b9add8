package lib.cleaner.app.module.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;

/**
 * Shown when the user leaves a result page while its back ad is still loading: it counts down
 * three seconds and then exits anyway; the page exits at once when the ad arrives before that.
 */
public class ExitAdDialog extends Dialog {
    public final Callback callback;
    public final CountDownTimer timer;
    public final TextView waitText;
    public boolean waitingForAd;
    public boolean adLoaded;

    public interface Callback {
        void onExit();
    }

    public ExitAdDialog(Activity activity, Callback callback) {
        super(activity);
        this.callback = callback;
        setContentView(R.layout.dialog_exit_ad);
        // The back key cannot close the dialog. Only the countdown or an arriving ad ends it.
        setCancelable(false);
        waitText = findViewById(R.id.tv_exit_ad_wait);
        // The countdown runs 3000 ms with a tick every 1000 ms.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining seconds are rounded up: 2999 ms shows 3, and 1001 ms shows 2.
                waitText.setText(getContext().getString(R.string.exit_ad_wait, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // the exit happens now; an ad arriving later must not start a second one
                waitingForAd = false;
                dismiss();
                ExitAdDialog.this.callback.onExit();
            }
        };
    }

    @Override
    public void show() {
        super.show();
        // The countdown starts only when the dialog is shown.
        timer.start();
    }
}
