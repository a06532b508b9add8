/*
 * Decides whether to post a battery-cooling notification and supplies its title, body text, icon,
 * channel and launch intents. sendPush gathers six conditions: the user switch, a six-hour gap
 * since the last cooling push, no push yet today, battery temperature at or above the threshold,
 * an allowed push time and the screen being on. When every one holds it calls the inherited
 * showNotification. Otherwise it delegates to sender.sendPush(). Each text builder reads the live
 * temperature when it is called, so the title and the body can show different readings.
 */
package app.push.local;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.clean.CoolingDownActivity;
import com.galneto.cleaner.home.MainActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.push.PushConfig;
import base.app.AppContext;
import cleaner.core.PushTimeStore;
import lib.common.notification.push.PushItem;
import lib.framework.base.prefs.Prefs;
import lib.common.util.BatteryInfo;
import lib.framework.base.tools.log.PushLog;
import lib.framework.function.stats.StatsTracker;

public class BatteryPush extends BasePush implements PushItem {

    @Override
    public int getNotificationId() {
        return 4369;
    }

    @Override
    public String getChannelId() {
        return "lds_cool_channel";
    }

    @Override
    public int getTitleResId() {
        return R.string.common_result_cooling_btn;
    }

    @Override
    public CharSequence getTitle() {
        // The int cast truncates, so 36.9 is shown as "36°C". sendPush compares the float reading,
        // so a displayed value can sit one degree below what actually triggered the push.
        int temperature = (int) BatteryInfo.getTemperature();
        String temperatureText = AppContext.context.getString(R.string.battery_real_time_temperature) + temperature + "°C";
        return temperatureText;
    }

    @Override
    public int getIconResId() {
        return R.drawable.icon_phone_cool;
    }

    @Override
    public String getLastPushTimeKey() {
        return "last_cool_push_time";
    }

    @Override
    public long getLastPushTime() {
        return PushTimeStore.getLastCoolPushTime();
    }

    @Override
    public Intent[] getIntents() {
        // The main screen comes first and the cooling screen second. The second intent carries the
        // from_Local_push flag so that screen can tell it was opened from this notification.
        Intent mainIntent = MainActivity.newIntent();
        Intent cleanIntent = CoolingDownActivity.createIntent().putExtra("from_Local_push", true);
        return new Intent[]{mainIntent, cleanIntent};
    }

    @Override
    public CharSequence buildFormattedContent(String content) {
        // A non-empty content is treated as a format string with a single int argument, the
        // truncated temperature. If formatting throws, for example on a %f conversion given an
        // int, the code falls back to the built-in highlighted temperature text. Empty or null
        // content goes straight to that fallback.
        if (!TextUtils.isEmpty(content)) {
            int temperature = (int) BatteryInfo.getTemperature();
            try {
                String text = String.format(Locale.getDefault(), content, temperature);
                return Html.fromHtml(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Html.fromHtml(buildTemperatureText());
        } else {
            return Html.fromHtml(buildTemperatureText());
        }
    }

    @Override
    public CharSequence buildContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return Html.fromHtml(AppContext.context.getString(R.string.cell_phone_battery_temperature_warning));
        } else {
            return Html.fromHtml(content);
        }
    }

    @Override
    public CharSequence getWarningText() {
        return AppContext.context.getString(R.string.cell_phone_battery_temperature_warning);
    }

    @Override
    public boolean isOverInterval() {
        long last = PushTimeStore.getLastCoolPushTime();
        // A stored time of 0 means no cooling push has ever been recorded, so the interval check
        // passes at once.
        if (last == 0) {
            return true;
        } else {
            long now = System.currentTimeMillis();
            // The interval is 6 hours, which is 21,600,000 ms. A push at 08:00 blocks another
            // until 14:00.
            long overInterval = TimeUnit.MILLISECONDS.convert(6, TimeUnit.HOURS);
            return now - last >= overInterval;
        }
    }

    @Override
    public boolean isSwitchEnabled() {
        return Prefs.getBoolean("is_open_cool_push_switch", true);
    }

    @Override
    public void sendPush() {
        boolean openSwitch = isSwitchEnabled();
        boolean overInterval = isOverInterval();
        boolean thisDayNoPushed = isNotPushedToday();
        float temperature = BatteryInfo.getTemperature();
        PushLog.debug("local_push", "当前手机温度 : " + temperature);
        int criticalValue = PushConfig.config.batteryThreshold;
        // A missing or non-positive configured threshold falls back to 35. A reading of 35.0 then
        // qualifies, because the comparison below uses >=.
        if (criticalValue <= 0) {
            criticalValue = 35;
        }
        boolean overTempCriticalValue = temperature >= criticalValue;
        boolean correctPushTime = isCorrectPushTime();
        boolean isScreenOn = isScreenOn();
        String log = "手机降温: " +
                "openSwitch : " + openSwitch +
                ", overIntervalDay : " + overInterval +
                ", thisDayNoPushed : " + thisDayNoPushed +
                ", overTempCriticalValue : " + overTempCriticalValue +
                ", correctPushTime : " + correctPushTime +
                ", isScreenOn : " + isScreenOn;
        PushLog.debug("local_push", log);
        // All six conditions must hold. Any single false value routes the call to sender instead
        // of showing this notification.
        if (openSwitch && overInterval && thisDayNoPushed && overTempCriticalValue && correctPushTime && isScreenOn) {
            showNotification();
        } else {
            sender.sendPush();
        }
    }

    @Override
    public void reportShow() {
        StatsTracker.getInstance().onEvent("push", "cooling_show");
    }

    public String buildTemperatureText() {
        int temperature = (int) BatteryInfo.getTemperature();
        return AppContext.context.getString(R.string.battery_real_time_temperature) + highlight(temperature + "°C");
    }

    /**
     * Reads the same preference key and default as isSwitchEnabled, so callers can check the
     * switch without creating an instance.
     */
    public static boolean isSwitchOn() {
        return Prefs.getBoolean("is_open_cool_push_switch", true);
    }
}
