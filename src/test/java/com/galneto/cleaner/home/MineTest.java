/*
 * Tests the Mine (settings) tab and the settings and download pages. tap clicks a view and reduces
 * the activity it starts to the class's simple name plus any extra_url, so each entry's target
 * compares as one string. The tests also check that the "mine/tab_show" stat follows visibility
 * and the host's lifecycle, and that a running download is listed as Downloading.
 */
package com.galneto.cleaner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.app.activity.AppDownloadActivity;
import com.galneto.cleaner.business.setting.SettingActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.download.mgr.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import lib.framework.core.util.ClickGuard;
import lib.framework.function.stats.StatsTracker;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The regex drops everything up to the last dot, so ".business.setting.SettingActivity"
     * becomes "SettingActivity", with a space and the URL added when extra_url is set. This throws
     * if the click started nothing.
     */
    static String tap(Activity host, View view) {
        SystemClock.sleep(600);
        view.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        String url = intent.getStringExtra("extra_url");
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + (url == null ? "" : " " + url);
    }

    static int tabShows() {
        // Every occurrence counts, so each recorded show adds one.
        return Collections.frequency(StatsTracker.getInstance().events, "mine/tab_show");
    }

    @Test
    public void entriesOpenTheirPagesOnceAndTabShowIsTrackedWhenShown() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        SettingsFragment page = SettingsFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();
        ClickGuard.isFastClick();
        assertEquals("SettingActivity", tap(host.get(), root.findViewById(R.id.setting_entrance)));
        assertEquals("AppDownloadActivity", tap(host.get(), root.findViewById(R.id.download_manager)));
        assertEquals("FeedBackWebActivity http://www.cleaner.example/service/wap.html?from=mznqlds", tap(host.get(), root.findViewById(R.id.tv_feedback)));
        // The agreement URL ends in a varying number after k=, hence the regex.
        assertTrue(tap(host.get(), root.findViewById(R.id.user_agreement)).matches("TalrobexBrowserActivity http://api.cleaner.example/cms/clear/mrqlgj/page/yhxy.html\\?k=\\d+"));
        assertEquals("TalrobexBrowserActivity " + SettingsFragment.privacyPolicyUrl, tap(host.get(), root.findViewById(R.id.user_agreement_privacy)));
        assertEquals("AboutUsActivity", tap(host.get(), root.findViewById(R.id.about_us)));
        // Tapping again without the 600 ms gap starts nothing, so a fast repeat click is ignored.
        root.findViewById(R.id.about_us).performClick();
        assertNull(shadowOf(host.get()).getNextStartedActivity());

        int shows = tabShows();
        // Hiding and reshowing while resumed counts one show. Showing while paused counts nothing
        // until resume adds the second, giving +1 and then +2.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        host.pause();
        page.setUserVisibleHint(true);
        assertEquals(shows + 1, tabShows());
        host.resume();
        assertEquals(shows + 2, tabShows());
    }

    @Test
    public void settingsPageAndDownloadsShowWhatTheyHold() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("ResidentNotificationSettingActivity", tap(settings, settings.findViewById(R.id.setting_resident_notification)));
        assertEquals("LockScreenSettingActivity", tap(settings, settings.findViewById(R.id.setting_lock_screen)));

        DownloadTask task = new DownloadTask();
        task.appName = "Started app";
        task.downloadUrl = "http://127.0.0.1/started.apk";
        // Clearing the manager's tasks makes this task the only row. It is cleared again at the
        // end so later tests see an empty list.
        ApkDownloadMgr.getInstance().tasks.clear();
        task.start();
        DownloadManager manager = settings.getSystemService(DownloadManager.class);
        // The request registered by start is marked running through the shadow, so the first
        // download row reads "Downloading".
        shadowOf(shadowOf(manager).getRequest(task.downloadId)).setStatus(DownloadManager.STATUS_RUNNING);
        View row = Robolectric.buildActivity(AppDownloadActivity.class).setup().get().listView.getChildAt(0);
        assertEquals("Downloading", ((TextView) row.findViewById(R.id.tv_download_state)).getText().toString());
        ApkDownloadMgr.getInstance().tasks.clear();
    }
}
