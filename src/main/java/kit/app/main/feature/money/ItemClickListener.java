/*
 * Handles taps on the make-money task list. It reads the tapped MoneyTask, logs a click event
 * named after its action, and dispatches on the task type to sign-in, the coin video, the invite
 * page or the trial task list. A video task opens for result with request code 9999 and carries
 * its action as an extra, while a video task already done only shows a toast. Any other type does
 * nothing after the log.
 */
package kit.app.main.feature.money;

import android.content.Intent;
import android.view.View;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.m.CoinVideoActivity;
import com.galneto.cleaner.business.m.InviteFriendsActivity;
import com.galneto.cleaner.business.m.MakeMoneyFragment;
import com.galneto.cleaner.business.playapp.TrialTaskListActivity;
import com.talrobex.framework.adapter.BaseQuickAdapter;

import kit.app.main.feature.money.task.MoneyStore;
import kit.app.main.feature.money.task.MoneyTask;
import lib.framework.base.util.CommonUtils;
import lib.framework.function.stats.StatsTracker;
import modules.app.cleaner.business.task.manager.TaskConfigManager;

/**
 * A tap on a task starts what the task asks: the sign-in, its video (request 9999, claimed when
 * the video returns), the invite page with the user's code, or the trial task list.
 */
public class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MakeMoneyFragment fragment;

    public ItemClickListener(MakeMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MoneyTask task = (MoneyTask) adapter.getItem(position);
        // A null item ends the tap before anything is logged.
        if (task == null) {
            return;
        }
        // Every tap on a non-null item is logged, including taps whose type matches no branch
        // below.
        StatsTracker.getInstance().track("money", "click_" + task.action);
        if ("sign_in".equals(task.type)) {
            fragment.presenter.signIn();
        } else if ("video".equals(task.type) && task.done) {
            CommonUtils.showToast(R.string.mm_task_claimed);
        } else if ("video".equals(task.type)) {
            Intent intent = CoinVideoActivity.createIntent(task.position);
            intent.putExtra("extra_task_action", task.action);
            // Started from the fragment, not its activity, so the result with code 9999 comes back
            // to this fragment's onActivityResult.
            fragment.startActivityForResult(intent, 9999);
        } else if ("invite".equals(task.type)) {
            fragment.startActivity(InviteFriendsActivity.newIntent(String.valueOf(MoneyStore.inviteCode())));
        } else if ("trial".equals(task.type)) {
            // The trial config is loaded before the list screen opens, as in IntentFactory's
            // trial_task.
            TaskConfigManager.Holder.INSTANCE.loadTrialTaskConfig();
            fragment.startActivity(TrialTaskListActivity.createIntent(fragment.context));
        }
    }
}
