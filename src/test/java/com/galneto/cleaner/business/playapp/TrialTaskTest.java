/*
 * Robolectric tests for the trial-task list and detail pages. The list shows app tasks from a
 * TrialTaskConfig; tapping a row starts a detail page for result, and the detail answers with
 * received and installed flags that the list applies to the pending row. config puts a generated
 * config on TaskConfigManager's singleton holder, and open builds the list and waits until it
 * shows rows or its loading layout. page taps a row and builds the detail from the started intent,
 * and leave presses the bar's back button and passes the detail's result to the list. Coins land
 * in the "money" prefs read by MoneyStore, and a claim is still shown after the list is reopened.
 */
package com.galneto.cleaner.business.playapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.download.mgr.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import base.app.AppContext;
import k.h.a.j.o.h.IntentFactory;
import kit.app.main.feature.money.task.MoneyStore;
import modules.app.cleaner.business.playapp.trial.TrialTaskInfo;
import modules.app.cleaner.business.task.manager.TaskConfigManager;
import modules.app.cleaner.business.task.model.TrialTaskConfig;
import modules.framework.base.item.TaskItem;

@RunWith(RobolectricTestRunner.class)
public class TrialTaskTest {

    /**
     * Builds a config with the given number of items: item i has id "i", title "App i" and its own
     * download URL. Storing it on the holder makes every list opened afterwards read it, so it
     * must be called before open.
     */
    static TrialTaskConfig config(int items, int maxCount, int switchState) {
        TrialTaskConfig config = new TrialTaskConfig();
        config.maxCount = maxCount;
        config.switchState = switchState;
        config.items = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            TrialTaskInfo info = new TrialTaskInfo();
            info.id = "" + i;
            info.title = "App " + i;
            info.content = "Try app " + i;
            info.downloadUrl = "https://downloads.example/app" + i + ".apk";
            config.items.add(info);
        }
        // The holder's field is shared by all later tests, which is why each test sets or loads a
        // config of its own first.
        TaskConfigManager.Holder.INSTANCE.trialTaskConfig = config;
        return config;
    }

    static TrialTaskListActivity open(Intent intent) throws Exception {
        TrialTaskListActivity activity = Robolectric.buildActivity(TrialTaskListActivity.class, intent).setup().get();
        // Polls at most 300 times at 10 ms each, stopping as soon as the adapter has rows or the
        // loading layout is visible, since a load can end either way. The last idle binds the rows
        // that were just posted.
        for (int i = 0; i < 300 && activity.taskAdapter.getItemCount() == 0 && activity.loadingLayout.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Button row(TrialTaskListActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first makes sure the row at that position has a bound view holder before its
        // receive button is read.
        return activity.taskList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bt_trial_task_app_receive);
    }

    /** Taps the row and opens the page the list started. */
    static TrialTaskDetailActivity page(TrialTaskListActivity list, int position) {
        row(list, position).performClick();
        // The list's start is taken off the shadow's queue, so each call builds the detail for the
        // latest tap.
        return Robolectric.buildActivity(TrialTaskDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Leaves the page by the bar's back; the list gets the page's answer. */
    static void leave(TrialTaskListActivity list, TrialTaskDetailActivity page) {
        page.findViewById(R.id.navi_left).performClick();
        // The page's own intent stands for the request the list made, so receiveResult matches the
        // request code the list recorded.
        shadowOf(list).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void anAppTaskFromTheToolboxIsDownloadedInstalledAndReceivedOnce() throws Exception {
        // Even with no config on the holder, the toolbox intent opens a list that does not finish.
        // Leaving the row 1 detail without acting leaves the row at "Get now" and no coins.
        TaskConfigManager.Holder.INSTANCE.trialTaskConfig = null;
        TrialTaskListActivity list = open(IntentFactory.buildIntent("trial_task"));
        assertFalse(list.isFinishing());
        leave(list, page(list, 1));
        assertEquals("Get now", row(list, 1).getText().toString());
        assertEquals(0, MoneyStore.coins());

        TrialTaskDetailActivity page = page(list, 1);
        assertEquals("Weather", ((TextView) page.findViewById(R.id.tv_trial_task_detail_title)).getText().toString());
        // The detail button opens a dialog whose download button queues a task on ApkDownloadMgr;
        // the last queued task carries the app's URL.
        page.button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_red_download).performClick();
        List<DownloadTask> downloads = ApkDownloadMgr.getInstance().tasks;
        assertEquals("https://downloads.example/weather.apk", downloads.get(downloads.size() - 1).downloadUrl);
        // A PACKAGE_ADDED broadcast naming the app's package marks the task installed, so the
        // button turns into the 150-coin claim.
        AppContext.context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Receive 150 coins", page.button.getText().toString());
        page.button.performClick();
        assertEquals("Claimed", page.button.getText().toString());
        leave(list, page);
        // Reads the "money" prefs file directly; the balance shows the claim was stored, not only
        // shown on screen.
        assertEquals(150, AppContext.context.getSharedPreferences("money", 0).getInt("coins", 0));
        assertEquals("Claimed", row(list, 1).getText().toString());
        assertFalse(row(list, 1).isEnabled());

        // A newly opened list still shows row 1 as claimed and disabled, while row 0 is not
        // claimed, so claims are kept for each task.
        TrialTaskListActivity again = open(IntentFactory.buildIntent("trial_task"));
        assertEquals("Claimed", row(again, 1).getText().toString());
        assertFalse(row(again, 1).isEnabled());
        assertFalse(row(again, 0).getText().toString().equals("Claimed"));
    }

    @Test
    public void aWakeTaskOpensItsAppThenReceivesItsCoins() throws Exception {
        TrialTaskInfo info = config(1, 12, 1).items.get(0);
        // With no download URL and a deeplink set, the task is one that opens an app: the first
        // tap starts the deeplink and the second claims its 30 coins.
        info.downloadUrl = null;
        info.deeplink = "notes://today";
        info.coin = 30;
        TrialTaskListActivity list = open(null);
        TrialTaskDetailActivity page = page(list, 0);
        assertEquals("Open the app", page.button.getText().toString());
        page.button.performClick();
        assertEquals(Uri.parse("notes://today"), shadowOf(page).getNextStartedActivity().getData());
        page.button.performClick();
        assertEquals("Claimed", page.button.getText().toString());
        leave(list, page);
        assertEquals(30, MoneyStore.coins());
        assertEquals("Claimed", row(list, 0).getText().toString());
    }

    @Test
    public void bundledConfigIsListedFromTheMakeMoneyEntry() throws Exception {
        // Loads the config bundled with the app, which gives three rows, with "Notes" first.
        TaskConfigManager.Holder.INSTANCE.loadTrialTaskConfig();
        TrialTaskListActivity activity = open(null);
        assertEquals(3, activity.taskAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.taskList.getVisibility());
        assertEquals("Notes", ((TextView) activity.taskList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_trial_task_app_title)).getText().toString());
    }

    @Test
    public void aResultMarksThePendingRowReceivedAndInstalled() throws Exception {
        config(35, 50, 1);
        TrialTaskListActivity activity = open(null);
        // The config holds 35 items, but the list shows 30 of them.
        assertEquals(30, activity.taskAdapter.getItemCount());

        row(activity, 1).performClick();
        // The tap stores the row as pendingPosition before starting the detail with request code
        // 1000; that stored row is where a later result is applied.
        assertEquals(1, activity.pendingPosition);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals(TrialTaskDetailActivity.class.getName(), started.intent.getComponent().getClassName());

        Intent result = new Intent().putExtra("is_received", true).putExtra("is_installed", true);
        // RESULT_OK with both flags set marks only the pending row as claimed and disabled; row 0
        // still reads "Get now".
        activity.onActivityResult(1000, Activity.RESULT_OK, result);
        assertEquals("Claimed", row(activity, 1).getText().toString());
        assertFalse(row(activity, 1).isEnabled());
        assertEquals("Get now", row(activity, 0).getText().toString());
        TaskItem task = activity.taskAdapter.tasks.get(1);
        assertTrue(task.installed);
        assertFalse(task.canReceiveCoins);
    }

    @Test
    public void resultsWithoutAPendingRowOrOfAnotherRequestChangeNothing() throws Exception {
        config(3, 12, 1);
        TrialTaskListActivity activity = open(null);
        Intent result = new Intent().putExtra("is_received", true).putExtra("is_installed", true);
        // Four results that must change nothing: no pending row yet, request code 999,
        // RESULT_CANCELED, and a pending position of 7 when only three rows exist.
        activity.onActivityResult(1000, Activity.RESULT_OK, result);
        activity.pendingPosition = 1;
        activity.onActivityResult(999, Activity.RESULT_OK, result);
        activity.onActivityResult(1000, Activity.RESULT_CANCELED, result);
        activity.pendingPosition = 7;
        activity.onActivityResult(1000, Activity.RESULT_OK, result);
        for (TaskItem task : activity.taskAdapter.tasks) {
            assertFalse(task.received || task.installed);
        }
    }

    @Test
    public void noConfigClosesThePageAndASwitchedOffListShowsNoTasks() throws Exception {
        TaskConfigManager.Holder.INSTANCE.trialTaskConfig = null;
        // With no config and no intent, the list finishes during setup.
        assertTrue(Robolectric.buildActivity(TrialTaskListActivity.class).setup().get().isFinishing());

        // switchState 0 hides every task and shows the loading layout with the network message.
        config(3, 12, 0);
        TrialTaskListActivity activity = open(null);
        assertEquals(0, activity.taskAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals("Network problem, no tasks for now", activity.loadingText.getText().toString());
    }
}
