package modules.app.cleaner.business.playapp.trial;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import kit.app.main.feature.money.task.MoneyStore;
import modules.app.cleaner.business.task.manager.TaskConfigManager;
import modules.framework.base.item.TaskItem;

/**
 * Picks the tasks the list shows: none while the switch is off, else the first maxCount, each with
 * the deeplink and coins of its configured item (the list takes only the download url from it) and
 * the claim that MoneyStore keeps for it.
 */
public class TrialTaskMapper implements Function<List<TaskItem>, List<TaskItem>> {
    public final TrialTaskPresenter presenter;

    public TrialTaskMapper(TrialTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<TaskItem> apply(List<TaskItem> tasks) {
        // Switch off: an empty list, so the page shows no tasks.
        if (!presenter.switchOn) {
            return new ArrayList<>();
        }
        // the tasks are the configured items, in their order
        List<TrialTaskInfo> items = TaskConfigManager.Holder.INSTANCE.getTrialTaskConfig().items;
        // Task i takes the deeplink and coins of configured item i. Each task needs a first
        // resource and a matching item.
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).resources.get(0).deeplink = items.get(i).deeplink;
            tasks.get(i).coin = items.get(i).coin;
            tasks.get(i).received = MoneyStore.trialReceived(tasks.get(i).id);
        }
        // A copy of the first maxCount tasks: 10 tasks with maxCount 3 give 3, and maxCount 0
        // gives none.
        return new ArrayList<>(tasks.subList(0, Math.min(presenter.maxCount, tasks.size())));
    }
}
