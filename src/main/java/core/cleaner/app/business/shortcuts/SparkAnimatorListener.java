/*
 * Plays the activity's spark image through its frames while an animator runs. On start it sizes
 * the square image, centres it on the activity's centre point and shows frame 0. Each repeat moves
 * sparkFrame on in a cycle. At the end it hides the image and calls startAfterDelay(200).
 */
package core.cleaner.app.business.shortcuts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.galneto.cleaner.business.shortcuts.OptimizeOnLauncherActivity;

/**
 * The launcher page's sparks: shown over the icon's centre, a new frame on each repeat, hidden at
 * the end, when the second stage is asked for.
 */
public class SparkAnimatorListener extends AnimatorListenerAdapter {
    public final OptimizeOnLauncherActivity activity;

    public SparkAnimatorListener(OptimizeOnLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(activity.sparkSize, activity.sparkSize);
        // The margins put the square's middle on the centre point: with sparkSize 60 and centerX
        // 200, leftMargin is 170.
        lp.leftMargin = activity.centerX - activity.sparkSize / 2;
        lp.topMargin = activity.centerY - activity.sparkSize / 2;
        activity.animSpark.setLayoutParams(lp);
        activity.sparkFrame = 0;
        activity.animSpark.setImageResource(activity.sparkDrawables[0]);
        activity.animSpark.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Wraps around: with 4 drawables, frame 3 is followed by frame 0.
        activity.sparkFrame = (activity.sparkFrame + 1) % activity.sparkDrawables.length;
        activity.animSpark.setImageResource(activity.sparkDrawables[activity.sparkFrame]);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animSpark.setVisibility(View.INVISIBLE);
        activity.startAfterDelay(200);
    }
}
