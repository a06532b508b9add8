/*
 * Shows two settings rows. Each tap starts the intent that IntentFactory.buildIntent returns for
 * that row's fixed key, and the back arrow finishes the page.
 */
package com.galneto.cleaner.business.setting;

import android.os.Bundle;
import android.view.View;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import k.h.a.j.o.h.IntentFactory;

/**
 * The settings list: the notification bar settings and the lock screen setting.
 */
public class SettingActivity extends BaseFrameActivity implements View.OnClickListener {

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_setting);
        NaviBar naviBar = findViewById(R.id.naviBar);
        naviBar.setListener(new NaviBar.OnNaviClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        findViewById(R.id.setting_resident_notification).setOnClickListener(this);
        findViewById(R.id.setting_lock_screen).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both rows, so it dispatches on the view id. A tap on any other view
        // does nothing.
        if (v.getId() == R.id.setting_resident_notification) {
            // The returned intent is started as it is, with no extras added here.
            startActivity(IntentFactory.buildIntent("resident_notification"));
        } else if (v.getId() == R.id.setting_lock_screen) {
            startActivity(IntentFactory.buildIntent("lock_screen"));
        }
    }
}
