package modules.app.cleaner.business.playapp.trial;

import io.reactivex.functions.Consumer;
import lib.framework.base.thread.MainHandler;
import lib.framework.base.tools.log.PushLog;

/**
 * A failed load: the list shows no tasks (the loading page with the network text).
 */
public class TrialTaskErrorConsumer implements Consumer<Throwable> {
    public final TrialTaskPresenter presenter;

    public TrialTaskErrorConsumer(TrialTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable error) {
        PushLog.error("TrialTask", error);
        // The load has ended, so the pending loading page must not show.
        MainHandler.remove(TrialTaskPresenter.timeoutTask);
        // callback is null when no page is attached; nothing is shown then.
        if (presenter.callback != null) {
            presenter.callback.showTaskList(null);
        }
    }
}
