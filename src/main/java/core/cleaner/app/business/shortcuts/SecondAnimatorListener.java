/*
 * Drives the second stage of the launcher page. When its animator starts, it runs process cleaning
 * on a new thread, records a use and cancels the activity's earlier animatorSet. It also shows the
 * finish mark at zero alpha. Each repeat raises the mark's alpha by a third. At the end it builds
 * the activity's thirdAnimator, which waits 500 ms, fades the container from 1 to 0 over 300 ms,
 * and then finishes the activity.
 */
package core.cleaner.app.business.shortcuts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.galneto.cleaner.business.shortcuts.OptimizeOnLauncherActivity;

import lib.cleaner.app.module.common.util.StatsKeys;
import shared.sdk.clean.process.ProcessCleaner;

/**
 * The launcher page's second stage: the background processes are stopped (the cooling's work),
 * the spinning centre gives way to the finish mark, then the page fades out and closes.
 */
public class SecondAnimatorListener extends AnimatorListenerAdapter {
    public final OptimizeOnLauncherActivity activity;

    public SecondAnimatorListener(OptimizeOnLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        final ProcessCleaner cleaner = new ProcessCleaner(activity.getApplicationContext(), null);
        // The clearing runs on its own thread so the main thread keeps animating while it works.
        new Thread(new Runnable() {
            @Override
            public void run() {
                cleaner.clearHelper.clear();
            }
        }).start();
        StatsKeys.recordUse(6);
        if (activity.animatorSet != null) {
            activity.animatorSet.cancel();
        }
        activity.animFinish.setAlpha(0f);
        activity.animFinish.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // After three repeats the mark reaches full alpha; min caps it at 1 for any further
        // repeats.
        activity.animFinish.setAlpha(Math.min(1f, activity.animFinish.getAlpha() + 1f / 3));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Set to 1 in case the animator ended before three repeats had raised it fully.
        activity.animFinish.setAlpha(1f);
        activity.thirdAnimator = ValueAnimator.ofFloat(1f, 0f);
        activity.thirdAnimator.setDuration(300);
        activity.thirdAnimator.setStartDelay(500);
        activity.thirdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                activity.animContainer.setAlpha((Float) animator.getAnimatedValue());
            }
        });
        activity.thirdAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                activity.finish();
            }
        });
        activity.thirdAnimator.start();
    }
}
