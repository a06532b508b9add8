/*
 * Registers a receiver for ACTION_BATTERY_CHANGED in onActivityCreate and unregisters it in
 * onDestroy. Because that broadcast is sticky, registering delivers the last battery state at once
 * and then each later change. Every delivery goes through show, which turns the intent's extras
 * into one formatted line in infoText.
 */
package com.galneto.cleaner.business.battery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * Battery info: the level, temperature, voltage, health and charging state of the battery, from
 * its broadcasts (the last one at once, then each change while the screen is open).
 */
public class MonitorBatteryInfoActivity extends BaseFrameActivity {
    public TextView infoText;

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show(intent);
        }
    };

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_battery_info);
        ((NaviBar) findViewById(R.id.naviBar)).setListener(new NaviBar.OnNaviClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        infoText = findViewById(R.id.tv_battery_info);
        // Placeholder text until the first broadcast reaches the receiver.
        infoText.setText(R.string.battery_unknown);
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    void show(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // A default scale of 100 lets level be read directly as a percentage when the extra is
        // missing.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        String[] healths = getResources().getStringArray(R.array.battery_health);
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        String state;
        // A full battery is reported as full whatever its power source. While charging, the
        // plugged extra picks USB, wireless or, for any other value, AC.
        if (status == BatteryManager.BATTERY_STATUS_FULL) {
            state = getString(R.string.battery_full);
        } else if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            state = getString(plugged == BatteryManager.BATTERY_PLUGGED_USB ? R.string.battery_charging_usb
                    : plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS ? R.string.battery_charging_wireless
                    : R.string.battery_charging_ac);
        } else {
            state = getString(R.string.battery_not_charging);
        }
        // Level is scaled to a percent: level 45 of scale 50 gives 90, and a scale of 0 or less
        // shows the raw level so nothing is divided by zero. Temperature arrives in tenths of a
        // degree (315 shows 31.5) and voltage in millivolts (4200 shows 4.2). Health indexes the
        // string array directly, and values outside 1 to length-1 fall back to entry 1.
        infoText.setText(getString(R.string.battery_info, scale <= 0 ? level : level * 100 / scale,
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f,
                intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f,
                health > 0 && health < healths.length ? healths[health] : healths[1], state));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onActivityCreate; it runs before super.onDestroy, while
        // the activity is still a valid context.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }
}
