package lib.cleaner.app.module.result;

import com.galneto.cleaner.business.lockscreen.web.CustomWebView;
import com.galneto.cleaner.business.result.CleanResultActivity;

/**
 * The result page's web content: once a page of it has loaded, the content is reloaded the next
 * time the result page comes back to the front, so it shows fresh items.
 */
public class WebViewListener implements CustomWebView.Listener {
    public final CleanResultActivity page;

    public WebViewListener(CleanResultActivity page) {
        this.page = page;
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onPageFinished(String url) {
        // Every finished page load marks the content for reload, which happens when the page next
        // returns to the front.
        page.webNeedsReload = true;
    }
}
