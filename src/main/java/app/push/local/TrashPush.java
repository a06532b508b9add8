/*
 * Decides whether to post a trash-cleanup notification, based on an asynchronous trash scan.
 * sendPush runs the cheap checks in a fixed order and stops at the first failing one, logging
 * which check dropped the push. It also stops if the cleanup screen is already in the activity
 * stack. Only after that does it start a scan. The scan listener stores the scanned byte count in
 * totalSize, checks the conditions again together with the size threshold, and may call
 * showNotification. The content and warning builders read totalSize, so they reflect the most
 * recent completed scan, or 0 bytes before any scan has finished.
 */
package app.push.local;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.application.ClearApplication;
import com.galneto.cleaner.business.clean.TrashCleanActivity;
import com.galneto.cleaner.home.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

import lib.cleaner.app.stack.ActivityStack;
import app.push.PushConfig;
import base.app.AppContext;
import cleaner.core.PushTimeStore;
import cleaner.core.init.TrashInit;
import cleaner.core.trash.ScanResult;
import cleaner.core.trash.TrashScanner;
import lib.common.notification.push.PushItem;
import lib.framework.base.prefs.Prefs;
import lib.common.util.UsageStats;
import lib.framework.base.tools.log.PushLog;
import lib.device.info.SystemInfo;
import lib.framework.function.stats.StatsTracker;

public class TrashPush extends BasePush implements PushItem {

    public TrashScanner cleaner = TrashScanner.getInstance();
    /**
     * Size in bytes from the last scan that was not canceled. It is written only by the listener
     * and read by every text builder.
     */
    public long totalSize;

