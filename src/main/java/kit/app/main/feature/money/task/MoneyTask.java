package kit.app.main.feature.money.task;

import com.google.gson.annotations.SerializedName;

/**
 * One task of the make-money page, from the bundled list (assets/money_tasks.json): what it does
 * (type sign_in, video, invite or trial), its coins and, for a video task, the ad position of the
 * video. done says whether it is used up for today.
 */
public class MoneyTask {
    @SerializedName("action")
    public String action;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("coin")
    public int coin;
    @SerializedName("position")
    public String position;
    /**
     * Gson skips transient fields, so done is false after parsing until MoneyStore.loadTasks sets
     * it from the stored days.
     */
    public transient boolean done;
}
