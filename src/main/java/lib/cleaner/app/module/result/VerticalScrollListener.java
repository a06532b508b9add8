/*
 * Records page_slide under the result page's event name the first time the scroller reports a
 * positive scrollY. The once-only flag is the page's own pageScrolled field, not one held here.
 */
package lib.cleaner.app.module.result;

import android.view.View;

import com.galneto.cleaner.business.lockscreen.consecutivescroller.ConsecutiveScrollerLayout;
import com.galneto.cleaner.business.result.CleanResultActivity;

import lib.cleaner.app.module.common.util.StatsKeys;
import lib.framework.function.stats.StatsTracker;

/**
 * Marks the result page scrolled the first time its content moves down, and counts it.
 */
public class VerticalScrollListener implements ConsecutiveScrollerLayout.OnVerticalScrollChangeListener {
    public final CleanResultActivity page;

    public VerticalScrollListener(CleanResultActivity page) {
        this.page = page;
    }

    @Override
    public void onScrollChange(View view, int scrollY, int oldScrollY) {
        // scrollY above 0 means the content has moved off its top. Scrolling back to 0 does not
        // reset the flag, so the event fires once per page.
        if (!page.pageScrolled && scrollY > 0) {
            page.pageScrolled = true;
            StatsTracker.getInstance().record(StatsKeys.eventName(page.pageType, true), "page_slide");
        }
    }
}
