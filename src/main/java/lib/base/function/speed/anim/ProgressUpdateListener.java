/*
 * Copies a running ValueAnimator's value into a speed-test button's drawn progress on each frame.
 */
package lib.base.function.speed.anim;

import android.animation.ValueAnimator;

import com.talrobex.function.speed.view.SpeedTestButton;

/**
 * Applies each animated value as the button's progress and redraws it.
 */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public SpeedTestButton button;

    public ProgressUpdateListener(SpeedTestButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that yields Float values, such as ValueAnimator.ofFloat; an
        // int animator would throw ClassCastException.
        button.progress = (float) animation.getAnimatedValue();
        button.invalidate();
    }
}
