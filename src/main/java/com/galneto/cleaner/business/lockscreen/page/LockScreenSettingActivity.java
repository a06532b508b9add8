/*
 * Settings screen with one on/off switch for the lock-screen page, and it can also be shown over
 * the keyguard. The state is kept in Prefs under "lockscreen_manual_lockscreen_state", which reads
 * as true when it was never set. Each tap flips lockEnabled, tracks the new state, writes it back
 * and swaps the switch image. The navigation bar's left button closes the screen and its right
 * button does nothing.
 */
package com.galneto.cleaner.business.lockscreen.page;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import lib.framework.base.prefs.Prefs;
import lib.framework.base.tools.log.PushLog;
import shared.framework.core.page.SafePage;
import lib.framework.function.stats.StatsTracker;

public class LockScreenSettingActivity extends BaseFrameActivity implements SafePage {

    public ImageView switcherView;

    public NaviBar naviBarView;
    /**
     * Mirrors the stored preference; it is loaded in onActivityCreate before the click listener
     * that flips it is attached.
     */
    public boolean lockEnabled = false;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        statusBarEnabled = false;
        context = this;
        setContentView(R.layout.activity_lockscreen_setting);
        switcherView = findViewById(R.id.ib_switcher);
        naviBarView = findViewById(R.id.naviBar);

        // API 27 and above use setShowWhenLocked; older versions need the window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        naviBarView.setListener(new NaviBar.OnNaviClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Because the default is true, a fresh install counts as enabled and the switch first
        // shows "on".
        lockEnabled = Prefs.getBoolean("lockscreen_manual_lockscreen_state", true);
        switcherView.setImageResource(lockEnabled ? R.drawable.on : R.drawable.off);
        switcherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockEnabled = !lockEnabled;
                StatsTracker.getInstance().trackEvent("lockscreen",
                        lockEnabled ? "set_open"
                                : "set_close");
                Prefs.putBoolean("lockscreen_manual_lockscreen_state", lockEnabled, null);
                switcherView.setImageResource(lockEnabled ? R.drawable.on : R.drawable.off);
                // Reads the preference back after the write to log what was actually stored.
                PushLog.debug("lock_screen", "current state: " +
                        Prefs.getBoolean("lockscreen_manual_lockscreen_state", true));

            }
        });
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }
}
