package modules.app.cleaner.business.task.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import modules.app.cleaner.business.playapp.trial.TrialTaskInfo;

/**
 * The trial task configuration: how many tasks the list shows at most, the switch of the list
 * (1: on), the rules text and the tasks.
 */
public class TrialTaskConfig {
    @SerializedName("max_count")
    public int maxCount;
    /**
     * 1 is on. A missing key reads as 0.
     */
    @SerializedName("switch")
    public int switchState;
    @SerializedName("description")
    public String description;
    /**
     * Null when the JSON has no items.
     */
    @SerializedName("items")
    public List<TrialTaskInfo> items;
}
