package modules.app.cleaner.business.task.manager;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;

import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;
import modules.app.cleaner.business.task.model.TrialTaskConfig;

/**
 * Holds the task configurations of the process. The trial task one is read from the bundled
 * assets/trial_task_config.json when the trial list is entered; until then it is null.
 */
public class TaskConfigManager {
    public static final String TRIAL_TASK_ASSET = "trial_task_config.json";
    /**
     * Null until loadTrialTaskConfig succeeds. Callers of getTrialTaskConfig must expect null.
     */
    public TrialTaskConfig trialTaskConfig;

    public static class Holder {
        public static final TaskConfigManager INSTANCE = new TaskConfigManager();
    }

    public TrialTaskConfig getTrialTaskConfig() {
        return trialTaskConfig;
    }

    /**
     * Reads the trial task configuration; it stays null when the asset is missing or unreadable.
     */
    public TrialTaskConfig loadTrialTaskConfig() {
        // Each call reads the asset again and replaces the previous value.
        try (Reader reader = new InputStreamReader(AppContext.context.getAssets().open(TRIAL_TASK_ASSET), "UTF-8")) {
            trialTaskConfig = new Gson().fromJson(reader, TrialTaskConfig.class);
        } catch (Exception e) {
            PushLog.error("TrialTask", e);
            // A failed read drops any earlier config rather than keeping it.
            trialTaskConfig = null;
        }
        return trialTaskConfig;
    }
}
