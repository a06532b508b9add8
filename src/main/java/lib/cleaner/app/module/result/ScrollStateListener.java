/*
 * Records a list_slide event under the result page's event name the first time the list enters the
 * dragging state. The counted flag belongs to this listener instance and stops later drags from
 * recording again.
 */
package lib.cleaner.app.module.result;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galneto.cleaner.business.result.CleanResultActivity;

import lib.cleaner.app.module.common.util.StatsKeys;
import lib.cleaner.app.scroll.ScrollStats;
import lib.cleaner.app.scroll.ScrollTracker;
import lib.framework.function.stats.StatsTracker;

/**
 * Counts, once per page, that the user dragged the result list.
 */
public class ScrollStateListener implements ScrollTracker.Callback {
    public final CleanResultActivity page;
    public boolean counted;

    public ScrollStateListener(CleanResultActivity page) {
        this.page = page;
    }

    @Override
    public void onScrollChanged(ScrollStats stats, LinearLayoutManager layoutManager) {
        // Settling and idle states are ignored, so only a drag, as the scroller reports it,
        // counts.
        if (!counted && stats.state == RecyclerView.SCROLL_STATE_DRAGGING) {
            counted = true;
            StatsTracker.getInstance().record(StatsKeys.eventName(page.pageType, true), "list_slide");
        }
    }
}
