/*
 * Robolectric tests for the cleaning result page, the function-guide page reached from it, and the
 * deep-clean page that feeds it. The page type in the opening Intent decides the title, header
 * text, item list, back-ad position and which guide follows a back press; types() flattens the
 * item list into names, so rows can be found and tapped by name. Use counts and last-use times
 * written through Prefs and StatsKeys decide which items remain and which guide style is chosen.
 * reset clears the tracked stats events and moves the shadow clock 30 minutes, so the tap guard
 * starts fresh in each test.
 */
package com.galneto.cleaner.business.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import base.app.AppContext;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.ad.CleanProcessAdActivity;
import com.galneto.cleaner.business.clean.DeepClearActivity;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import lib.cleaner.app.module.ad.AdRegistry;
import lib.cleaner.app.module.common.util.StatsKeys;
import lib.cleaner.app.module.result.list.IntentFactory;
import lib.cleaner.app.module.result.list.ResultItem;
import lib.framework.base.prefs.Prefs;
import lib.framework.function.stats.StatsTracker;
import modules.app.cleaner.business.common.util.GuideHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CleanResultTest {

    @Before
    public void reset() {
        StatsTracker.getInstance().events.clear();
        // ClickGuard keeps its last tap across tests
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
    }

    /**
     * Polls at most 200 times, sleeping 20 ms and then idling the main looper. It asserts nothing
     * itself, so callers check the result afterwards.
     */
    static void waitMain(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent intent(int pageType) {
        // Page types seen in these tests include 1 for junk clean, 5 for phone boost, 6 for CPU
        // cooler and 7 for deep clean.
        return new Intent(AppContext.context, CleanResultActivity.class).putExtra("extra_page_type", pageType);
    }

    static CleanResultActivity open(Intent intent) {
        return Robolectric.buildActivity(CleanResultActivity.class, intent).setup().get();
    }

    static List<String> types(CleanResultActivity page) {
        List<String> types = new ArrayList<>();
        for (ResultItem item : page.resultItems) {
            // Items built by IntentFactory report their type string, for example "cooling". Others
            // report their class name, such as HeaderItem or AdItem.
            types.add(item instanceof IntentFactory ? ((IntentFactory) item).type : item.getClass().getSimpleName());
        }
        return types;
    }

    static void tap(CleanResultActivity page, String type) {
        // List positions include the adapter's header rows, so the header count is added to the
        // index in resultItems.
        int position = types(page).indexOf(type) + page.resultAdapter.getHeaderCount();
        // Scrolling first binds the row, because findViewHolderForAdapterPosition returns only
        // holders that are laid out.
        page.resultListView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        page.resultListView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Moving the clock one second after each tap keeps the next tap from being dropped as a
        // quick repeat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    static String header(CleanResultActivity page) {
        // Idling one second of looper time lets delayed updates to the header text run before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) page.resultPresenter.headerView).getText().toString();
    }

    @Test
    public void resultPageOfEachTypeShowsTitleHeaderAndItems() {
        // 5,000,000 bytes divided by 1024 twice is about 4.77, which the header shows as "4.8MB".
        CleanResultActivity trash = open(intent(1).putExtra("extra_clean_size", 5_000_000L));
        assertEquals("Junk clean", trash.naviBar.titleView.getText().toString());
        assertEquals("HeaderItem,one_key_speed,cooling,deep_clean,wx_clean,open_browser,deeplink,download",
                String.join(",", types(trash)).replace(",AdItem", ""));
        assertEquals("Cleaned 4.8MB", header(trash));
        assertTrue(StatsTracker.getInstance().events.containsAll(Arrays.asList("clean/result_show", "clean_result/result_page_show")));

        CleanResultActivity boost = open(intent(5));
        assertEquals("Phone boost", boost.naviBar.titleView.getText().toString());
        assertEquals("Your phone is in good shape", header(boost));
        assertEquals("clean", types(boost).get(1));

        CleanResultActivity cooling = open(intent(6).putExtra("extra_clean_count", 4));
        assertEquals("CPU cooler", cooling.naviBar.titleView.getText().toString());
        assertEquals("4 apps put to sleep", header(cooling));
    }

    @Test
    public void itemTapsOpenTheirTargets() {
        CleanResultActivity page = open(intent(1));
        // The cooling item starts CoolingDownActivity and also finishes the result page.
        tap(page, "cooling");
        assertEquals("com.galneto.cleaner.business.clean.CoolingDownActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        page = open(intent(1));
        tap(page, "open_browser");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(TalrobexBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("file:///android_asset/result_tips.html", browser.getStringExtra("extra_url"));
        // The deeplink item finds nothing to open, so it starts nothing, shows a toast and leaves
        // the page open.
        tap(page, "deeplink");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("Could not open it", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        DownloadManager downloads = (DownloadManager) AppContext.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first download tap is refused with the left dialog button and queues nothing; the
        // second is accepted with the right button, which closes the dialog and queues one
        // request.
        tap(page, "download");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertEquals(0, shadowOf(downloads).getRequestCount());
        tap(page, "download");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, shadowOf(downloads).getRequestCount());

        ConnectivityManager network = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the download item only shows the no-network toast.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(open(intent(5)), "download");
        assertEquals("No network, check your connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStepsWebThenLeavesThroughBackAdWhenCached() throws Exception {
        CleanResultActivity page = open(intent(1));
        WebView web = page.customWebView.innerWebView;
        shadowOf(web).pushEntryToHistory("file:///one");
        web.loadUrl("file:///two");
        shadowOf(web).pushEntryToHistory("file:///two");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals("file:///one", web.getUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(FunctionGuideActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        CleanResultActivity cooling = open(intent(6));
        // With the cooling back ad preloaded, back shows exitAdDialog, which closes by itself.
        // After that the ad page is started for result with code 65296 and the back-ad position as
        // an extra.
        AdRegistry.Holder.INSTANCE.preload("cooling_result_back_ad");
        cooling.onBackPressed();
        assertTrue(cooling.exitAdDialog.isShowing());
        waitMain(() -> !cooling.exitAdDialog.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(cooling).getNextStartedActivityForResult();
        assertEquals(65296, started.requestCode);
        assertEquals("cooling_result_back_ad", shadowOf(cooling).getNextStartedActivity().getStringExtra("extra_process_ad_pos"));

        CleanProcessAdActivity adPage = Robolectric.buildActivity(CleanProcessAdActivity.class, started.intent).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        adPage.ad.close();
        assertTrue(adPage.isFinishing());
        // Closing the ad finishes the ad page; once RESULT_OK is delivered to the cooling page, it
        // finishes too.
        shadowOf(cooling).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(cooling.isFinishing());
    }

    int guideAfterBack(boolean cleanGuide) {
        Intent intent = intent(cleanGuide ? 1 : 3).putExtra("extra_clean_guide", cleanGuide);
        // Only create() runs, so nothing done on resume changes the list before showGuideIfNeeded
        // decides. The method returns 0 when no guide starts and -1 when the guide intent has no
        // style.
        CleanResultActivity page = Robolectric.buildActivity(CleanResultActivity.class, intent).create().get();
        page.showGuideIfNeeded();
        Intent guide = shadowOf(page).getNextStartedActivity();
        return guide == null ? 0 : guide.getIntExtra("extra_function_guide_ui_style", -1);
    }

    /**
     * Writes a page type's use count and a last-use time minutesAgo minutes before now, e.g.
     * used(5, 1, 20) gives count 1, used 20 minutes ago.
     */
    static void used(int pageType, int count, long minutesAgo) {
        Prefs.putInt("sp_key_use_count_" + pageType, count, null);
        Prefs.putLong("sp_key_last_use_time_" + pageType, System.currentTimeMillis() - minutesAgo * 60_000L, null);
    }

    @Test
    public void guideRules() {
        // Expected styles for the usage below: none recorded gives 10003; type 5 used once 20
        // minutes ago gives 10002; type 5 used twice a minute ago with type 6 once 20 minutes ago
        // still gives 10002.
        assertEquals(10003, guideAfterBack(false));
        used(5, 1, 20);
        assertEquals(10002, guideAfterBack(false));
        used(5, 2, 1);
        used(6, 1, 20);
        assertEquals(10002, guideAfterBack(false));
        used(5, 2, 20);
        used(6, 1, 1);
        // Type 5 twice 20 minutes ago with type 6 once a minute ago gives 10003, and moving type 5
        // to 9 minutes ago gives 10004. After recordUse(4) no guide starts.
        assertEquals(10003, guideAfterBack(false));
        used(5, 2, 9);
        assertEquals(10004, guideAfterBack(false));
        StatsKeys.recordUse(4);
        assertEquals(0, guideAfterBack(false));
        used(5, 2, 30);
        used(6, 2, 60);
        // Type 5 twice 30 minutes ago with type 6 twice 60 minutes ago gives 10002, and type 6 at
        // 11 minutes ago gives 10003.
        assertEquals(10002, guideAfterBack(false));
        used(6, 2, 11);
        assertEquals(10003, guideAfterBack(false));

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The value starts on a different day with 7 in the thousands place. Two recordShow calls
        // today leave 2000 + today, so on day 100 it reads 2100: the thousands hold today's show
        // count and the rest hold the day of the year.
        Prefs.putInt("sp_key_function_guide_time", 7000 + (today % 365 + 1), null);
        GuideHelper.recordShow();
        GuideHelper.recordShow();
        assertEquals(2000 + today, Prefs.getInt("sp_key_function_guide_time", 0));
        // After two shows a guide still appears; after the third none does, unless the page asks
        // for the clean guide.
        assertEquals(10003, guideAfterBack(false));
        GuideHelper.recordShow();
        assertEquals(0, guideAfterBack(false));
        assertEquals(10003, guideAfterBack(true));
    }

    @Test
    public void backAdPositionOfEachPageType() {
        // Parallel arrays of page types and the back-ad position each should get with
        // "_result_back_ad" added; type 9 has no back ad.
        int[] pageTypes = {11, 1, 5, 6, 3, 2, 14, 15, 7, 4, 16, 9};
        String[] positions = {"fast_trash_clean", "trash_clean", "phone_boost", "cooling", "wx_clean", "qq_clean",
                "repeat_file", "apk_clean", "deep_clean", "notification_clean", "power_saving", null};
        for (int i = 0; i < pageTypes.length; i++) {
            CleanResultActivity page = Robolectric.buildActivity(CleanResultActivity.class, intent(pageTypes[i])).create().get();
            assertEquals(positions[i] == null ? null : positions[i] + "_result_back_ad", page.adPosition);
        }
    }

    @Test
    public void resumeDropsInstalledAndJustUsed() {
        ActivityController<CleanResultActivity> controller = Robolectric.buildActivity(CleanResultActivity.class, intent(1)).setup();
        CleanResultActivity page = controller.get();
        assertTrue(types(page).contains("download"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.filemanager";
        // Installing the file manager's package removes the download item when the page resumes,
        // and recordUse(6) removes the cooling item, while one_key_speed stays.
        shadowOf(AppContext.context.getPackageManager()).installPackage(info);
        StatsKeys.recordUse(6);
        controller.pause().resume();
        assertFalse(types(page).contains("download"));
        assertFalse(types(page).contains("cooling"));
        assertTrue(types(page).contains("one_key_speed"));
    }

    static ActivityController<FunctionGuideActivity> guide(int style) {
        // Every guide here is opened for page type 1, which is the type the forwarded result page
        // later carries.
        Intent intent = new Intent(AppContext.context, FunctionGuideActivity.class)
                .putExtra("extra_page_type", 1).putExtra("extra_function_guide_ui_style", style);
        return Robolectric.buildActivity(FunctionGuideActivity.class, intent).setup();
    }

    @Test
    public void guideStylesGoThroughTheAdPage() {
        // Styles 10002, 10003 and 10004 map in order to these texts, images and target screens.
        String[] texts = {"The phone is running hot/Cool down now", "Memory is filling up/Boost now",
                "Notifications are piling up/Clean now"};
        int[] images = {R.drawable.icon_function_guide_cooling, R.drawable.icon_function_guide_speed_up,
                R.drawable.icon_function_guide_notification};
        String[] screens = {"clean.CoolingDownActivity", "clean.MemoryBoostActivity", "activity.MessageBoxOpenActivity"};
        for (int i = 0; i < 3; i++) {
            FunctionGuideActivity page = guide(10002 + i).get();
            assertEquals(texts[i], page.bottomTitleText.getText() + "/" + page.goButton.getText());
            assertEquals(images[i], shadowOf(page.centerImage.getDrawable()).getCreatedFromResId());
            // Back is ignored on these styles. Go starts CleanProcessAdActivity naming the next
            // screen and finishes the guide.
            page.onBackPressed();
            assertFalse(page.isFinishing());
            page.goButton.performClick();
            Intent adPage = shadowOf(page).getNextStartedActivity();
            assertEquals(CleanProcessAdActivity.class.getName(), adPage.getComponent().getClassName());
            assertEquals("com.galneto.cleaner.business." + screens[i], adPage.getStringExtra("extra_next_page_name"));
            assertTrue(page.isFinishing());
        }
        // Each of the three guides recorded a show, so the thousands place of the stored value is
        // 3.
        assertEquals(3, Prefs.getInt("sp_key_function_guide_time", 0) / 1000);
        // 10005 is not among the styles tested here, and the page finishes at once.
        assertTrue(guide(10005).get().isFinishing());
    }

    static void usageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) AppContext.context.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the usage-stats app-op for this app's uid and package, which the permission guide
        // checks.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), AppContext.context.getPackageName(), mode);
    }

    @Test
    public void permissionGuideMovesOnWhenGranted() {
        ShadowChoreographer.setPaused(true); // the clock stays on the button's first frame
        // With usage access ignored, style 10001 shows the permission title, and go opens the
        // usage-access settings. Resuming while access is still missing keeps the page open.
        usageAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<FunctionGuideActivity> controller = guide(10001);
        FunctionGuideActivity page = controller.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_top_permission_title).getVisibility());
        assertEquals("Go to settings", page.goButton.getText().toString());
        page.goButton.performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        controller.pause().resume();
        assertFalse(page.isFinishing());

        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Once access is allowed, the next resume finishes the page and starts the animator;
        // destroy stops the animator.
        controller.pause().resume();
        assertTrue(page.isFinishing());
        assertTrue(page.animatorSet.isStarted());
        controller.pause().stop().destroy();
        assertFalse(page.animatorSet.isStarted());
        Intent adIntent = shadowOf(page).getNextStartedActivity();
        // The ad page forwards to CleanResultActivity with page type 1 and finishes itself.
        CleanProcessAdActivity adPage = Robolectric.buildActivity(CleanProcessAdActivity.class, adIntent).setup().get();
        Intent result = shadowOf(adPage).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("extra_page_type", -1));
        assertTrue(adPage.isFinishing());
    }

    static File file(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its size without writing data, so a 12 MB file is cheap to
            // create.
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void deepCleanDeletesWhatItFinds() throws Exception {
        File movie = file("Movies/trip.mp4", 12_000_000L);
        File leftover = file("Android/data/com.removed.game/cache/level.bin", 5_000L);
        // A file under this app's own Android/data folder must be left alone, while the folder of
        // a package that is not installed counts as leftover.
        File own = file("Android/data/" + AppContext.context.getPackageName() + "/files/keep.bin", 5_000L);
        DeepClearActivity page = Robolectric.buildActivity(DeepClearActivity.class, DeepClearActivity.createIntent()).setup().get();
        waitMain(() -> page.cleanButton.isEnabled());
        // 12,000,000 + 5,000 = 12,005,000 bytes, which is about 11.45 MB in 1024-based units and
        // is shown as "11.4MB". There are two items because the app's own file is not counted.
        assertEquals("2 items, 11.4MB", page.statusText.getText().toString());

        page.cleanButton.performClick();
        waitMain(page::isFinishing);
        // Checks two folders above the leftover file, which is the package's whole folder under
        // Android/data.
        assertFalse(movie.exists() || leftover.getParentFile().getParentFile().exists());
        assertTrue(own.exists());
        // The deep clean records one use of page type 7, and its result page shows the same size.
        assertEquals(1, StatsKeys.useCount(7));
        CleanResultActivity result = open(shadowOf(page).getNextStartedActivity());
        assertEquals("Deep clean", result.naviBar.titleView.getText().toString());
        assertEquals("Cleaned 11.4MB", header(result));
    }
}
