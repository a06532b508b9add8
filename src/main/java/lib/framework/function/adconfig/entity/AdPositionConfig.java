package lib.framework.function.adconfig.entity;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.ad.model.AdSlot;
import lib.framework.base.prefs.Prefs;

/**
 * One ad position: its ad type, slot groups (loaded one group after another), how many times a
 * day it may show (0: no cap), whether it is switched on and whether it may be loaded ahead.
 */
public class AdPositionConfig {
    public transient String pos;
    @SerializedName("type")
    public String type;
    @SerializedName("groups")
    public List<List<AdSlot>> groups;
    @SerializedName("cap")
    public int cap;
    @SerializedName("enabled")
    public boolean enabled = true;
    @SerializedName("preload")
    public boolean preload;

    public boolean isEnabled() {
        return enabled && groups != null && !groups.isEmpty();
    }

    public boolean canShow() {
        // A cap of 0 or less means no daily limit.
        return isEnabled() && (cap <= 0 || shownToday() < cap);
    }

    public boolean canPreload() {
        return preload && canShow();
    }

    public int shownToday() {
        return Prefs.getInt(showKey(), 0);
    }

    /**
     * Counts one show of this position today, and one more ad shown in all.
     */
    public void recordShow() {
        // Both counts go to the default preferences file.
        Prefs.putInt(showKey(), shownToday() + 1, null);
        Prefs.putInt("sp_key_show_all_ad_time", Prefs.getInt("sp_key_show_all_ad_time", 0) + 1, null);
    }

    private String showKey() {
        // The key carries the local date, so each day's count starts from 0. Earlier days' keys
        // stay in the file.
        return "ad_show_count_" + pos + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
