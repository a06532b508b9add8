package modules.app.cleaner.business.playapp.trial;

import java.util.List;

import io.reactivex.functions.Consumer;
import lib.framework.base.thread.MainHandler;
import modules.framework.base.item.TaskItem;

/**
 * Takes the loaded list on the main thread: it becomes the presenter's tasks and is shown.
 */
public class TrialTaskResultConsumer implements Consumer<List<TaskItem>> {
    public final TrialTaskPresenter presenter;

    public TrialTaskResultConsumer(TrialTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<TaskItem> shown) {
        // The result has come, so the pending loading page must not show.
        MainHandler.remove(TrialTaskPresenter.timeoutTask);
        // Refilled in place: a list the callback already holds is the same object and sees the new
        // tasks.
        presenter.tasks.clear();
        presenter.tasks.addAll(shown);
        if (presenter.callback != null) {
            presenter.callback.showTaskList(presenter.tasks);
        }
    }
}
