/*
 * Plays a boost animation over the spot where a launcher shortcut was tapped. On each resume, if
 * more than a minute has passed since the last show, it places a container at the icon's bounds
 * (or at screen center), scales it in, spins its center endlessly, starts a spark animator and
 * starts a particle run. Otherwise it shows a toast and finishes one second later. The state of
 * each stage lives in public fields that SparkAnimatorListener, AnimationStarter and the particle
 * callback read or write. onDestroy removes the pending finish, cancels the animators and stops
 * the particle run.
 */
package com.galneto.cleaner.business.shortcuts;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.clean.app.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.galneto.cleaner.business.shortcuts.view.ReverseCircularParticlesView;

import base.app.AppContext;

import core.cleaner.app.business.shortcuts.SparkAnimatorListener;
import core.effects.particle.engine.ParticleManager;
import lib.framework.base.thread.MainHandler;
import lib.framework.function.stats.StatsTracker;
import kit.framework.ui.helper.UiUtils;

/**
 * 加速动画的activity
 *
 */
public class OptimizeOnLauncherActivity extends BaseFrameActivity {
    /**
     * Recreated on each eligible resume; its listener is given this activity.
     */
    public ValueAnimator sparkAnimator;
    /**
     * Scale-in followed by the endless rotation; kept so the next eligible resume or onDestroy can
     * cancel it.
     */
    public AnimatorSet animatorSet;

    /**
     * Center of the container in layout coordinates, computed in onResume from the margins and the
     * icon size.
     */
    public int centerX;
    public int centerY;

    public View animContainer;
    public View animCenter;
    public ImageView animSpark;
    public View animFinish;
    /**
     * Set to the container size in onResume.
     */
    public int sparkSize;
    public int sparkFrame;

    public int[] sparkDrawables = new int[]{
            R.drawable.spark_one,
            R.drawable.spark_two,
            R.drawable.spark_three
    };

    /**
     * Gate for startAfterDelay; the particle callback sets it to true on each update.
     */
    public boolean ready = true;
    public int particleRound = 0;
    public long particleTime = 0;
    public ValueAnimator secondAnimator;
    public ValueAnimator thirdAnimator;


    /**
     * When ready, posts AnimationStarter on the main handler after the given delay. Otherwise it
     * calls itself with 500 ms in place of the requested delay.
     */
    public void startAfterDelay(long delay) {
        if (ready) {
            MainHandler.handler.postDelayed(new AnimationStarter(this), delay);
        } else {
            startAfterDelay(500);
        }
    }

