/*
 * Copies each title that the news page's web view reports into the page's caption view. Finished
 * loads are ignored.
 */
package shared.cleaner.app.business.lockscreen.page;

import com.galneto.cleaner.business.lockscreen.page.NewsDetailsActivity;
import com.galneto.cleaner.business.lockscreen.web.CustomWebView;

/**
 * Shows the news page's title in its caption.
 */
public class WebListener implements CustomWebView.Listener {
    public final NewsDetailsActivity activity;

    public WebListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(String title) {
        // Each reported title replaces the caption's previous text, so the caption shows the
        // latest title received.
        activity.captionView.setText(title);
    }

    @Override
    public void onPageFinished(String url) {
    }
}
