package modules.app.cleaner.business.playapp.trial;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import modules.framework.base.item.TaskItem;

/**
 * Picks the tasks the list shows: none while the switch is off, else the first maxCount.
 */
public class TrialTaskMapper implements Function<List<TaskItem>, List<TaskItem>> {
    public final TrialTaskPresenter presenter;

    public TrialTaskMapper(TrialTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<TaskItem> apply(List<TaskItem> tasks) {
        if (!presenter.switchOn) {
            return new ArrayList<>();
        }
        return new ArrayList<>(tasks.subList(0, Math.min(presenter.maxCount, tasks.size())));
    }
}
