package modules.app.cleaner.business.playapp.trial;

import com.google.gson.annotations.SerializedName;

/**
 * One configured trial task: the app to try, its icon, texts, download url (or the deeplink of a
 * task that opens an installed app), stat tag and the coins it gives.
 */
public class TrialTaskInfo {
    /**
     * Fields missing from the JSON stay null; a missing coin reads as 0.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("icon")
    public String iconUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("deeplink")
    public String deeplink;
    @SerializedName("tag")
    public String tag;
    @SerializedName("coin")
    public int coin;
}
