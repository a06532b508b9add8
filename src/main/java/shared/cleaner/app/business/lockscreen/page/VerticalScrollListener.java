/*
 * Records one "content_scroll" event in the "lockscreen" stats category the first time the lock
 * page's scroller moves down, that is, when scrollY grows.
 */
package shared.cleaner.app.business.lockscreen.page;

import android.view.View;

import com.galneto.cleaner.business.lockscreen.consecutivescroller.ConsecutiveScrollerLayout;
import com.galneto.cleaner.business.lockscreen.page.BaseLockActivity;

import lib.framework.function.stats.StatsTracker;

/**
 * Counts the first time the lock page is scrolled towards its content.
 */
public class VerticalScrollListener implements ConsecutiveScrollerLayout.OnVerticalScrollChangeListener {
    public final BaseLockActivity activity;
    /**
     * Set once the event is sent and never reset, so each listener instance reports at most one
     * scroll.
     */
    public boolean scrolled;

    public VerticalScrollListener(BaseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View view, int scrollY, int oldScrollY) {
        // Only a growing offset counts: a move from 0 to 40 is reported, while a move from 40 back
        // to 0 is not.
        if (!scrolled && scrollY > oldScrollY) {
            scrolled = true;
            StatsTracker.getInstance().trackEvent("lockscreen", "content_scroll");
        }
    }
}
