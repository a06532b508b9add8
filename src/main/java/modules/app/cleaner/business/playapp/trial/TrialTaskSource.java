package modules.app.cleaner.business.playapp.trial;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import lib.framework.base.thread.MainHandler;
import modules.framework.base.item.TaskItem;

/**
 * Starts the load of the trial list: arms the presenter's timeout, then hands on the configured
 * tasks.
 */
public class TrialTaskSource implements FlowableOnSubscribe<List<TaskItem>> {
    public final TrialTaskPresenter presenter;

    public TrialTaskSource(TrialTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter<List<TaskItem>> emitter) {
        // Armed before emitting. The result and error consumers remove it; if neither does within
        // 5000 ms, the loading page shows.
        MainHandler.handler.postDelayed(TrialTaskPresenter.timeoutTask, TrialTaskPresenter.TIMEOUT_MS);
        // A copy of the list, though the items are shared, so the result consumer can clear and
        // refill presenter.tasks.
        emitter.onNext(new ArrayList<>(presenter.tasks));
        emitter.onComplete();
    }
}
