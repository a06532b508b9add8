/*
 * Full-screen guide page whose content is chosen by an int style passed in extras under
 * "extra_function_guide_ui_style". Styles 10001 to 10004 each log a stats event and set their own
 * texts, images and colours; a missing intent, missing extras or any other style finishes the
 * page. The go button pulses with a looping scale animation that onDestroy cancels. The back key
 * is ignored, and the close and go actions are handled by GuideCloseListener and GuideGoListener.
 * For style 10001, onResume checks the usage-stats permission and, once it is granted, forwards
 * the extras to CleanProcessAdActivity with CleanResultActivity named as the next page.
 */
package com.galneto.cleaner.business.result;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.ad.CleanProcessAdActivity;
import com.talrobex.framework.base.BaseFrameActivity;

import modules.app.cleaner.business.common.util.GuideHelper;
import modules.app.cleaner.business.guide.GuideCloseListener;
import modules.app.cleaner.business.guide.GuideGoListener;
import modules.framework.base.util.SystemUtils;
import lib.framework.base.prefs.Prefs;
import lib.common.util.UsageStats;
import modules.framework.stats.page.PageMarker;
import lib.framework.function.stats.StatsTracker;

/**
 * 功能引导落地页
 */
public class FunctionGuideActivity extends BaseFrameActivity implements PageMarker {
    public View rootLayout;
    public TextView titleText;
    public TextView bottomTitleText;
    public TextView bottomDescText;
    public ImageView centerImage;
    public Button goButton;
    public int uiStyle;
    public Bundle extras;
    public AnimatorSet animatorSet;

    @Override
    public boolean isImmersive() {
        return true;
    }
    
    /**
     * 外部调起入口
     */
    public static void start(Context context, int uiStyle, Bundle bundle) {
        Intent starter = new Intent(context, FunctionGuideActivity.class);
        bundle.putInt("extra_function_guide_ui_style", uiStyle);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        statusBarEnabled = false;
        context = this;
        setContentView(R.layout.activity_function_guide);
        Intent intent = getIntent();
        // finish() does not stop this method, so setup continues. Without extras uiStyle stays 0,
        // which, like -1, reaches the default branch and returns before any animation is created.
        if (null != intent) {
            extras = intent.getExtras();
            if (null != extras) {
                uiStyle = extras.getInt("extra_function_guide_ui_style", -1);
                if (uiStyle == -1) {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
        // 关闭按钮
        findViewById(R.id.iv_guide_close).setOnClickListener(new GuideCloseListener(this));
        rootLayout = findViewById(R.id.cl_function_guide_root);
        titleText = findViewById(R.id.tv_optimize_the_title);
        bottomTitleText = findViewById(R.id.tv_bottom_title);
        bottomDescText = findViewById(R.id.tv_bottom_desc);
        centerImage = findViewById(R.id.iv_center_img);
        goButton = findViewById(R.id.btn_one_click_go_function);
        goButton.setOnClickListener(new GuideGoListener(this));
        switch (uiStyle) {
            case 10001: {
                // 特殊引导
                StatsTracker.getInstance().event("function_guide", "android8_show");

                // 使用次数++
                Prefs.putInt("sp_key_app_use_permission_guide_time", Prefs.getInt("sp_key_app_use_permission_guide_time", 0) + 1, null);
                // 记录当前天
                Prefs.putLong("sp_key_app_use_permission_guide_date", System.currentTimeMillis(), null);

                SystemUtils.setStatusBarColor(this, R.color.white);
                rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
                findViewById(R.id.tv_top_permission_title).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_top_permission_desc).setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                centerImage.setImageResource(R.drawable.icon_function_guide_app_use_permission);
                bottomTitleText.setVisibility(View.GONE);
                bottomDescText.setText(R.string.function_guide_app_use_permission_bottom_desc);
                bottomDescText.setTextColor(getResources().getColor(R.color.color_666666));
                goButton.setTextColor(getResources().getColor(R.color.white));
                goButton.setBackgroundResource(R.drawable.shape_color_primary_big_radius);
                goButton.setText(R.string.function_guide_permission_bottom_btn_text);
                break;
            }
            case 10002: {
                // 降温
                StatsTracker.getInstance().event("function_guide", "cooling_show");

                // The three feature styles record a show through GuideHelper; the permission style
                // instead keeps its own counter and date above.
                GuideHelper.recordShow();
                SystemUtils.setStatusBarColor(this, R.color.color_ff991a);
                centerImage.setImageResource(R.drawable.icon_function_guide_cooling);
                bottomTitleText.setText(R.string.function_guide_cooling_bottom_title);
                bottomDescText.setText(R.string.function_guide_cooling_bottom_desc);
                goButton.setText(R.string.function_guide_cooling_bottom_btn_text);
                break;
            }
            case 10003: {
                // 加速
                StatsTracker.getInstance().event("function_guide", "speed_show");

                GuideHelper.recordShow();
                rootLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                centerImage.setImageResource(R.drawable.icon_function_guide_speed_up);
                bottomTitleText.setText(R.string.function_guide_speed_up_bottom_title);
                bottomDescText.setText(R.string.function_guide_speed_up_bottom_desc);
                goButton.setText(R.string.function_guide_speed_up_bottom_btn_text);
                break;
            }
            case 10004: {
                // 通知栏垃圾
                StatsTracker.getInstance().event("function_guide", "pushclean_show");

                GuideHelper.recordShow();
                rootLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                centerImage.setImageResource(R.drawable.icon_function_guide_notification);
                bottomTitleText.setText(R.string.function_guide_notification_bottom_title);
                bottomDescText.setText(R.string.function_guide_notification_bottom_desc);
                goButton.setText(R.string.function_guide_notification_bottom_btn_text);
                break;
            }
            // Returning here leaves animatorSet null, which the null check in onDestroy allows
            // for.
            default: {
                finish();
                return;
            }
        }

        // 按钮缩放动画
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(goButton, View.SCALE_X, 1.0f, 0.8f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(goButton, View.SCALE_Y, 1.0f, 0.8f);
        animatorSet = new AnimatorSet();
        // An INFINITE repeat count loops until onDestroy cancels it; with RESTART each 500 ms
        // cycle jumps from 0.8 back to full size.
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setRepeatMode(ValueAnimator.RESTART);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.RESTART);
        // Setting the duration on the set applies the same 500 ms to both child animators.
        animatorSet.setDuration(500);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the permission style re-checks on resume, which covers returning from the settings
        // screen. With the permission granted, it logs, opens the next page and finishes.
        if (uiStyle == 10001) {
            // 如果返回时有权限，跳转
            if (UsageStats.hasPermission(this)) {
                StatsTracker.getInstance().event("function_guide", "android8_get");
                openNextPage();
                finish();
            }
        }
    }

    /**
     * Reached only from the 10001 branch, which requires extras to be non-null. The next page name
     * is added to the same extras that are passed on.
     */
    public final void openNextPage() {
        extras.putString("extra_next_page_name", CleanResultActivity.class.getName());
        startActivity(CleanProcessAdActivity.createIntent(this, extras));
    }
}
