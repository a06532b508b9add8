package com.galneto.cleaner.business.shortcuts;

import android.animation.ValueAnimator;

import core.cleaner.app.business.shortcuts.SecondAnimatorListener;

/**
 * Runnable, posted by OptimizeOnLauncherActivity.startAfterDelay, that restarts the activity's
 * second stage. It first cancels and drops any previous secondAnimator, then starts a new 0-to-1
 * animator handled by SecondAnimatorListener. That animator runs four 100 ms cycles (repeat count
 * 3), about 400 ms in total after a 10 ms delay.
 */
public class AnimationStarter implements Runnable {
    public final OptimizeOnLauncherActivity activity;

    public AnimationStarter(OptimizeOnLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.secondAnimator != null) {
            activity.secondAnimator.cancel();
            activity.secondAnimator = null;
        }
        activity.secondAnimator = ValueAnimator.ofInt(0, 1);
        activity.secondAnimator.setDuration(100);
        activity.secondAnimator.setRepeatCount(3);
        activity.secondAnimator.setStartDelay(10);
        activity.secondAnimator.addListener(new SecondAnimatorListener(activity));
        activity.secondAnimator.start();
    }
}
