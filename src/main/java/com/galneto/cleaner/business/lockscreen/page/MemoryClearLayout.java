/*
 * Memory card on the lock page: inflates its own layout, shows memory use as percent text and a
 * progress bar, and handles the speed-up button. A tap passes ClickGuard, is tracked, and then
 * either calls the activity's ProcessClearHelper.clear, or starts the looping progress animation
 * and sends message 10001 to the activity's handler after 4 s. The listener must be the
 * BaseLockActivity hosting the card, because onClick casts it to that type. The animator is
 * created lazily on first use and loops 0 to 100 with no end; this class never stops it.
 */
package com.galneto.cleaner.business.lockscreen.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.clean.mrqlgj1cjskv.R;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;

import shared.sdk.clean.process.ProcessCleaner;
import lib.framework.core.util.ClickGuard;
import shared.framework.core.report.event.EventNames;
import lib.framework.function.stats.StatsTracker;

public class MemoryClearLayout extends FrameLayout implements View.OnClickListener {

    public LockPageProgressBar progressBar;
    public TextView footprintText;
    public TextView speedUpDescText;
    public TextView speedUpText;

    /**
     * Set through setMemoryClearListener. MemoryClearListener declares no methods, and onClick
     * casts this field to BaseLockActivity, so any other implementation throws ClassCastException.
     */
    public MemoryClearListener listener;

    public MemoryClearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflated without attaching and then added with explicit WRAP_CONTENT params, which
        // replace whatever params the inflated root had.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_memory_clear_for_lock_page,
                this, false);
        addView(v, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        progressBar = findViewById(R.id.lppb_memory_process);
        footprintText = findViewById(R.id.tv_memory_footprint);
        speedUpDescText = findViewById(R.id.tv_memory_speed_up_desc);
        speedUpText = findViewById(R.id.tv_memory_speed_up);
        speedUpText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_memory_speed_up == id) {
            // 执行清理
            if (listener != null) {
                BaseLockActivity activity = (BaseLockActivity) listener;
                // Rapid repeat taps are dropped before anything is tracked or cleared.
                if (!ClickGuard.isFastClick()) {
                    StatsTracker.getInstance().trackEventImmediately(EventNames.forKey("lock_screen_key"),
                            "btn_click");
                    // When the activity uses process clear, the tap goes to ProcessClearHelper,
                    // and each null link in the chain silently skips it. Otherwise the card
                    // animates and the activity's handler receives message 10001 after 4000 ms.
                    if (activity.useProcessClear) {
                        ProcessCleaner processCleaner = activity.processCleaner;
                        if (processCleaner != null) {
                            ProcessClearHelper clearHelper = processCleaner.clearHelper;
                            if (clearHelper != null) {
                                clearHelper.clear();
                            }
                        }
                    } else {
                        activity.memoryClearLayout.startAnimation();
                        activity.handler.sendEmptyMessageDelayed(10001, 4000L);
                    }
                }
            }
        }
    }

    public final ValueAnimator.AnimatorUpdateListener updateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The bar moves only for Integer values, which ofInt always produces.
                    if (progressBar != null) {
                        Object animatedValue = animation.getAnimatedValue();
                        if (animatedValue instanceof Integer) {
                            progressBar.setCurrentProcess((Integer) animatedValue);
                        }
                    }
                }
            };

    public ValueAnimator animator;

    /**
     * 初始化ValueAnimator 实例
     */
    public final void initAnimator() {
        // Created once and reused, so later startAnimation calls restart the same animator. It
        // goes from 0 to 100 over 2000 ms, linear, which is one percent every 20 ms, and repeats
        // forever.
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 100);
            animator.addUpdateListener(updateListener);
            animator.setDuration(2000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    public void startAnimation() {
        initAnimator();
        animator.start();
        // Disabling the button keeps further taps from reaching onClick while the animation runs;
        // nothing in this class enables it again.
        speedUpText.setVisibility(VISIBLE);
        speedUpText.setText(R.string.memory_clear_accelerating);
        speedUpText.setEnabled(false);
    }

    public void setMemoryClearListener(MemoryClearListener listener) {
        this.listener = listener;
    }

    /**
     * @param value FROM 0 TO 100
     */
    public void setMemoryRatio(@IntRange(from = 0, to = 100) int value) {
        // For example, a value of 65 fills the footprint string resource with 65 and sets the bar
        // to 65.
        footprintText.setText(getContext().getString(R.string.memory_footprint_lock_page,
                value));
        progressBar.setCurrentProcess(value);
    }

    public void setOptimizedMemoryRatio(int value) {
        // Zero or a negative value shows the "best memory" message instead of a ratio.
        if (value <= 0) {
            speedUpDescText.setText(R.string.lock_page_memory_best_memory);
            return;
        }
        speedUpDescText.setText(getContext().getString(R.string.acceleration_effect_ratio,
                value));
    }


    public interface MemoryClearListener {
    }
}
