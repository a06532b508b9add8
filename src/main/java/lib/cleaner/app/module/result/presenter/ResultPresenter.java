package lib.cleaner.app.module.result.presenter;

import android.view.View;

/**
 * Builds the head of a result page: the view that says what was done.
 */
public abstract class ResultPresenter {
    /**
     * Filled in by the subclass constructor; null until then.
     */
    public View headerView;
}
