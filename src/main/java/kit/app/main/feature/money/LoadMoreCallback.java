package kit.app.main.feature.money;

import com.galneto.cleaner.business.m.MakeMoneyFragment;

import flow.core.handle.Cancellable;
import lib.cleaner.app.scroll.ScrollStats;
import lib.cleaner.app.scroll.ScrollTracker;

/**
 * The task list is one page: when it comes to rest at its end, the page's tasks are asked for
 * again (unless a load is running) so their states are current.
 */
public class LoadMoreCallback implements ScrollTracker.Callback {
    public final MakeMoneyFragment fragment;

    public LoadMoreCallback(MakeMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStopped(ScrollStats stats) {
        Cancellable subscription = fragment.presenter.subscription;
        // A load is running while its future is not done; with no subscription, no load is
        // running.
        boolean loading = subscription != null && !subscription.future.isDone();
        // Only at the end of the list and only when idle, so repeated stops do not stack loads.
        if (stats.isAtEnd() && !loading) {
            fragment.presenter.loadTasks();
        }
    }
}
