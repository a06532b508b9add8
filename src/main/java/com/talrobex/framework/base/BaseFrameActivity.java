package com.talrobex.framework.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.clean.mrqlgj1cjskv.R;

import lib.framework.ad.util.UiUtils;

/**
 * The base of the app's screens. Subclasses build their page in {@link #onActivityCreate}; a page
 * that sets {@link #statusBarEnabled} to false there keeps the status bar as it is, otherwise it
 * takes the app's primary colour.
 */
public class BaseFrameActivity extends FragmentActivity {
    public Activity context;
    public boolean destroyed;
    public boolean statusBarEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags go in before the subclass sets its content.
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isImmersive()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Runs after window setup and before the status bar colour, so a page can turn
        // statusBarEnabled off here.
        onActivityCreate(savedInstanceState);
        // Immersive pages keep their transparent status bar.
        if (statusBarEnabled && !isImmersive()) {
            applyStatusBarColor(R.color.colorPrimary);
        }
    }

    public void onActivityCreate(Bundle savedInstanceState) {
    }

    public boolean isImmersive() {
        return false;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public void applyStatusBarColor(int colorRes) {
        UiUtils.setStatusBarColor(this, colorRes);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so anything run during the destroy sees the page as gone.
        destroyed = true;
        super.onDestroy();
    }
}
