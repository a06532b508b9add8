/*
 * Handles the guide's close button: logs a function_guide event built from the page's style plus
 * _close, then finishes the page.
 */
package modules.app.cleaner.business.guide;

import android.view.View;

import com.galneto.cleaner.business.result.FunctionGuideActivity;

import lib.framework.function.stats.StatsTracker;

/**
 * The guide's close button: the guide closes without opening anything.
 */
public class GuideCloseListener implements View.OnClickListener {
    public final FunctionGuideActivity page;

    public GuideCloseListener(FunctionGuideActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Shares GuideGoListener's prefix so close and click events pair up; for example, style
        // 10002 gives cooling_close.
        StatsTracker.getInstance().event("function_guide", GuideGoListener.styleName(page.uiStyle) + "_close");
        page.finish();
    }
}