    /**
     * Static, so it is shared by every instance for the life of the process; its starting value of
     * 0 lets the first resume animate.
     */
    public static long lastShownTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Example: a resume 30 s after the last show gives 30000 ≤ 60000, so the toast shows and
        // the page finishes after 1 s.
        if (System.currentTimeMillis() - lastShownTime > 1000 * 60) {
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
            // The container is 1.5 times the platform app icon size, for example 48 px becomes 72
            // px.
            int appIconSize = (int) getResources().getDimension(android.R.dimen.app_icon_size);
            int iconSize = (int) (appIconSize * 1.5f);
            // The launcher's on-screen bounds of the tapped shortcut. When they are null, a rect
            // of icon size centered on the screen is used.
            Rect startRect = getIntent().getSourceBounds();
            if (startRect == null) {
                Display display = getWindowManager().getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();
                startRect = new Rect((screenWidth - appIconSize) / 2, (screenHeight - appIconSize) / 2,
                        (screenWidth - appIconSize) / 2 + appIconSize, (screenHeight - appIconSize) / 2 + appIconSize);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            lp.width = iconSize;
            lp.height = iconSize;

            // For a rect that is wide or square, the container is centered on it. The rect is in
            // screen coordinates, so the status bar height is subtracted to get a layout margin.
            if (startRect.width() >= startRect.height()) {
                // 横向显示
                lp.leftMargin = startRect.centerX() - iconSize / 2;
                lp.topMargin = startRect.centerY() - iconSize / 2;
                lp.topMargin -= getStatusBarHeight();
            } else {
                // 竖向显示
                lp.leftMargin = startRect.centerX() - iconSize / 2;
                int rectHeight = startRect.height();
                int offsetY = 0;
                try {
                    // For a tall rect (icon plus label), solving y² − 3h·y + h² = 0 gives a
                    // smaller root of about 0.38h. For h = 200 the discriminant is 200000, the
                    // roots are 523.6 and 76.4, and the offset is 76. Any failure leaves the
                    // offset at 0.
                    double[] y = solveQuadratic(1, -3 * rectHeight, rectHeight * rectHeight);
                    offsetY = (int) Math.min(y[0], y[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Centers the container on the point that offset lies below the rect's top.
                lp.topMargin = startRect.top + offsetY - iconSize / 2;
                lp.topMargin -= getStatusBarHeight();
            }

            animContainer.setLayoutParams(lp);

            animContainer.setAlpha(1);

            // Both axes scale from 0 to full size together over 500 ms; the rotation plays after
            // that.
            ObjectAnimator scaleBigX = ObjectAnimator.ofFloat(animContainer, "scaleX", 0f, 1f).setDuration(500);
            ObjectAnimator scaleBigY = ObjectAnimator.ofFloat(animContainer, "scaleY", 0f, 1f).setDuration(500);

            AnimatorSet scaleBigSet = new AnimatorSet();
            scaleBigSet.playTogether(scaleBigX, scaleBigY);

            ObjectAnimator rotate = ObjectAnimator.ofFloat(animCenter, "rotation", 0f, 60f)
                    .setDuration(100);
            rotate.setStartDelay(100);
            // Repeats forever in 100 ms steps of 60°, until animatorSet is cancelled on the next
            // eligible resume, by the second stage or at destroy.
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setDuration(100);

            animatorSet = new AnimatorSet();
            animatorSet.playSequentially(scaleBigSet, rotate);
            animatorSet.start();

            // Example: leftMargin 100 with iconSize 72 gives centerX 136.
            centerX = lp.leftMargin + iconSize / 2;
            centerY = lp.topMargin + iconSize / 2;
            sparkSize = iconSize;

            if (sparkAnimator != null) {
                sparkAnimator.cancel();
                sparkAnimator = null;
            }
            // Four 100 ms cycles after a 600 ms delay, so the sparks run from about 600 to 1000
            // ms, right after the 500 ms scale-in.
            sparkAnimator = ValueAnimator.ofInt(0, 1);
            sparkAnimator.setDuration(100);
            sparkAnimator.setRepeatCount(3);
            sparkAnimator.setStartDelay(600);
            sparkAnimator.addListener(new SparkAnimatorListener(this));

            sparkAnimator.start();

            // The particle run reports through particleCallback, which stores the round and time
            // and opens the ready gate.
            ParticleManager.getInstance().start(particleCallback, null);

            // Recorded only when the animation actually starts, so the toast path does not extend
            // the one-minute window.
            lastShownTime = System.currentTimeMillis();
        } else {
            showToast(getString(R.string.cooling_auto_break_toast));
            // Finishes after one second; onDestroy removes this runnable if the page is destroyed
            // first.
            MainHandler.handler.postDelayed(finishRunnable, 1000);
        }
    }

    /*自动降温提示语*/
    public final void showToast(String notifyMsg) {
        // A toast with a custom view using the cooling layout, centered and offset by a vertical
        // margin of −0.05.
        Toast toast = new Toast(AppContext.context);
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.layout_image_toast_onekey_cooling, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);//居中
        toast.setMargin(0, -0.05f);
        toast.setDuration(Toast.LENGTH_SHORT);

        ((TextView) view.findViewById(R.id.toast_msg)).setText(notifyMsg);
        UiUtils.prepareToast(toast);
        toast.show();
    }

    /**
     * Kept as a field so the same instance can be removed from MainHandler in onDestroy.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.optimize_on_launcher_activity);
        // No window transition on open; finish() does the same on close.
        overridePendingTransition(0, 0);

        animContainer = findViewById(R.id.anim_container);
        animCenter = findViewById(R.id.anim_center);
        animSpark = findViewById(R.id.anim_spark);
        animFinish = findViewById(R.id.anim_finish);
        particlesView = findViewById(R.id.circular_particle);
        //加速桌面图标点击

        StatsTracker.getInstance().onEvent("cooling", "open_icon");
    }

    /**
     * Real roots of a·x² + b·x + c, with the discriminant computed in int. Throws when the
     * discriminant is negative, returns one root when it is zero and two otherwise, the '+' root
     * first.
     */
    public double[] solveQuadratic(int a, int b, int c) throws Exception {
        double disc = b * b - 4 * a * c;
        if (disc < 0) {
            // No real roots
            throw new Exception("NO result");
        } else if (disc == 0) {
            // One repeated root
            double[] result = new double[1];
            result[0] = -b / (2 * a);
            return result;
        } else {
            // Two real roots
            double[] result = new double[2];
            result[0] = (-b + Math.sqrt(disc)) / (2 * a);
            result[1] = (-b - Math.sqrt(disc)) / (2 * a);
            return result;
        }
    }


    /**
     * onEnd does nothing. onUpdate keeps the latest round and animation time and sets ready for
     * startAfterDelay.
     */
    public ParticleManager.Callback particleCallback = new ParticleManager.Callback() {
        @Override
        public void onEnd() {
        }

        @Override
        public void onUpdate(long animTime, int round) {
            ready = true;
            particleRound = round;
            particleTime = animTime;
        }
    };

    public ReverseCircularParticlesView particlesView;

    /**
     * Looks up the platform status_bar_height dimension by name. getIdentifier returns 0 when the
     * name is not found, and then this returns 0.
     */
    public int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a finish that is still pending from the toast path.
        MainHandler.remove(finishRunnable);
        // Stops what the launch started: the endless spin, the sparks (without their end, which
        // would start the next stage) and the particle run that calls back into this page.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (sparkAnimator != null) {
            sparkAnimator.removeAllListeners();
            sparkAnimator.cancel();
        }
        ParticleManager.getInstance().stop(particleCallback);
    }

}