    public TrashScanner.ScanListener listener = new TrashScanner.ScanListener() {
        @Override
        public void onScanStarted() {

        }

        @Override
        public void onScanFinished(boolean canceled, ScanResult result) {
            // A canceled scan leaves totalSize unchanged, shows nothing and keeps the listener
            // registered.
            if (!canceled) {
                totalSize = result.getTotalSize();
                PushLog.debug("local_push", "扫描垃圾完成 " + SystemInfo.formatSize(totalSize, true));
                boolean needPush = true;

                // The switch, interval, daily, time and screen checks are re-evaluated here
                // because they may have changed while the scan ran.
                boolean openSwitch = isSwitchEnabled();
                boolean overIntervalDay = isOverInterval();
                boolean thisDayNoPushed = isNotPushedToday();
                // Bytes are converted to whole megabytes by long division before widening to
                // float. For example, 1,610,612,736 bytes gives 1536 MB, while 1,048,575 bytes
                // gives 0 MB and can never qualify.
                float lastScanSize = totalSize / 1048576L;
                double criticalValue = PushConfig.config.trashThreshold;
                if (criticalValue <= 0) {
                    criticalValue = 1024;
                }
                // The default threshold is 1024 MB, so the example 1536 MB passes and 1023 MB does
                // not. Unlike the other pushes, a failing check here simply skips the notification
                // and has no sender fallback.
                boolean overCriticalValue = lastScanSize > 0
                        && lastScanSize >= criticalValue;//默认1024
                boolean correctPushTime = isCorrectPushTime();
                boolean isScreenOn = isScreenOn();
                String log = "垃圾清理: " +
                        "openSwitch : " + openSwitch +
                        ", overIntervalDay : " + overIntervalDay +
                        ", thisDayNoPushed : " + thisDayNoPushed +
                        ", overCriticalValue : " + overCriticalValue +
                        ", correctPushTime : " + correctPushTime +
                        ", isScreenOn : " + isScreenOn;
                PushLog.debug("local_push", log);

                if (!(openSwitch && overIntervalDay && thisDayNoPushed && overCriticalValue && correctPushTime && isScreenOn)) {
                    needPush = false;
                }

                if (needPush) {
                    showNotification();
                }
                try {
                    // Inside the anonymous class, this refers to the listener itself, so a
                    // completed scan unregisters it. A later sendPush registers it again through
                    // startScan.
                    cleaner.removeListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onProgress(int scanResultType, int items) {

        }

        @Override
        public void onSizeUpdated(long size, long totalSize) {

        }
    };

    @Override
    public int getNotificationId() {
        return 4371;
    }

    @Override
    public String getChannelId() {
        return "lds_clr_channel";
    }

    @Override
    public int getTitleResId() {
        return R.string.hardware_push_clear;
    }

    @Override
    public CharSequence getTitle() {
        return AppContext.context.getString(R.string.a_lot_of_trash_will_slow_down_the_phone);
    }

    @Override
    public int getIconResId() {
        return R.drawable.icon_phone_cool;
    }

    @Override
    public String getLastPushTimeKey() {
        return "last_rubbish_push_time";
    }

    @Override
    public long getLastPushTime() {
        return PushTimeStore.getLastRubbishPushTime();
    }

    @Override
    public Intent[] getIntents() {
        Intent mainIntent = MainActivity.newIntent();
        Intent cleanIntent = TrashCleanActivity.createIntent();
        cleanIntent.putExtra("from_Local_push", true);
        return new Intent[]{mainIntent, cleanIntent};
    }

    @Override
    public CharSequence buildFormattedContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return Html.fromHtml(AppContext.context.getString(R.string.a_lot_of_trash_will_slow_down_the_phone));
        } else {
            return Html.fromHtml(content);
        }
    }

    @Override
    public CharSequence buildContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return Html.fromHtml(buildTextWithSize());
        } else {
            if (content.contains("%s")) {
                try {
                    // The formatted size, such as "1.5 GB", is substituted into a %s template. On
                    // a formatting error the code logs it and falls through to the default
                    // highlighted size text.
                    String text = String.format(Locale.getDefault(), content, SystemInfo.formatSize(totalSize, true));
                    return Html.fromHtml(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Html.fromHtml(buildTextWithSize());
            } else {
                return Html.fromHtml(content);
            }
        }
    }

    @Override
    public CharSequence getWarningText() {
        // The formatted size is followed by the cleanup text, and shows 0 bytes until a scan has
        // finished.
        return SystemInfo.formatSize(totalSize, true) + AppContext.context.getString(R.string.trash_can_be_cleaned_up);
    }

    @Override
    public boolean isSwitchEnabled() {
        return Prefs.getBoolean("is_open_rubbish_push_switch", true);
    }

    @Override
    public void sendPush() {
        // Stops only when privacy has not been agreed and trash initialization has also not run.
        // Either one being true lets the checks continue.
        if (!ClearApplication.isPrivacyAgreed() && !TrashInit.initialized) {
            PushLog.warn("local_push", "rubbish: no agree splash privacy no init trash");
            return;
        }
        // The usage-stats permission is checked first. Without it the push stops before any other
        // condition or scan.
        boolean checkUsageStatsPermission = UsageStats.hasPermission(AppContext.context);
        if (!checkUsageStatsPermission) {
            PushLog.debug("local_push", "垃圾清理: drop checkUsageStatsPermission");
            return;
        }
        boolean openSwitch = isSwitchEnabled();
        if (!openSwitch) {
            PushLog.debug("local_push", "垃圾清理: drop openSwitch");
            return;
        }
        boolean overIntervalDay = isOverInterval();
        if (!overIntervalDay) {
            PushLog.debug("local_push", "垃圾清理: drop overIntervalDay");
            return;
        }
        boolean thisDayNoPushed = isNotPushedToday();
        if (!thisDayNoPushed) {
            PushLog.debug("local_push", "垃圾清理: drop thisDayNoPushed");
            return;
        }
        boolean correctPushTime = isCorrectPushTime();
        if (!correctPushTime) {
            PushLog.debug("local_push", "垃圾清理: drop correctPushTime");
            return;
        }
        boolean isScreenOn = isScreenOn();
        if (!isScreenOn) {
            PushLog.debug("local_push", "垃圾清理: drop screenOn");
            return;
        }
        // 清理页面已在打开的页面中时不推送
        ActivityStack activityStack = ActivityStack.getInstance();
        String name = TrashCleanActivity.class.getName();
        boolean cleanPageExists = false;
        // Entries whose reference is null or already collected are skipped. A match is by class
        // name against TrashCleanActivity, and the first match ends the search.
        for (WeakReference<Activity> reference : activityStack.activities) {
            if (reference != null && reference.get() != null
                    && TextUtils.equals(name, reference.get().getClass().getName())) {
                cleanPageExists = true;
                break;
            }
        }
        if (cleanPageExists) {
            PushLog.debug("local_push", "垃圾清理: drop clean page exist");
            return;
        }
        PushLog.debug("local_push", "开始扫描垃圾");
        // The scan runs asynchronously. The notification decision is made later in
        // listener.onScanFinished, not within this call.
        cleaner.startScan(listener);
    }

    @Override
    public void reportShow() {
        StatsTracker.getInstance().onEvent("push", "clean_show");
    }

    public String buildTextWithSize() {
        return highlight(SystemInfo.formatSize(totalSize, true)) + AppContext.context.getString(R.string.trash_can_be_cleaned_up);
    }

    /**
     * Reads the same preference key and default as isSwitchEnabled, so callers can check the
     * switch without creating an instance.
     */
    public static boolean isSwitchOn() {
        return Prefs.getBoolean("is_open_rubbish_push_switch", true);
    }
}
