/*
 * Drives MainActivity through its main flows: tab selection by intent, bottom menu and pager, and
 * a weather tab supplied through WeatherTabController.instance. It also covers the tab-switch
 * interstitial from TabSwitchAdManager, the exit path on back (permission tip, exit ad,
 * double-back toast), sign-in from the settings tab, and broadcast handling. Some results come
 * from background work, so waitFor runs the main looper with short real sleeps until a condition
 * holds. Tests that set static singletons (WeatherTabController.instance, UpdateChecker.config,
 * ShareCodeDialog.instance) put them back to null at the end.
 */
package com.galneto.cleaner.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.ui.TabSwitchAdManager;
import com.galneto.cleaner.home.fragment.SettingsFragment;
import com.galneto.cleaner.home.fragment.ToolBoxFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.ad.data.AdResult;
import base.app.AppContext;
import lib.cleaner.app.login.account.Account;
import lib.cleaner.app.login.account.AccountManager;
import lib.framework.base.prefs.Prefs;
import lib.framework.function.share.ShareCodeConfig;
import lib.framework.function.share.UpdateChecker;
import lib.framework.function.share.dialog.ShareCodeDialog;
import lib.framework.function.stats.StatsTracker;
import lib.tracking.core.TrackingInfo;
import lib.weather.tab.WeatherTabController;

