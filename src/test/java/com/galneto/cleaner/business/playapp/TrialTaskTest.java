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
import com.galneto.cleaner.business.playapp.dialog.RedDownloadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import base.app.AppContext;
import modules.app.cleaner.business.playapp.trial.TrialTaskInfo;
import modules.app.cleaner.business.task.manager.TaskConfigManager;
import modules.app.cleaner.business.task.model.TrialTaskConfig;
import modules.framework.base.item.TaskItem;

@RunWith(RobolectricTestRunner.class)
public class TrialTaskTest {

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
        TaskConfigManager.Holder.INSTANCE.trialTaskConfig = config;
        return config;
    }

    static TrialTaskListActivity open() throws Exception {
        TrialTaskListActivity activity = Robolectric.buildActivity(TrialTaskListActivity.class).setup().get();
        for (int i = 0; i < 300 && activity.taskAdapter.getItemCount() == 0 && activity.loadingLayout.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Button row(TrialTaskListActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.taskList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bt_trial_task_app_receive);
    }

    @Test
    public void bundledConfigIsListedFromTheMakeMoneyEntry() throws Exception {
        TaskConfigManager.Holder.INSTANCE.loadTrialTaskConfig();
        TrialTaskListActivity activity = open();
        assertEquals(3, activity.taskAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.taskList.getVisibility());
        assertEquals("Notes", ((TextView) activity.taskList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_trial_task_app_title)).getText().toString());
    }

    @Test
    public void aResultMarksThePendingRowReceivedAndInstalled() throws Exception {
        config(35, 50, 1);
        TrialTaskListActivity activity = open();
        assertEquals(30, activity.taskAdapter.getItemCount());

        row(activity, 1).performClick();
        assertEquals(1, activity.pendingPosition);
        RedDownloadDialog dialog = (RedDownloadDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_red_download).performClick();
        assertEquals(Uri.parse("https://downloads.example/app1.apk"), shadowOf(activity).getNextStartedActivity().getData());
        // the app gets installed while the dialog is open
        AppContext.context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:app1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.taskAdapter.tasks.get(1).installed);
        assertFalse(dialog.isShowing());

        Intent result = new Intent().putExtra("is_received", true).putExtra("is_can_receive_lu_coins", false);
        activity.onActivityResult(1000, Activity.RESULT_OK, result);
        assertEquals("Claimed", row(activity, 1).getText().toString());
        assertFalse(row(activity, 1).isEnabled());
        assertEquals("Get now", row(activity, 0).getText().toString());
        TaskItem task = activity.taskAdapter.tasks.get(1);
        assertFalse(task.installed);
        assertFalse(task.canReceiveCoins);
    }

    @Test
    public void resultsWithoutAPendingRowOrOfAnotherRequestChangeNothing() throws Exception {
        config(3, 12, 1);
        TrialTaskListActivity activity = open();
        Intent result = new Intent().putExtra("is_received", true).putExtra("is_installed", true);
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
        assertTrue(Robolectric.buildActivity(TrialTaskListActivity.class).setup().get().isFinishing());

        config(3, 12, 0);
        TrialTaskListActivity activity = open();
        assertEquals(0, activity.taskAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals("Network problem, no tasks for now", activity.loadingText.getText().toString());
    }
}
