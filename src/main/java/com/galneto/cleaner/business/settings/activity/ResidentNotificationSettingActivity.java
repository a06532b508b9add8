/*
 * Lists on/off switches for resident reminder notifications in a RecyclerView. createIntent marks
 * launches that come from a push, and handleIntent records a stats event for them both at creation
 * and on each later intent. The adapter builds its rows once, each a title resource plus
 * description text. On every bind, onBindViewHolder uses the title resource to read the current
 * state from the matching setting and to attach that setting's click listener. The listener
 * classes are handed the adapter and the tapped holder.
 */
package com.galneto.cleaner.business.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.app.R;
import com.talrobex.framework.base.BaseFrameActivity;

import java.util.ArrayList;
import java.util.List;

import base.app.AppContext;
import core.cleaner.app.business.home.settings.QuickActionSetting;
import core.cleaner.app.business.home.settings.WeatherSetting;
import app.push.local.BatteryPush;
import app.push.local.MemoryPush;
import app.push.local.TrashPush;
import core.cleaner.app.business.settings.helper.ResidentNotifyHelper;
import core.cleaner.app.business.settings.listener.BatterySwitchListener;
import core.cleaner.app.business.settings.listener.HighTempSwitchListener;
import core.cleaner.app.business.settings.listener.MemorySwitchListener;
import core.cleaner.app.business.settings.listener.QuickActionSwitchListener;
import core.cleaner.app.business.settings.listener.TrashSwitchListener;
import lib.framework.base.prefs.Prefs;
import lib.framework.function.stats.StatsTracker;
import core.weather.notify.WeatherNotifier;

public class ResidentNotificationSettingActivity extends BaseFrameActivity {
    /**
     * The intent is built from the application context, so it can be created without an activity
     * at hand; handleIntent reads the flag back.
     */
    public static Intent createIntent(boolean isFromPush) {
        Intent intent = new Intent(AppContext.context, ResidentNotificationSettingActivity.class);
        intent.putExtra("isFromPush", isFromPush);
        return intent;
    }

    /**
     * The intent is handled before the layout is inflated, so a launch from a push is counted as
     * soon as the page is created.
     */
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        destroyed = false;
        context = this;
        handleIntent(getIntent());
        setContentView(R.layout.activity_resident_notification_setting);

        RecyclerView recyclerView = findViewById(R.id.setting_resident_list);
        recyclerView.setAdapter(new SettingAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Only launches flagged by createIntent(true) are counted; a missing extra defaults to false,
     * so ordinary opens record nothing.
     */
    public final void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("isFromPush", false)) {
            // 统计计数
            StatsTracker.getInstance().onEvent("nm_bar", "set");
        }
    }


    /**
     * A relaunch that reaches a running instance arrives here, so the push check runs again and
     * counts that launch too.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * The title resource of each row also serves as the key that onBindViewHolder switches on to
     * choose the backing setting and its listener.
     */
    public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ItemViewHolder> {

        /**
         * List order is display order. Each titleRes must match a case in onBindViewHolder, or its
         * row gets no switch state or listener.
         */
        public List<NotificationItem> items = new ArrayList<>();

        /**
         * getString is available because this is an inner class of the activity. Five rows are
         * added, and the battery row's description has the app name, taken from another R class,
         * formatted into it.
         */
        public SettingAdapter() {
            items.add(new NotificationItem(R.string.trash_cleanup_reminder, getString(R.string.trash_cleanup_reminder_detail)));
            items.add(new NotificationItem(R.string.memory_usage_reminder, getString(R.string.memory_usage_is_too_high_details)));
            items.add(new NotificationItem(R.string.item_high_temp_warn, getString(R.string.item_high_temp_warn_hint)));
            items.add(new NotificationItem(R.string.setting_quick_action, getString(R.string.setting_quick_action_des)));
            items.add(new NotificationItem(R.string.battery_monitorPowerNotify, getString(R.string.battery_monitorPower_hint, getString(com.qq.e.R.string.app_name))));
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row reuses the cooling-setting item layout and is inflated without attaching,
            // because RecyclerView attaches it itself.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooling_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            NotificationItem item = items.get(position);
            holder.titleView.setText(item.titleRes);
            holder.hintView.setText(item.desc);

            // Both the icon and the listener are set again on every bind, because a recycled
            // holder still carries the previous row's listener. A title that matches no case keeps
            // whatever it had before.
            switch (item.titleRes) {
                case R.string.trash_cleanup_reminder:
                    bindSwitch(holder, TrashPush.isSwitchOn(), new TrashSwitchListener(this, holder));
                    break;
                case R.string.memory_usage_reminder:
                    bindSwitch(holder, MemoryPush.isSwitchOn(), new MemorySwitchListener(this, holder));
                    break;
                case R.string.item_high_temp_warn:
                    // The high-temperature row reads its state from the battery push switch, not
                    // from a flag of its own.
                    bindSwitch(holder, BatteryPush.isSwitchOn(), new HighTempSwitchListener(this, holder));
                    break;
                case R.string.setting_quick_action:
                    bindSwitch(holder, QuickActionSetting.isEnabled(), new QuickActionSwitchListener(this, holder));
                    break;
                case R.string.weather_notification_reminder:
                    // The weather toggle reads the stored state again at click time instead of the
                    // bound value, so repeated taps alternate even if the row is not rebound.
                    bindSwitch(holder, WeatherSetting.isNotificationOn(), v -> {
                        boolean isOpen = !WeatherSetting.isNotificationOn();
                        Prefs.putBoolean("key_of_weather_notification", isOpen, "weather_setting");
                        Intent intent;
                        if (isOpen) {
                            // The enable or disable intent comes from the WeatherNotifier
                            // singleton; when there is no instance, a null intent is passed to
                            // sendIntent.
                            intent = WeatherNotifier.instance != null ? WeatherNotifier.instance.getEnableIntent() : null;
                        } else {
                            intent = WeatherNotifier.instance != null ? WeatherNotifier.instance.getDisableIntent() : null;
                        }
                        ResidentNotifyHelper.sendIntent(intent);
                        // Only this holder's icon is updated; the adapter is not notified of a
                        // change.
                        holder.switchButton.setImageResource(isOpen ? R.drawable.on : R.drawable.off);
                    });
                    break;
                case R.string.battery_monitorPowerNotify:
                    bindSwitch(holder, ResidentNotifyHelper.isBatteryMonitorOn(), new BatterySwitchListener(this, holder));
                    break;
                default:
                    break;
            }
        }

        /**
         * Shows the on or off drawable for the given state and replaces any earlier click listener
         * on the switch.
         */
        public final void bindSwitch(@NonNull ItemViewHolder holder, boolean open, View.OnClickListener listener) {
            holder.switchButton.setImageResource(open ? R.drawable.on : R.drawable.off);
            holder.switchButton.setOnClickListener(listener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The three views are looked up once per inflated row, so binding does not search the view
         * tree again.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView hintView;
            public ImageButton switchButton;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                hintView = itemView.findViewById(R.id.tv_hint);
                switchButton = itemView.findViewById(R.id.ib_switcher);
            }
        }

    }

    /**
     * Pairs a title string resource id with a description that has already been resolved to text.
     */
    public class NotificationItem {
        public NotificationItem(int titleRes, String desc) {
            this.titleRes = titleRes;
            this.desc = desc;
        }

        public int titleRes;
        public String desc;
    }
}
