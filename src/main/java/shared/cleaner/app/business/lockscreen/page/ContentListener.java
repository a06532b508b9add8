/*
 * A web view listener for the lock page that records the "content_show" event in the "lockscreen"
 * stats category when a page finishes loading. It does nothing with titles.
 */
package shared.cleaner.app.business.lockscreen.page;

import com.galneto.cleaner.business.lockscreen.page.BaseLockActivity;
import com.galneto.cleaner.business.lockscreen.web.CustomWebView;

import lib.framework.function.stats.StatsTracker;

/**
 * Counts the lock page's web content once it has loaded.
 */
public class ContentListener implements CustomWebView.Listener {
    public final BaseLockActivity activity;

    public ContentListener(BaseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onPageFinished(String url) {
        // Runs once for each finished load the web view reports, with no check of the URL.
        StatsTracker.getInstance().trackEvent("lockscreen", "content_show");
    }
}
