/*
 * Maps a toolbox target string to the Intent of the screen it opens, building each one the way
 * that screen expects: a factory method, an explicit class, or a class name given as text.
 * trial_task loads the trial task config before building its intent, and invite_friends passes the
 * current invite code. Null and unknown targets give null, so callers must check the result before
 * starting an activity.
 */
package k.h.a.j.o.h;

import android.content.Intent;

import com.galneto.cleaner.business.app.activity.AppDownloadActivity;
import com.galneto.cleaner.business.clean.DeepClearActivity;
import com.galneto.cleaner.business.lockscreen.page.LockScreenSettingActivity;
import com.galneto.cleaner.business.m.InviteFriendsActivity;
import com.galneto.cleaner.business.playapp.TrialTaskListActivity;

import base.app.AppContext;
import kit.app.main.feature.money.task.MoneyStore;
import modules.app.cleaner.business.task.manager.TaskConfigManager;

/**
 * The screen a toolbox target names: deep_clean, resident_notification, lock_screen, downloads,
 * trial_task, invite_friends; null for a target that names none.
 */
public class IntentFactory {

    public static Intent buildIntent(String target) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (target == null) {
            return null;
        }
        switch (target) {
            case "deep_clean":
                return DeepClearActivity.createIntent();
            case "resident_notification":
                // Because the activity is named by a string, a wrong name shows up only when the
                // intent is started, not at compile time.
                return new Intent().setClassName(AppContext.context, "com.galneto.cleaner.business.settings.activity.ResidentNotificationSettingActivity");
            case "lock_screen":
                return new Intent(AppContext.context, LockScreenSettingActivity.class);
            case "downloads":
                return new Intent(AppContext.context, AppDownloadActivity.class);
            case "trial_task":
                // The config is loaded before the intent is created, the same order the money page
                // uses for its trial tap.
                TaskConfigManager.Holder.INSTANCE.loadTrialTaskConfig();
                return TrialTaskListActivity.createIntent(AppContext.context);
            case "invite_friends":
                // The invite code becomes text through String.valueOf before it goes into the
                // intent.
                return InviteFriendsActivity.newIntent(String.valueOf(MoneyStore.inviteCode()));
            default:
                return null;
        }
    }
}
