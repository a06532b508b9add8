/*
 * Turns a claim's coin count into feedback. Coins above 0 are logged as a stat and shown in a
 * toast with the amount; 0 shows the already-claimed toast. Either way the presenter reloads the
 * task list, so each task's done state and the balance are refreshed.
 */
package kit.app.main.feature.money.task;

import com.clean.mrqlgj1cjskv.R;

import base.app.AppContext;
import lib.framework.base.util.CommonUtils;
import lib.framework.function.stats.StatsTracker;

/**
 * Tells the user what a claim gave and reloads the task list.
 */
public class ClaimCallback {
    public final TaskPresenter presenter;

    public ClaimCallback(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClaimed(String action, int coin) {
        if (coin > 0) {
            StatsTracker.getInstance().track("money", "claim_" + action);
            CommonUtils.showToastText(AppContext.context.getString(R.string.mm_reward_success_tips, coin));
        } else {
            CommonUtils.showToast(R.string.mm_task_claimed);
        }
        presenter.loadTasks();
    }
}
