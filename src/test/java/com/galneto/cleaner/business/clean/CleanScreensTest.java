/*
 * Exercises the cleaning screens from start to end. Each test writes files, or sets memory,
 * process or battery data through Robolectric shadows. It then opens a screen, checks the text it
 * shows, presses its clean button and reads the CleanResultActivity intent the screen started.
 * cleanAndGetResult() ties a screen to its result page, and the callers check the page type and
 * the cleaned size or count carried as extras. Before each test the ad loads are made to fail.
 * After each test, teardown waits until none of the result back ads is cached, so no ad state
 * passes from one test to the next.
 */
package com.galneto.cleaner.business.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.activity.MessageBoxOpenActivity;
import com.galneto.cleaner.business.activity.MessageBoxService;
import com.galneto.cleaner.business.battery.activity.MonitorBatteryInfoActivity;
import com.galneto.cleaner.business.result.CleanResultActivity;
import com.galneto.cleaner.business.shortcuts.OneKeyShortCutActivity;
import com.galneto.cleaner.business.shortcuts.OptimizeOnLauncherActivity;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.framework.base.BaseFrameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.base.ad.source.StandInAdNetwork;
import base.app.AppContext;
import lib.cleaner.app.module.common.util.StatsKeys;
import lib.framework.function.feature.cooling.CoolingStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CleanScreensTest {

    /**
     * Cache keys of the result-page back ads; settleAds() polls until none of them holds a cached
     * ad.
     */
    static final String[] BACK_ADS = {"trash_clean_result_back_ad", "phone_boost_result_back_ad",
            "cooling_result_back_ad", "wx_clean_result_back_ad", "notification_clean_result_back_ad"};

    @Before
    public void reset() {
        // MessageBoxService.connected is static, so it is cleared to start each test with no
        // connected listener.
        MessageBoxService.connected = null;
        // the back ads the screens preload fail, so no cached ad is left for the other tests
        StandInAdNetwork.failCodes.put(1, 1);
    }

    @After
    public void settleAds() throws InterruptedException {
        // Waits up to about four seconds for every back ad cache to be empty, then clears the
        // failure codes for the next test class.
        waitMain(() -> Arrays.stream(BACK_ADS).noneMatch(AdBridgeLoader::hasCache));
        StandInAdNetwork.failCodes.clear();
    }

    static void waitMain(BooleanSupplier condition) throws InterruptedException {
        // Sleeps 20 ms before each idle, for up to 200 rounds, about four seconds. It returns
        // without failing if the condition never holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Writes a zero-filled file of the given length under external storage and creates its parent
     * folders first. Each file's size is known exactly, which the size asserts depend on.
     */
    static File write(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    static String text(BaseFrameActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Clicks the screen's button and returns the result page it opened. */
    static Intent cleanAndGetResult(BaseFrameActivity page) throws InterruptedException {
        page.findViewById(R.id.btn_clean).performClick();
        // Waits for the screen to finish itself, and only then reads the intent it started.
        waitMain(() -> page.isFinishing());
        Intent result = shadowOf(page).getNextStartedActivity();
        // Every clean screen must lead to CleanResultActivity; the callers check which result type
        // it is.
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    static void battery(int tenthsOfDegree) {
        // A sticky broadcast stays for receivers registered later, so a screen built after this
        // call still reads it. Only the temperature varies; level 64 of 100, 4012 mV, good health
        // and USB charging are fixed.
        AppContext.context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree).putExtra(BatteryManager.EXTRA_LEVEL, 64)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_VOLTAGE, 4012)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trashScreenFindsMyJunkCleansItAndOpensResultType1() throws Exception {
        File cache = write("Android/data/com.other.app/cache/img.bin", 3000);
        File temp = write("Documents/draft.tmp", 200);
        File log = write("Documents/run.log", 100);
        File apk = write("Download/old.apk", 5000);
        File kept = write("Documents/notes.txt", 700);
        TrashCleanActivity page = Robolectric.setupActivity(TrashCleanActivity.class);
        waitMain(() -> page.result != null);
        // The four junk files add up to 3000 + 200 + 100 + 5000 = 8300 bytes, and notes.txt is not
        // counted. 8300 / 1024 ≈ 8.1, which gives "8.1KB".
        assertEquals(8300, page.result.getTotalSize());
        assertEquals("8.1KB of junk", text(page, R.id.tv_clean_status));

        Intent result = cleanAndGetResult(page);
        assertEquals(1, result.getIntExtra("extra_page_type", 0));
        assertEquals(8300L, result.getLongExtra("extra_clean_size", 0));
        CleanResultActivity resultPage = Robolectric.buildActivity(CleanResultActivity.class, result).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Cleaned 8.1KB", ((TextView) resultPage.resultPresenter.headerView).getText().toString());
        // Every junk file is gone after the clean, while the 700-byte notes file stays.
        assertFalse(cache.exists() || temp.exists() || log.exists() || apk.exists());
        assertTrue(kept.exists());
        // After this single clean, StatsKeys.useCount(1) reads 1.
        assertEquals(1, StatsKeys.useCount(1));
    }

    @Test
    public void boostCoolingAndWeChatCleanDoTheirWorkAndOpenTheirResults() throws Exception {
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB in total and 1L << 30 is 1 GiB free, so 3 GiB is in use. 3 of 4 is
        // 75%, shown as "3.0GB of 4.0GB".
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(am).setMemoryInfo(memory);
        // Registers one cached process of another app for the boost to act on.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.other.game", 4321, null);
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(other));

        MemoryBoostActivity boost = Robolectric.setupActivity(MemoryBoostActivity.class);
        assertEquals("Memory in use: 75%\n3.0GB of 4.0GB", text(boost, R.id.tv_clean_status));
        Intent result = cleanAndGetResult(boost);
        assertEquals(5, result.getIntExtra("extra_page_type", 0));

        // A value of 402 tenths of a degree reads as 40.2 °C.
        battery(402);
        CoolingDownActivity cooling = Robolectric.setupActivity(CoolingDownActivity.class);
        assertEquals("Battery temperature: 40.2°C", text(cooling, R.id.tv_clean_status));
        result = cleanAndGetResult(cooling);
        assertEquals(6, result.getIntExtra("extra_page_type", 0));
        // The cooling result reports a count of 1, and afterwards CoolingStatus says cooling
        // happened recently.
        assertEquals(1, result.getIntExtra("extra_clean_count", 0));
        assertTrue(CoolingStatus.isCooledRecently());

        // Two 1024-byte files in cache and log folders should be cleaned, 2048 bytes in all, while
        // the 4096-byte photo under image2 must stay.
        File wxCache = write("Android/data/com.tencent.mm/cache/a.dat", 1024);
        File wxLog = write("tencent/MicroMsg/xlog/b.xlog", 1024);
        File photo = write("tencent/MicroMsg/0a1b/image2/photo.jpg", 4096);
        WxCleanActivity wx = Robolectric.setupActivity(WxCleanActivity.class);
        // Waits for the clean button to become enabled before clicking it.
        waitMain(() -> wx.cleanButton.isEnabled());
        result = cleanAndGetResult(wx);
        assertEquals(3, result.getIntExtra("extra_page_type", 0));
        assertEquals(2048L, result.getLongExtra("extra_clean_size", 0));
        assertFalse(wxCache.exists() || wxLog.exists());
        assertTrue(photo.exists());
    }

    @Test
    public void batteryInfoAndMessageBoxShowTheirData() throws Exception {
        // 315 tenths is 31.5 °C. With the fixed extras from battery(), 4012 mV prints as 4.01 V
        // and level 64 of scale 100 as 64%.
        battery(315);
        MonitorBatteryInfoActivity info = Robolectric.setupActivity(MonitorBatteryInfoActivity.class);
        assertEquals("Level: 64%\nTemperature: 31.5°C\nVoltage: 4.01 V\nHealth: Good\nState: Charging (USB)",
                text(info, R.id.tv_battery_info));

        MessageBoxOpenActivity box = Robolectric.setupActivity(MessageBoxOpenActivity.class);
        // With no listener connected, the page offers to open the message box, and its button
        // opens the notification listener settings.
        assertEquals("Open the message box", text(box, R.id.tv_clean_status));
        box.findViewById(R.id.btn_clean).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(box).getNextStartedActivity().getAction());

        MessageBoxService service = Robolectric.setupService(MessageBoxService.class);
        Notification chat = new Notification.Builder(AppContext.context, "c").setContentTitle("New message").build();
        // One active notification from another package is put on the service before it reports
        // itself connected, so the next page lists it as package and title.
        shadowOf(service).addActiveNotification("com.other.chat", 7, chat);
        service.onListenerConnected();
        box = Robolectric.setupActivity(MessageBoxOpenActivity.class);
        assertEquals("1 notifications", text(box, R.id.tv_clean_status));
        assertEquals("com.other.chat: New message", text(box, R.id.tv_clean_detail));
        // Cleaning opens result type 4 with a count of 1 and leaves the service with no active
        // notifications.
        box.findViewById(R.id.btn_clean).performClick();
        Intent result = shadowOf(box).getNextStartedActivity();
        assertEquals(4, result.getIntExtra("extra_page_type", 0));
        assertEquals(1, result.getIntExtra("extra_clean_count", 0));
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void oneKeyPagesStartBoostAndCooling() {
        String[] screens = {MemoryBoostActivity.class.getName(), CoolingDownActivity.class.getName()};
        String[] titles = {"Phone boost", "Quick cooling"};
        // Index 0 builds the boost shortcut page and index 1 the cooling one. Each must tint the
        // status bar with its item's color and start the matching screen from its button.
        for (int from = 0; from < 2; from++) {
            OneKeyShortCutActivity page = Robolectric.buildActivity(OneKeyShortCutActivity.class,
                    OneKeyShortCutActivity.createIntent(from)).setup().get();
            assertEquals(titles[from], text(page, R.id.shortcut_title));
            assertEquals(page.items.get(from).tintColor, page.getWindow().getStatusBarColor());
            page.findViewById(R.id.one_key_btn).performClick();
            assertEquals(screens[from], shadowOf(AppContext.context).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void launcherPagePlaysThenToastsWithinAMinute() {
        Intent intent = new Intent(AppContext.context, OptimizeOnLauncherActivity.class);
        // The source bounds put the tapped icon at top 200 with a height of 200, and the animation
        // is placed from these bounds.
        intent.setSourceBounds(new Rect(40, 200, 140, 400));
        OptimizeOnLauncherActivity page = Robolectric.buildActivity(OptimizeOnLauncherActivity.class, intent).setup().get();
        // With 200 in the equation, y^2 − 600y + 40000 = 0 has discriminant 360000 − 160000 =
        // 200000. (600 − 447.2) / 2 ≈ 76.4 is kept as 76, so the top margin is 276 minus half the
        // container's height and minus the status bar height.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) page.animContainer.getLayoutParams();
        // the offset is the smaller root of y^2 - 3*200*y + 200^2 = 0, 76
        assertEquals(200 + 76 - lp.height / 2 - page.getStatusBarHeight(), lp.topMargin);
        // Four seconds of looper time plays the animation through; the page then finishes and
        // marks cooling as recent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(page.isFinishing());
        assertTrue(CoolingStatus.isCooledRecently());

        // When launched again within a minute, the page shows a toast instead of playing, and it
        // closes one second later.
        OptimizeOnLauncherActivity again = Robolectric.buildActivity(OptimizeOnLauncherActivity.class, intent).setup().get();
        assertEquals("Just cooled down, try again in a minute",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());
        assertFalse(again.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(again.isFinishing());

        // a page closed while it plays (the clock held on its first frame) stops its animation there
        ShadowChoreographer.setPaused(true);
        // lastShownTime is static; setting it to zero lets the page play once more despite the
        // recent run.
        OptimizeOnLauncherActivity.lastShownTime = 0;
        // The page is destroyed right after setup while the choreographer is paused, so its
        // animation never gets past the first frame.
        OptimizeOnLauncherActivity closed = Robolectric.buildActivity(OptimizeOnLauncherActivity.class, intent)
                .setup().pause().stop().destroy().get();
        assertFalse(closed.animatorSet.isStarted());
        // Even after four more seconds, the second animator is never created and the particle
        // manager's callback stays cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(closed.secondAnimator == null && core.effects.particle.engine.ParticleManager.getInstance().callback == null);
    }
}
