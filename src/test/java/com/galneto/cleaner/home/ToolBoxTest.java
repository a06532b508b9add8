/*
 * Hosts ToolBoxFragment in a blank FragmentActivity. It checks that the six header shortcuts and
 * the list rows open their screens and that the banner container fills. It also checks that rows
 * are dropped for a VIP user, or when "lock_screen_ad_switch" is on, both on resume and when the
 * list first arrives. show must run first in each test, since it sets the host and page fields
 * that close tears down. close also resets the VIP flag and the config key so the next test starts
 * from defaults.
 */
package com.galneto.cleaner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.home.fragment.ToolBoxFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k.h.a.m.f.ToolboxItem;
import k.m.d.h.e.VipState;
import lib.cleaner.app.config.remote.ConfigManager;
import lib.framework.core.util.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class ToolBoxTest {
    ActivityController<FragmentActivity> host;
    ToolBoxFragment page;

    @After
    public void close() {
        host.pause().stop().destroy();
        VipState.vip = false;
        ConfigManager.config().remove("lock_screen_ad_switch");
    }

    /**
     * Polls up to 500 times about 10 ms apart, then asserts the condition, so a timeout fails the
     * test.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    void show(int rows) throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        page = new ToolBoxFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The list fills asynchronously, so show waits until the adapter holds exactly the
        // expected row count.
        waitFor(() -> page.adapter.data.size() == rows);
        ClickGuard.isFastClick();
    }

    /**
     * Returns the full class name of the activity the click started.
     */
    String opened(View view) {
        SystemClock.sleep(600);
        view.performClick();
        return shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName();
    }

    String titles() {
        List<String> titles = new ArrayList<>();
        for (ToolboxItem item : page.adapter.data) {
            titles.add(item.title);
        }
        return titles.toString();
    }

    @Test
    public void headerEntriesListAndBannerOpenTheirScreens() throws Exception {
        show(6);
        // ids and screens pair by index. Each header view must open the business screen at the
        // same position.
        int[] ids = {R.id.ll_phone_cooling, R.id.ll_trash, R.id.ll_wx_clean, R.id.ll_cooling, R.id.ll_message_box, R.id.ll_package_center};
        String[] screens = {"clean.CoolingDownActivity", "clean.TrashCleanActivity", "clean.WxCleanActivity",
                "clean.MemoryBoostActivity", "battery.activity.MonitorBatteryInfoActivity", "activity.MessageBoxOpenActivity"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("com.galneto.cleaner.business." + screens[i], opened(page.adapter.headerLayout.findViewById(ids[i])));
        }
        String[] tools = {"DeepClearActivity", "ResidentNotificationSettingActivity", "LockScreenSettingActivity",
                "AppDownloadActivity", "TrialTaskListActivity", "InviteFriendsActivity"};
        // Adapter position 0 is the header, so tool row i sits at position i + 1. Scrolling and
        // idling first makes sure its view holder is bound.
        for (int row = 0; row < tools.length; row++) {
            page.toolboxList.scrollToPosition(row + 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(opened(page.toolboxList.findViewHolderForAdapterPosition(row + 1).itemView).endsWith(tools[row]));
        }
        // The banner ad is added to adContainer asynchronously, so the test waits for a child
        // view.
        waitFor(() -> page.adContainer.getChildCount() > 0);
    }

    @Test
    public void resumeDropsVipRowsForAVipAndTheSwitchRowWhenTheAdSwitchIsOn() throws Exception {
        show(6);
        host.pause().resume();
        // For a non-VIP user a resume keeps all 6 rows. As a VIP, two rows drop to leave 4, and
        // turning the switch on also drops "Lock screen" to leave 3.
        assertEquals(6, page.adapter.data.size());
        VipState.vip = true;
        host.pause().resume();
        assertEquals("[Deep clean, Notification bar, Lock screen, Downloads]", titles());
        ConfigManager.config().put("lock_screen_ad_switch", true);
        host.pause().resume();
        assertEquals("[Deep clean, Notification bar, Downloads]", titles());
    }

    @Test
    public void aListArrivingOnAShowingPageIsFilteredAtOnce() throws Exception {
        // Both conditions are set before the list arrives, so show's wait for 3 rows is the check
        // that filtering applies on first load.
        VipState.vip = true;
        ConfigManager.config().put("lock_screen_ad_switch", true);
        show(3);
    }
}
