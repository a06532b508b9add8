/*
 * Runs MoneyStore.doubleSignIn, then posts the outcome to the main thread. There it tells the
 * presenter's view, if one is set, and reloads the task list.
 */
package kit.app.main.feature.money.task;

import com.clean.mrqlgj1cjskv.R;

import base.app.AppContext;
import lib.framework.base.thread.MainHandler;

/**
 * Doubles today's sign-in after its reward video and tells the presenter's view.
 */
public class SignInDoubleTask implements Runnable {
    public final TaskPresenter presenter;

    public SignInDoubleTask(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // 0 means there was no sign-in today or today's was already doubled, so coin > 0 alone
        // tells success from failure.
        final int coin = MoneyStore.doubleSignIn();
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (presenter.view != null) {
                    presenter.view.showDoubleResult(coin > 0, coin, coin > 0 ? null : AppContext.context.getString(R.string.mm_double_unavailable));
                }
                // The reload runs even when no view is set, so the state view still picks up the
                // new balance.
                presenter.loadTasks();
            }
        });
    }
}
