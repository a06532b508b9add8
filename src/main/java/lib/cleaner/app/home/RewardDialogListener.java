package lib.cleaner.app.home;

import com.galneto.cleaner.home.MainActivity;

import lib.cleaner.app.business.reward.RewardDialog;

/**
 * The reward dialog's button: the dialog closes and the make-money tab, where coins are spent,
 * opens.
 */
public class RewardDialogListener implements RewardDialog.OnActionListener {
    public final MainActivity activity;

    public RewardDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(RewardDialog dialog) {
        dialog.dismiss();
        MainActivity.selectTab(activity, MainActivity.HOME_TAB_INDEX);
    }
}
