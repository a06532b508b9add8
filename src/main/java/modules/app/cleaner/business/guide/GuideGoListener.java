/*
 * Handles the guide's go button by logging a styled click event and routing on the page's uiStyle.
 * For the function styles it stores the target screen's class name in the page's extras under
 * extra_next_page_name and starts the ad page with those extras.
 */
package modules.app.cleaner.business.guide;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.galneto.cleaner.business.activity.MessageBoxOpenActivity;
import com.galneto.cleaner.business.ad.CleanProcessAdActivity;
import com.galneto.cleaner.business.clean.CoolingDownActivity;
import com.galneto.cleaner.business.clean.MemoryBoostActivity;
import com.galneto.cleaner.business.result.FunctionGuideActivity;

import lib.framework.function.stats.StatsTracker;

/**
 * The guide's go button. The permission guide (10001) opens the usage access settings and waits
 * for the user to come back; the others open their function through the ad page and close:
 * cooling (10002), boost (10003), the notification box (10004).
 */
public class GuideGoListener implements View.OnClickListener {
    public final FunctionGuideActivity page;

    public GuideGoListener(FunctionGuideActivity page) {
        this.page = page;
    }

    /**
     * Maps a uiStyle to its stat prefix; any unknown style falls to pushclean, the same default
     * branch that opens the notification box in onClick.
     */
    static String styleName(int uiStyle) {
        switch (uiStyle) {
            case 10001:
                return "android8";
            case 10002:
                return "cooling";
            case 10003:
                return "speed";
            default:
                return "pushclean";
        }
    }

    @Override
    public void onClick(View v) {
        StatsTracker.getInstance().event("function_guide", styleName(page.uiStyle) + "_click");
        String screen;
        switch (page.uiStyle) {
            case 10001:
                // Returns without finishing, so the guide stays on the back stack and is there
                // when the user comes back from settings.
                page.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                return;
            case 10002:
                screen = CoolingDownActivity.class.getName();
                break;
            case 10003:
                screen = MemoryBoostActivity.class.getName();
                break;
            default:
                screen = MessageBoxOpenActivity.class.getName();
                break;
        }
        // Writes into the page's own extras, so the bundle passed on carries the guide's extras
        // plus the target; for example, style 10003 passes MemoryBoostActivity's name.
        page.extras.putString("extra_next_page_name", screen);
        page.startActivity(CleanProcessAdActivity.createIntent(page, page.extras));
        // Finishing after the ad page is started removes the guide from the back stack.
        page.finish();
    }
}
