/*
 * Decides whether to post a memory-boost notification and builds its texts from the current RAM
 * usage percentage. getUsagePercent is the shared source for sendPush, the content builders and
 * the warning text. A result of 0 means usage could not be measured, and every text path then
 * shows the generic high-memory string instead of a number. sendPush shows the notification only
 * when the switch is on, six hours have passed since the last RAM push, nothing was pushed today,
 * usage is above the threshold, the time is allowed and the screen is on. Otherwise it delegates
 * to sender.sendPush().
 */
package app.push.local;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.clean.MemoryBoostActivity;
import com.galneto.cleaner.home.MainActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.push.PushConfig;
import base.app.AppContext;
import cleaner.core.PushTimeStore;
import lib.common.notification.push.PushItem;
import lib.framework.base.prefs.Prefs;
import lib.common.util.UsageStats;
import lib.framework.base.tools.log.PushLog;
import lib.device.info.SystemInfo;
import lib.framework.function.stats.StatsTracker;

public class MemoryPush extends BasePush implements PushItem {

    @Override
    public int getNotificationId() {
        return 4370;
    }

    @Override
    public String getChannelId() {
        return "lds_ram_channel";
    }

    @Override
    public int getTitleResId() {
        return R.string.common_result_boost_btn;
    }

    @Override
    public CharSequence getTitle() {
        return AppContext.context.getString(R.string.fast_after_accelerating_the_phone) + "3秒";
    }

    @Override
    public int getIconResId() {
        return R.drawable.icon_phone_cool;
    }

    @Override
    public String getLastPushTimeKey() {
        return "last_ram_push_time";
    }

    @Override
    public long getLastPushTime() {
        return PushTimeStore.getLastRamPushTime();
    }

    @Override
    public Intent[] getIntents() {
        Intent mainIntent = MainActivity.newIntent();
        // The boost screen is placed after the main screen and tagged with from_Local_push, like
        // the other local pushes.
        Intent boostIntent = MemoryBoostActivity.createIntent();
        boostIntent.putExtra("from_Local_push", true);
        return new Intent[]{mainIntent, boostIntent};
    }

    @Override
    public CharSequence buildFormattedContent(String content) {
        // Empty or null content yields the built-in phrase with a highlighted "3秒". Any other
        // content is rendered as HTML unchanged, with no substitution.
        if (TextUtils.isEmpty(content)) {
            String text = AppContext.context.getString(R.string.fast_after_accelerating_the_phone) + highlight("3秒");
            return Html.fromHtml(text);
        } else {
            return Html.fromHtml(content);
        }
    }

    @Override
    public CharSequence buildContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return Html.fromHtml(buildUsageText());
        } else {
            int usagePercent = getUsagePercent();
            // With unknown usage, a supplied template is ignored and the plain generic string is
            // returned without HTML parsing.
            if (usagePercent <= 0) {
                return AppContext.context.getString(R.string.high_memory_usage);
            } else {
                // The percentage is substituted only when the template contains %s; %s formats the
                // int as a decimal, so 76 becomes "76". A template that fails to format falls back
                // to buildUsageText.
                if (content.contains("%s")) {
                    try {
                        String text = String.format(Locale.getDefault(), content, usagePercent);
                        return Html.fromHtml(text);
                    } catch (Exception e) {
                        return Html.fromHtml(buildUsageText());
                    }
                } else {
                    return Html.fromHtml(content);
                }
            }
        }
    }

    @Override
    public CharSequence getWarningText() {
        int usagePercent = getUsagePercent();
        // For example, usage of 76 produces the exceeds text followed by "76%", and usage of 0
        // produces the generic high-memory text.
        return usagePercent <= 0
                ? AppContext.context.getString(R.string.high_memory_usage) :
                (AppContext.context.getString(R.string.memory_usage_exceeds) + usagePercent + "%");
    }

    @Override
    public boolean isOverInterval() {
        long last = PushTimeStore.getLastRamPushTime();
        if (last == 0) {
            return true;
        } else {
            long now = System.currentTimeMillis();
            long overInterval = TimeUnit.MILLISECONDS.convert(6, TimeUnit.HOURS);
            return now - last >= overInterval;
        }
    }

    @Override
    public boolean isSwitchEnabled() {
        return Prefs.getBoolean("is_open_ram_push_switch", true);
    }

    @Override
    public void sendPush() {
        boolean openSwitch = isSwitchEnabled();
        boolean overInterval = isOverInterval();
        boolean thisDayNoPushed = isNotPushedToday();
        double usagePercent = getUsagePercent();
        double criticalValue = PushConfig.config.ramThreshold;
        if (criticalValue <= 0) { //未配置，或者配置有误
            // With the default of 85, usage of exactly 85 does not qualify, because the test is
            // strictly greater than. Usage of 86 does.
            criticalValue = 85;
        }
        // The usagePercent > 0 guard keeps the unmeasurable case from ever passing, even if a
        // negative threshold were allowed through.
        boolean overCriticalValue = usagePercent > 0
                && usagePercent > criticalValue;
        boolean correctPushTime = isCorrectPushTime();
        boolean isScreenOn = isScreenOn();
        String log = "内存占用: " +
                "openSwitch : " + openSwitch +
                ", overIntervalDay : " + overInterval +
                ", thisDayNoPushed : " + thisDayNoPushed +
                ", overCriticalValue : " + overCriticalValue +
                ", correctPushTime : " + correctPushTime +
                ", isScreenOn : " + isScreenOn;
        PushLog.debug("local_push", log);
        if (openSwitch && overInterval && thisDayNoPushed && overCriticalValue && correctPushTime && isScreenOn) {
            showNotification();
        } else {
            sender.sendPush();
        }
    }

    @Override
    public void reportShow() {
        StatsTracker.getInstance().onEvent("push", "speed_show");
    }

    public String buildUsageText() {
        int usagePercent = getUsagePercent();
        if (usagePercent <= 0) {
            return AppContext.context.getString(R.string.high_memory_usage);
        } else {
            return AppContext.context.getString(R.string.memory_usage_exceeds) + highlight(usagePercent + "%");
        }
    }

    /**
     * Usage is computed as 100 minus the available share, with the share floored by integer
     * division. For example, 1,999 available out of 8,000 gives 199,900 / 8,000 = 24, so usage is
     * 76.
     */
    public final int getUsagePercent() {
        boolean checkUsageStatsPermission = UsageStats.hasPermission(AppContext.context);
        if (!checkUsageStatsPermission) {
            PushLog.debug("local_push", "没有查看app使用情况的权限,无法获取内存占用情况");
        }
        // From Android O onward, a missing usage-stats permission makes the method return 0,
        // meaning unknown. On older versions the memory figures are still read even without the
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !checkUsageStatsPermission) {
            return 0;
        }
        long available = SystemInfo.getAvailableMemory();
        long total = SystemInfo.getTotalMemory();
        // A total of 0 would divide by zero, so it is reported as 0, meaning unknown.
        if (total == 0) return 0;
        return 100 - (int) (available * 100 / total);
    }

    public static boolean isSwitchOn() {
        return Prefs.getBoolean("is_open_ram_push_switch", true);
    }
}
