/*
 * Robolectric tests for the make-money fragment, hosted in a plain FragmentActivity, covering its
 * task list, coin balance, daily sign-in dialog, the video reward flow and the invite page.
 * showPage attaches the fragment and waits until four tasks are loaded and the two AdBridgeLoader
 * checks for the video position agree. The tests then tap rows and read their buttons through
 * helpers that shift each row by one adapter position. Video results come back either through the
 * shadow host, which routes them to the fragment, or through direct onActivityResult calls. Coin
 * totals are read from MoneyStore, and close tears the host down and clears
 * StandInAdNetwork.failCodes after each test.
 */
package com.galneto.cleaner.business.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.ad.cache.AdBridgeLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.base.ad.source.StandInAdNetwork;
import base.app.AppContext;
import kit.app.main.feature.money.dialog.SignInDialog;
import kit.app.main.feature.money.task.MoneyStore;
import lib.framework.base.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MakeMoneyTest {
    /**
     * Ad position shared by the sign-in double and the watch-video task; the tests check its cache
     * and availability through AdBridgeLoader.
     */
    static final String VIDEO = "check_in_reward_video";
    ActivityController<FragmentActivity> host;
    MakeMoneyFragment page;

    @After
    public void close() {
        // Runs the host through the rest of its lifecycle. Emptying failCodes keeps a failure
        // registered by one test from changing how ads load in the next.
        host.pause().stop().destroy();
        StandInAdNetwork.failCodes.clear();
    }

    /**
     * Polls at most 500 times, idling the main looper and then sleeping 10 ms, so work finished on
     * other threads can post back to main. That gives about five seconds in all, and the final
     * assert fails the test if the condition never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    void showPage() throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a live host.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        page = new MakeMoneyFragment();
        // commitNow attaches the fragment at once, so page.getView() and its views exist as soon
        // as this returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        // Four tasks in the adapter means the list has loaded; the ad condition waits until the
        // cache check and the availability check give the same answer.
        waitFor(() -> page.adapter.data.size() == 4 && AdBridgeLoader.hasCache(VIDEO) == AdBridgeLoader.hasAvailableAd(VIDEO));
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    String button(int row) {
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 0 comes before the first task, so task row n sits at position n + 1.
        // The idle above binds any pending adapter changes first, so the holder is there.
        return text(page.taskList.findViewHolderForAdapterPosition(row + 1).itemView, R.id.tv_task_button);
    }

    void tap(int row) throws Exception {
        page.taskList.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
    }

    /** Delivers a video page's result to the page as the host routes it. */
    void videoResult(int code, String action) {
        // This call removes the recorded start from the shadow's queue, so each delivery answers
        // the latest request not yet handled. receiveResult matches that intent to the request the
        // host made, and the host passes the result on to the fragment.
        IntentForResult started = shadowOf(host.get()).getNextStartedActivityForResult();
        shadowOf(host.get()).receiveResult(started.intent, code, new Intent().putExtra("extra_task_action", action));
    }

    @Test
    public void pageListsTasksAndReloadsOnRefreshAndDateChange() throws Exception {
        showPage();
        // Fresh prefs give a zero balance, and task row 0 is the sign-in, still open.
        assertEquals("My coins: 0", text(page.getView(), R.id.tv_coin_balance));
        assertEquals("Daily sign-in", page.adapter.getItem(0).title);
        assertEquals("Sign in", button(0));

        // Writing the coins straight into MoneyStore.FILE shows that the refresh button rereads
        // the store rather than keeping a cached balance.
        Prefs.putInt("coins", 70, MoneyStore.FILE);
        page.refreshButton.performClick();
        waitFor(() -> text(page.getView(), R.id.tv_coin_balance).equals("My coins: 70"));

        // signed in today; then the date moves on and the sign-in is open again
        Prefs.putInt("sign_in_day", MoneyStore.today(), MoneyStore.FILE);
        page.refreshButton.performClick();
        waitFor(() -> button(0).equals("Signed in"));
        // Moving the stored sign-in day back by one and broadcasting ACTION_DATE_CHANGED must
        // reload the list with no refresh tap.
        Prefs.putInt("sign_in_day", MoneyStore.today() - 1, MoneyStore.FILE);
        AppContext.context.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        waitFor(() -> button(0).equals("Sign in"));
    }

    @Test
    public void signInOffersTheDoubleThroughTheVideoOnceAndOnlyOnceADay() throws Exception {
        showPage();
        // The dialog offers the double only when a video is available, so the test waits for one
        // before tapping.
        waitFor(() -> AdBridgeLoader.hasAvailableAd(VIDEO));
        tap(0);
        SignInDialog dialog = page.signDialog;
        waitFor(dialog::isShowing);
        assertEquals("Signed in", dialog.titleText.getText().toString());
        assertEquals("+100 coins", dialog.contentText.getText().toString());
        assertEquals("Watch a video to double it", dialog.actionButton.getText().toString());
        // The close button starts disabled and is enabled only after four seconds of main-looper
        // time pass.
        assertFalse(dialog.closeButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertTrue(dialog.closeButton.isEnabled());

        dialog.actionButton.performClick();
        assertFalse(dialog.isShowing());
        IntentForResult started = shadowOf(host.get()).peekNextStartedActivityForResult();
        // A fragment's request passes through the FragmentActivity with the fragment's index in
        // the upper bits, so only the low 16 bits hold the page's own code, 9999.
        assertEquals(9999, started.requestCode & 0xffff);
        assertEquals("sign_in", started.intent.getStringExtra("extra_task_action"));

        // the video page plays the ad; closing it returns 1000 with the action
        ActivityController<CoinVideoActivity> video = Robolectric.buildActivity(CoinVideoActivity.class, started.intent).setup();
        waitFor(() -> video.get().loader.result != null);
        video.get().loader.result.close();
        assertTrue(video.get().isFinishing());
        assertEquals(1000, shadowOf(video.get()).getResultCode());
        videoResult(1000, shadowOf(video.get()).getResultIntent().getStringExtra("extra_task_action"));
        // 100 coins for the sign-in plus 100 for the doubled reward gives 200.
        waitFor(() -> MoneyStore.coins() == 200);
        waitFor(dialog::isShowing);
        assertEquals("Reward received", dialog.titleText.getText().toString());
        assertEquals(View.GONE, dialog.actionButton.getVisibility());

        // a second sign-in and a second double the same day are refused with their messages
        tap(0);
        waitFor(() -> "You have already signed in today".equals(ShadowToast.getTextOfLatestToast()));
        // A direct call with the unmasked code 9999 replays the double; it is refused with its own
        // message, and the balance stays at 200.
        page.onActivityResult(9999, 1000, new Intent().putExtra("extra_task_action", "sign_in"));
        waitFor(() -> "The double is only for today's sign-in, once".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(200, MoneyStore.coins());
    }

    @Test
    public void withoutAVideoTheActionOnlyClosesAndNoDoubleComesWithoutSignIn() throws Exception {
        // With a failure code registered, the loop takes every cached video ad from the cache and
        // destroys it, so the page opens with none to offer.
        StandInAdNetwork.failCodes.put(1, 40001);
        while (AdBridgeLoader.hasAvailableAd(VIDEO)) {
            AdBridgeLoader taken = new AdBridgeLoader();
            taken.pos = VIDEO;
            taken.useCache = true;
            taken.run();
            taken.result.destroy();
        }
        showPage();
        // A double result with no sign-in that day adds nothing; the test only needs some toast to
        // appear and the balance to stay at 0.
        page.onActivityResult(9999, 1000, new Intent().putExtra("extra_task_action", "sign_in"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, MoneyStore.coins());

        tap(0);
        waitFor(page.signDialog::isShowing);
        // With no video the action button reads "Got it". Tapping it closes the dialog and starts
        // no activity.
        assertEquals("Got it", page.signDialog.actionButton.getText().toString());
        page.signDialog.actionButton.performClick();
        assertFalse(page.signDialog.isShowing());
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    @Test
    public void claimingAfterTheVideoAddsTheCoinsOnceAndOtherResultsAreIgnored() throws Exception {
        showPage();
        // Task row 1 starts the video page for result, with the watch_video action and the shared
        // ad position as extras.
        tap(1);
        IntentForResult started = shadowOf(host.get()).peekNextStartedActivityForResult();
        assertEquals("watch_video", started.intent.getStringExtra("extra_task_action"));
        assertEquals(VIDEO, started.intent.getStringExtra("extra_ad_position"));

        Intent watched = new Intent().putExtra("extra_task_action", "watch_video");
        // Three results that must all be ignored: a wrong request code (9998), RESULT_OK instead
        // of 1000, and a result with no action extra. Only the routed result after them pays the
        // 50 coins.
        page.onActivityResult(9998, 1000, watched);
        page.onActivityResult(9999, Activity.RESULT_OK, watched);
        page.onActivityResult(9999, 1000, new Intent());
        videoResult(1000, "watch_video");
        waitFor(() -> button(1).equals("Claimed"));
        assertEquals(50, MoneyStore.coins());
        assertEquals("+50 coins", ShadowToast.getTextOfLatestToast());

        // Replaying the same claim on the same day is refused, and the balance stays at 50.
        page.onActivityResult(9999, 1000, watched);
        waitFor(() -> "This task is already claimed today".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, MoneyStore.coins());
    }

    @Test
    public void inviteShowsCopiesAndSharesTheCode() throws Exception {
        showPage();
        // Task row 2 opens the invite page with the code held in MoneyStore.
        tap(2);
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        String code = String.valueOf(MoneyStore.inviteCode());
        assertEquals(code, intent.getStringExtra("extra_invite_code"));

        // The code is given with a trailing space to show that the page displays and copies it
        // unchanged.
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, InviteFriendsActivity.newIntent("AB12 ")).setup().get();
        assertEquals("My invite code: AB12 ", text(invite.getWindow().getDecorView(), R.id.tv_my_code));
        // Sleeping moves the Robolectric clock forward a second, so each tap is not taken as a
        // quick repeat of the one before.
        SystemClock.sleep(1000);
        invite.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AB12 ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Invite code copied", ShadowToast.getTextOfLatestToast());
        SystemClock.sleep(1000);
        invite.findViewById(R.id.bt_invite).performClick();
        // With no share app installed in the test environment, the invite button only shows a
        // toast.
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        // The right item of the navigation bar reads "Rules" and opens a page whose URL is passed
        // as extra_url.
        View rules = invite.findViewById(R.id.navi_right);
        assertEquals(View.VISIBLE, rules.getVisibility());
        assertEquals("Rules", ((TextView) rules).getText().toString());
        rules.performClick();
        assertEquals("http://api.example/cms/clear/page/yqhdgz.html",
                shadowOf(invite).getNextStartedActivity().getStringExtra("extra_url"));
    }
}
