package kit.app.main.feature.money;

import android.view.View;

import com.galneto.cleaner.business.m.MakeMoneyFragment;

/**
 * The refresh button of the make-money page: loads the tasks again.
 */
public class RefreshClickListener implements View.OnClickListener {
    public final MakeMoneyFragment fragment;

    public RefreshClickListener(MakeMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Runs on every tap; this listener does not check whether a load is already running.
        MakeMoneyFragment.triggerRefresh(fragment);
    }
}
