/*
 * Shows a one-tap shortcut page for either boost or cooling, picked by an index passed in the
 * intent. The index selects one entry of a two-item list that supplies the header image, tint
 * color, title and description. On tap, the same index decides whether boost or cooling is
 * started, each with its own stats event. Index 0 is boost and index 1 is cooling.
 */
package com.galneto.cleaner.business.shortcuts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.clean.app.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import base.app.AppContext;

import java.util.Arrays;
import java.util.List;

import core.cleaner.app.business.shortcuts.action.ShortcutActions;
import lib.framework.function.stats.StatsTracker;
import kit.framework.ui.helper.UiUtils;

/**
 * 一键加速/一键降温
 */
public class OneKeyShortCutActivity extends BaseFrameActivity {
    /**
     * Stays 0 (boost) when the intent has no extra. It must be 0 or 1, because items.get throws
     * for any other index.
     */
    public int selectedIndex = 0;
    /**
     * Colors are resolved through the application context when the field is initialized, so the
     * list is ready before onActivityCreate reads it. Positions must match the cases in the click
     * switch.
     */
    public List<ShortcutItem> items = Arrays.asList(
            new ShortcutItem(R.drawable.shortcut_bg_boost,
                    ContextCompat.getColor(AppContext.context, R.color.colorPrimary),
                    R.drawable.icon_clean_memory, R.string.toolbox_boost, R.string.short_cut_boost_des),
            new ShortcutItem(R.drawable.shortcut_bg_cooling,
                    ContextCompat.getColor(AppContext.context, R.color.wx_temHigh),
                    R.drawable.one_key_cooling, R.string.toolbox_quick_cooling, R.string.short_cut_quick_cooling_des)
    );

    /**
     * from is stored under "info_name" and read back as the index into items: 0 for boost, 1 for
     * cooling.
     */
    public static Intent createIntent(int from) {
        return new Intent(AppContext.context, OneKeyShortCutActivity.class)
                .putExtra("info_name", from);
    }


    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // Set before the base creation runs, so the change is already in effect there; the status
        // bar is then colored below with the selected item's tint.
        statusBarEnabled = false;
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_short_cut_one_key);

        selectedIndex = getIntent().getIntExtra("info_name", selectedIndex);

        // Opening the cooling variant is counted on entry, while the boost variant records only
        // its click.
        if (1 == selectedIndex) {
            StatsTracker.getInstance().onEvent("cooling", "quick_cooling");
        }

        NaviBar topBar = findViewById(R.id.navi);
        TextView titleText = findViewById(R.id.shortcut_title);
        TextView descText = findViewById(R.id.shortcut_title_des);
        ImageView topImage = findViewById(R.id.shortcut_img);
        View topView = findViewById(R.id.shortcut_top_view);

        // One selected item drives the navigation title, header image, texts, background and
        // status bar color, so they all match.
        topBar.setTitle(getString(items.get(selectedIndex).titleRes));
        topImage.setImageResource(items.get(selectedIndex).backgroundRes);
        titleText.setText(items.get(selectedIndex).titleRes);
        descText.setText(items.get(selectedIndex).descRes);
        topView.setBackgroundColor(items.get(selectedIndex).tintColor);
        UiUtils.setStatusBarColor(this, items.get(selectedIndex).tintColor);

        findViewById(R.id.one_key_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedIndex is read at click time; an index with no case does nothing.
                switch (selectedIndex) {
                    //手机加速
                    case 0:
                        StatsTracker.getInstance().onEvent("speed", "quick_speed_click");
                        ShortcutActions.startBoost(false);
                        break;
                    //一键降温
                    case 1:
                        StatsTracker.getInstance().onEvent("cooling", "quick_cooling_click");
                        ShortcutActions.startCooling(null);
                        break;
                }
            }
        });
    }

    /**
     * tintColor holds a resolved color value, while the other fields hold resource ids.
     */
    public class ShortcutItem {
        public int backgroundRes;
        public int tintColor;
        public int titleRes;
        public int descRes;

        public ShortcutItem(int backgroundRes, int tintColor, int iconRes, int titleRes, int descRes) {
            this.backgroundRes = backgroundRes;
            this.tintColor = tintColor;
            this.titleRes = titleRes;
            this.descRes = descRes;
        }
    }
}
