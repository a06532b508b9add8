/*
 * Robolectric tests of simple screens and of Prefs. They cover the about page's version text, the
 * lock-screen switch and its kept state, and the news page's back handling through web history and
 * its close button. They also check where Prefs reads and writes for a null or named file.
 */
package com.galneto.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.application.ClearApplication;
import com.galneto.cleaner.business.lockscreen.page.LockScreenSettingActivity;
import com.galneto.cleaner.business.lockscreen.page.NewsDetailsActivity;
import com.galneto.cleaner.business.settings.activity.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import base.app.AppContext;
import lib.framework.base.prefs.Prefs;
import lib.framework.function.stats.StatsTracker;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoundationScreensTest {

    @Test
    public void aboutShowsVersion() {
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("v1", ((TextView) page.findViewById(R.id.tv_about_us_app_version)).getText().toString());
    }

    @Test
    public void lockSwitchStartsOnFlipsAndIsKept() {
        LockScreenSettingActivity page = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        ImageView switcher = page.findViewById(R.id.ib_switcher);
        // The switch starts on. One click turns it off and records "lockscreen/set_close".
        assertEquals(R.drawable.on, shadowOf(switcher.getDrawable()).getCreatedFromResId());
        switcher.performClick();
        assertEquals(R.drawable.off, shadowOf(switcher.getDrawable()).getCreatedFromResId());
        assertTrue(StatsTracker.getInstance().events.contains("lockscreen/set_close"));

        // A newly built page reads the kept off state, and the navigation bar's left button
        // finishes it.
        LockScreenSettingActivity again = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        assertFalse(again.lockEnabled);
        assertEquals(R.drawable.off, shadowOf(((ImageView) again.findViewById(R.id.ib_switcher)).getDrawable()).getCreatedFromResId());
        again.naviBarView.leftButton.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void newsDetailsShowsPageAndBackStepsThroughHistory() {
        // newIntent carries the URL that the page loads first.
        ActivityController<NewsDetailsActivity> controller = Robolectric.buildActivity(NewsDetailsActivity.class,
                NewsDetailsActivity.newIntent("file:///tmp/news-first.html")).setup();
        NewsDetailsActivity page = controller.get();
        WebView web = page.webView.innerWebView;
        assertEquals("file:///tmp/news-first.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing: each finished page is entered into its history by hand.
        shadowOf(web).pushEntryToHistory("file:///tmp/news-first.html");
        web.loadUrl("file:///tmp/news-second.html");
        shadowOf(web).pushEntryToHistory("file:///tmp/news-second.html");

        // The first back press moves the web view back to the first page. Only when no history is
        // left does back finish the page.
        pressBack(page);
        assertFalse(page.isFinishing());
        assertEquals("file:///tmp/news-first.html", web.getUrl());
        pressBack(page);
        assertTrue(page.isFinishing());

        NewsDetailsActivity other = Robolectric.buildActivity(NewsDetailsActivity.class,
                NewsDetailsActivity.newIntent("file:///tmp/news-first.html")).setup().get();
        // The close view finishes the page at once, whatever the history holds.
        other.findViewById(R.id.tv_close).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * Sends a full key press, down and then up.
     */
    private static void pressBack(NewsDetailsActivity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void prefsUseTheNamedFileOrTheDefaultOne() {
        // Agreement is read only from the "app" file; the same key in the default file does not
        // count.
        assertFalse(ClearApplication.isPrivacyAgreed());
        Prefs.putInt("sp_accept_lds_privacy_code", 1, null);
        assertFalse(ClearApplication.isPrivacyAgreed());
        Prefs.putInt("sp_accept_lds_privacy_code", 1, "app");
        assertTrue(ClearApplication.isPrivacyAgreed());

        // A null file name writes to the default file, named after the package plus
        // "_preferences". The "app" file does not see that value, and a missing long returns the
        // given default.
        Prefs.putBoolean("flag", true, null);
        assertTrue(AppContext.context.getSharedPreferences(AppContext.context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getBoolean("flag", false));
        assertFalse(Prefs.getBooleanFrom("flag", false, "app"));
        assertEquals(7L, Prefs.getLong("absent", 7L));
    }
}
