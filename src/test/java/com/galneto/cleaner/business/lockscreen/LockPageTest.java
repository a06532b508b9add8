/*
 * Covers the lock-screen page, BaseLockActivity. The tests check what it shows from the battery,
 * memory and clock, its speed-up panel and process clearing, its two ad banners, and the close
 * events it reports to StatsTracker. A last test checks the charge pop broadcast sent when power
 * is connected. setUp() resets the static state the page reads, since that state outlives a single
 * test: the AdManager instance, LockAd.pendingAd, the tracker's events and ClickGuard's last tap.
 * Each test then builds the page with page() and checks views, and counts events through count().
 */
package com.galneto.cleaner.business.lockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.*;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.galneto.cleaner.business.lockscreen.page.BaseLockActivity;
import com.galneto.cleaner.business.lockscreen.page.MemoryClearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import app.base.ad.data.AdResult;
import lib.cleaner.app.AppConstants;
import lib.framework.base.prefs.Prefs;
import lib.framework.core.util.ClickGuard;
import lib.framework.function.stats.StatsTracker;
import shared.framework.core.ads.AdManager;
import shared.framework.core.ads.lock.LockAd;

@RunWith(RobolectricTestRunner.class)
public class LockPageTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Level 9 of scale 20 is 45%, the "Battery 45%" the page shows.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 9).putExtra(BatteryManager.EXTRA_SCALE, 20));
        // 1000 free of 4000 leaves 3000 used, which is 75%.
        memory(4000, 1000);
        // Nulling the static instance keeps one test's edits to adMap, such as removing
        // lock_screen_key or changing its settings, from reaching the next test.
        AdManager.instance = null;
        LockAd.pendingAd = null;
        StatsTracker.getInstance().events.clear();
        // the clock starts again each test while ClickGuard keeps the last tap of the one before
        Field lastClick = ClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // A tap time set before this test's clock starts lets the first tap in the test pass the
        // guard.
        lastClick.setLong(null, -500L);
    }

    void memory(long total, long avail) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = avail;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    static ActivityController<BaseLockActivity> page() {
        return Robolectric.buildActivity(BaseLockActivity.class).setup();
    }

    static long count(String event) {
        return StatsTracker.getInstance().events.stream().filter(event::equals).count();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Unlike the other wait helpers, this one asserts the condition after up to 200 rounds of
        // 10 ms, so a wait that runs out fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsTimeDateBatteryAndMemoryClosesOnBackOrWithoutConfig() {
        BaseLockActivity page = page().get();
        assertTrue(text(page.timeText).matches("\\d\\d:\\d\\d"));
        // the weekday character, against Java's own Chinese weekday name ("星期一")
        String weekday = new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date());
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date()) + " 周"
                + weekday.charAt(weekday.length() - 1), text(page.dateText));
        assertEquals("Battery 45%", text(page.powerText));
        assertEquals(45, page.batteryView.currentProcess);
        assertEquals("Memory used 75%", text(page.memoryClearLayout.footprintText));
        assertEquals(75, page.memoryClearLayout.progressBar.currentProcess);
        assertEquals("http://api.cleaner.example/cms/clear/mrqlgj/page/lock_news.html",
                shadowOf(page.webView.innerWebView).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // Without the lock_screen_key config, the page finishes during setup without binding its
        // views, so timeText stays null.
        AdManager.getInstance().adMap.remove("lock_screen_key");
        BaseLockActivity none = page().get();
        assertTrue(none.isFinishing());
        assertNull(none.timeText);
    }

    @Test
    public void speedUpShowsWhatItGainedAfterFourSeconds() {
        BaseLockActivity page = page().get();
        MemoryClearLayout panel = page.memoryClearLayout;
        ShadowChoreographer.setPaused(true); // the endless animation must not move the clock on
        // The click starts the speed-up: the button text changes and the button is disabled while
        // it runs.
        panel.speedUpText.performClick();
        assertEquals("Speeding up…", text(panel.speedUpText));
        assertFalse(panel.speedUpText.isEnabled());
        // Memory is freed during the run to 2000 of 4000, so the result is 50% used, 25 points
        // below the 75% set in setUp.
        memory(4000, 2000);
        // At 3.9 s there is no result yet; the extra 100 ms that reaches 4 s shows it, re-enables
        // the button and stops the animator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals("", text(panel.speedUpDescText));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Memory use down 25%", text(panel.speedUpDescText));
        assertEquals("Memory used 50%", text(panel.footprintText));
        assertEquals("Speed up", text(panel.speedUpText));
        assertTrue(panel.speedUpText.isEnabled());
        assertFalse(panel.animator.isRunning());
        assertEquals(1, count("lockscreen_ad/btn_click"));

        // A second run, with memory still at 50%, finds nothing more to gain.
        panel.speedUpText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Memory is already at its best", text(panel.speedUpDescText));
    }

    @Test
    public void processClearingStopsOnlyOtherAppsInTheBackground() {
        // Setting processClear on the lock config makes the speed-up clear processes.
        AdManager.getInstance().adMap.get("lock_screen_key").processClear = true;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Registers three processes: another app cached, another app perceptible, and this app
        // cached. Only the first should be stopped; the shadow's getBackgroundPackage reports the
        // package last passed to killBackgroundProcesses.
        shadowOf(am).setProcesses(Arrays.asList(process("com.cached.app", RunningAppProcessInfo.IMPORTANCE_CACHED),
                process("com.music.app", RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE),
                process(app.getPackageName(), RunningAppProcessInfo.IMPORTANCE_CACHED)));
        BaseLockActivity page = page().get();
        page.memoryClearLayout.speedUpText.performClick();
        assertEquals("com.cached.app", shadowOf(am).getBackgroundPackage());
        // In this mode no animator is made. After one idle the panel already reports memory at its
        // best, because the shadowed memory figures did not change.
        assertNull(page.memoryClearLayout.animator);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Memory is already at its best", text(page.memoryClearLayout.speedUpDescText));
    }

    static RunningAppProcessInfo process(String name, int importance) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(name, name.length(), new String[] {name});
        info.importance = importance;
        return info;
    }

    @Test
    public void bannersDismissAndCloseReportedOnce() throws Exception {
        AdResult pending = new AdResult();
        pending.view = new View(app);
        // A pending ad set on LockAd before the page is built should fill the first banner and be
        // consumed, while the second banner waits for a view of its own.
        LockAd.pendingAd = pending;
        ActivityController<BaseLockActivity> controller = page();
        BaseLockActivity page = controller.get();
        waitFor(() -> page.adContainer2.getChildCount() == 1);
        assertSame(pending.view, page.adContainer1.getChildAt(0));
        assertNotSame(pending.view, page.adContainer2.getChildAt(0));
        assertNull(LockAd.pendingAd);
        assertEquals(View.VISIBLE, page.adAppNameText.getVisibility());

        // The dismiss broadcast finishes the page. The two back presses and the destroy that
        // follow must still leave each close event counted only once.
        app.sendBroadcast(new Intent("DISMISS_LOCKSCREEN"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        page.onBackPressed();
        page.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(1, count("lockscreen_ad/close"));
        assertEquals(1, count("close_reason/back_close"));
        // closed within a second: a quick close, not a seen page
        assertEquals(1, count("lockscreen/page_close_1s"));
        assertEquals(0, count("lockscreen_ad/page_close"));
    }

    @Test
    public void oneBannerWhenConfiguredSoAndSeenPageReportsItsClose() throws Exception {
        // An adCount of 1 leaves the second banner empty.
        AdManager.getInstance().adMap.get("lock_screen_key").adCount = 1;
        ActivityController<BaseLockActivity> controller = page();
        BaseLockActivity page = controller.get();
        waitFor(() -> page.adContainer1.getChildCount() == 1);
        assertEquals(0, page.adContainer2.getChildCount());
        // Moving createTime one second back makes the destroy count as a seen page rather than a
        // quick close.
        page.createTime -= 1000;
        controller.pause().stop().destroy();
        assertEquals(1, count("lockscreen_ad/page_close"));
        assertEquals(0, count("lockscreen/page_close_1s"));
        assertEquals(1, count("lockscreen_ad/close"));
        // No back press was made in this test, so no back_close reason is recorded.
        assertEquals(0, count("close_reason/back_close"));
    }

    @Test
    public void powerConnectedSendsTheChargePopWhileTheSwitchIsOn() {
        List<String> got = new ArrayList<>();
        // The expected action is the application's string form followed by the suffix, and the
        // receiver registered below listens only for that action.
        String action = app + "open_charge_pop_activity_action";
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(action), got);
        // The class named by AppConstants.chargePopTarget must be an activity that the package
        // manager resolves.
        assertNotNull(app.getPackageManager().resolveActivity(new Intent().setClassName(app, AppConstants.chargePopTarget), 0));

        // Turning the manual lock-screen switch off stops the charge pop, so a second power event
        // leaves only the one action received before.
        Prefs.putBoolean("lockscreen_manual_lockscreen_state", false, null);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }
}