@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {
    /**
     * The application is used to read colors and to send broadcasts.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Tries at most 300 times about 10 ms apart and then returns quietly, so callers assert
     * afterwards. Idling on each pass runs callbacks that background threads posted to the main
     * looper.
     */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void tabs() {
        // Tab 2 is the settings tab, equal to SETTING_TAB_INDEX.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntentForTab(2)).setup().get();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(MainActivity.SETTING_TAB_INDEX, main.currentTab);
        main.findViewById(R.id.rb_tool_box_bottom_menu).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        // Switching to the toolbox tab sets the status bar to colorPrimary.
        assertEquals(app.getColor(R.color.colorPrimary), main.getWindow().getStatusBarColor());
        main.findViewById(R.id.rb_home_bottom_menu).performClick();
        assertEquals(0, main.viewPager.getCurrentItem());
        // Tab 7 is out of range, so the pager stays on tab 0.
        main.onNewIntent(MainActivity.newIntentForTab(7));
        assertEquals(0, main.viewPager.getCurrentItem());
        // Moving the pager directly also checks the matching radio button, so pager and bottom
        // menu stay in step both ways.
        main.viewPager.setCurrentItem(2);
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_settings_bottom_menu)).isChecked());
        assertTrue(MainActivity.isCreated);
    }

    /** A weather page as a weather module hands it in. */
    public static class WeatherPage extends androidx.fragment.app.Fragment {
        /**
         * Returns an empty plain view, since the test checks only the fragment's type.
         */
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
            return new View(inflater.getContext());
        }
    }

    @Test
    public void weatherPageHasItsButtonAndTheOtherTabsMoveOn() {
        java.util.List<String> heard = new java.util.ArrayList<>();
        // The stub tab records each query and back press into heard. interceptSwitch returns false
        // so tab switching goes ahead. The finally block puts the controller back.
        WeatherTabController.instance = new WeatherTabController() {
            public WeatherTab getTab() {
                return new WeatherTab() {
                    public androidx.fragment.app.Fragment createFragment() { return new WeatherPage(); }
                    public void handleQuery(String query) { heard.add("query " + query); }
                    public boolean onBackPressed() { heard.add("back"); return true; }
                };
            }
            public boolean interceptSwitch(Activity activity) { return false; }
        };
        try {
            // The string extra on this intent reaches the weather tab's handleQuery, which heard
            // records as "query Paris".
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    MainActivity.newIntentForTab(1).putExtra("", "Paris")).setup().get();
            assertTrue(main.fragments.get(main.viewPager.getCurrentItem()) instanceof WeatherPage);
            assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_home_bottom_weather)).isChecked());
            // Back on the weather tab goes to the tab's onBackPressed. The later back on the
            // toolbox tab is not forwarded, so heard holds a single "back".
            main.onBackPressed();
            main.findViewById(R.id.rb_tool_box_bottom_menu).performClick();
            assertTrue(main.fragments.get(main.viewPager.getCurrentItem()) instanceof ToolBoxFragment);
            main.onBackPressed();
            assertEquals(java.util.Arrays.asList("query Paris", "back"), heard);
            main.findViewById(R.id.rb_settings_bottom_menu).performClick();
            assertTrue(main.fragments.get(main.viewPager.getCurrentItem()) instanceof SettingsFragment);
        } finally {
            WeatherTabController.instance = null;
        }
    }

    @Test
    public void tabAd() throws Exception {
        TabSwitchAdManager manager = TabSwitchAdManager.Holder.INSTANCE;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The limit starts at 3, and closing a shown ad lowers it to 2.
        assertEquals(3, manager.showLimit);
        // The main looper's clock moves 31 seconds ahead before each switch that is expected to
        // load an ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        main.findViewById(R.id.rb_tool_box_bottom_menu).performClick();
        // The ad loads in the background. showPending then means the loaded ad waits for the next
        // tab switch.
        waitFor(() -> manager.ad != null);
        assertTrue(manager.showPending);
        // The next switch, here by intent to tab 2, shows the ad as a dialog.
        main.onNewIntent(MainActivity.newIntentForTab(2));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(shown.isShowing());
        ((AdResult) manager.ad).close();
        assertEquals(2, manager.showLimit);
        assertNull(manager.ad);
        assertFalse(shown.isShowing());
        int loads = count("tab_ad/home_pop_chaping_load");
        assertTrue(loads > 0);
        // Going back to the home tab records no further load event, so the count stays the same.
        main.findViewById(R.id.rb_home_bottom_menu).performClick();
        assertEquals(loads, count("tab_ad/home_pop_chaping_load"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        main.findViewById(R.id.rb_tool_box_bottom_menu).performClick();
        waitFor(() -> manager.ad != null);
        // A switch made straight through the pager also shows the second loaded ad, giving two
        // shown dialogs in total.
        main.viewPager.setCurrentItem(2);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AdResult) manager.ad).close();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    /**
     * Counts exact matches, with each repeated event counted again.
     */
    int count(String e) {
        int n = 0;
        for (String s : StatsTracker.getInstance().events) if (s.equals(e)) n++;
        return n;
    }

    @Test
    public void back() throws Exception {
        TrackingInfo.activate();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // On the first back press a permission tip appears. Its "later" button dismisses it and
        // starts loading the exit ad.
        main.onBackPressed();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.permission_tip_later).performClick();
        waitFor(() -> main.exitAdController.loadedAd != null);
        assertNotNull(main.exitAdController.loadedAd);
        // With the exit ad loaded, back shows it, and closing it finishes the activity.
        main.onBackPressed();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        main.exitAdController.loadedAd.close();
        assertTrue(main.isFinishing());
    }

    @Test
    public void doubleBack() {
        // Marking the permission dialog as already shown in the "app" prefs skips the tip. With
        // loadedAd cleared as well, back falls back to the toast-then-exit path.
        Prefs.putBoolean("permission_dialog_showed", true, "app");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.exitAdController.loadedAd = null;
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signInFromMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntentForTab(2)).setup().get();
        // A result with code 0 for request 1366 is reported as a failed sign-in.
        main.onActivityResult(1366, 0, null);
        assertEquals("Sign-in failed, please try again", ShadowToast.getTextOfLatestToast());
        // With no account the sign-in page returns 0 and toasts that WeChat is missing, and no
        // reward dialog appears.
        assertEquals(0, signIn(main));
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Once an account is set the page returns 5555, and a reward dialog then appears
        // asynchronously.
        AccountManager.getInstance().setAccount(new Account("o1", "Ann", null));
        assertEquals(5555, signIn(main));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        System.out.println("reward: " + ((TextView) d.findViewById(R.id.reward_amount)).getText());
        d.findViewById(R.id.reward_action).performClick();
        assertFalse(d.isShowing());
        // A second sign-in still returns 5555, but after a further second there is still one shown
        // dialog, so the reward is not offered again.
        assertEquals(5555, signIn(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Mine → Sign in: the sign-in page runs and its answer goes back to the main page. */
    int signIn(MainActivity main) {
        // Spaces this tap 600 ms after the previous one on the clock, so a repeated sign-in tap is
        // not taken as a fast double click.
        SystemClock.sleep(600);
        main.findViewById(R.id.user_unlogin_go).performClick();
        // The click starts the login page for a result. That same intent builds the page, and its
        // result code is fed back to the main page as a real round trip would.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(com.galneto.cleaner.business.setting.WechatLoginActivity.class, request).setup().get();
        int code = shadowOf(page).getResultCode();
        shadowOf(main).receiveResult(request, code, null);
        return code;
    }

    @Test
    public void broadcasts() throws Exception {
        // A share code with showDialog set makes the downloaded broadcast open the share-code
        // dialog.
        UpdateChecker.config = new ShareCodeConfig();
        UpdateChecker.config.code = "X1";
        UpdateChecker.config.showDialog = true;
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        assertNull(ShareCodeDialog.instance);
        // While the activity is paused the broadcast shows nothing. The dialog appears only on
        // resume.
        c.pause();
        app.sendBroadcast(new Intent("com.talrobex.cooling.downloaded").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShareCodeDialog.instance);
        c.resume();
        assertTrue(ShareCodeDialog.instance.isShowing());
        ShareCodeDialog old = ShareCodeDialog.instance;
        // After recreate, the new activity handles the broadcast itself and shows a new dialog
        // instance.
        c.recreate();
        app.sendBroadcast(new Intent("com.talrobex.cooling.downloaded").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(old, ShareCodeDialog.instance);
        assertTrue(ShareCodeDialog.instance.isShowing());
        // The action is the string form of AppContext.context followed by a suffix. The started
        // activity is only printed, not asserted.
        app.sendBroadcast(new Intent(AppContext.context + "open_charge_pop_activity_action").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        System.out.println("charge pop -> " + lock);
        app.sendBroadcast(new Intent("task_to_back_action").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Reset the statics so later tests start without a share code or dialog.
        UpdateChecker.config = null;
        ShareCodeDialog.instance = null;
    }
}
