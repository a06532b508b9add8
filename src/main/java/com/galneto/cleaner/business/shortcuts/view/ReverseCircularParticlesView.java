/*
 * Draws one frame of a ring of 24 white dots each time it is drawn while the shared
 * ParticleManager reports running, then requests the next frame itself, so it keeps redrawing
 * until the manager stops. Over one round the ring shrinks from half the view's longer side to
 * zero, and each new round turns it by a further 0.3 radians.
 */
package com.galneto.cleaner.business.shortcuts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galneto.cleaner.business.shortcuts.OptimizeOnLauncherActivity;

import core.effects.particle.engine.ParticleManager;

/**
 * Particles drawn on a ring that closes in on the launcher page's icon (its centre; the view's
 * own outside that page), once per round of the ParticleManager run, brighter as they near it.
 */
public class ReverseCircularParticlesView extends View {
    public static final int COUNT = 24;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ReverseCircularParticlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ParticleManager manager = ParticleManager.getInstance();
        // When the manager is not running, no dots are drawn and no next frame is requested, so
        // the animation stops until something else invalidates the view.
        if (!manager.running) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The cast works only when the view's context is that activity itself, not a wrapper
        // around it.
        if (getContext() instanceof OptimizeOnLauncherActivity) {
            cx = ((OptimizeOnLauncherActivity) getContext()).centerX;
            cy = ((OptimizeOnLauncherActivity) getContext()).centerY;
        }
        // For animTime between 0 and ROUND_TIME, halfway through a round on a 1080x1920 view the
        // radius is 1920/2*0.5=480 and the alpha is (int)(80+87.5)=167.
        float progress = manager.animTime / (float) ParticleManager.ROUND_TIME;
        float radius = Math.max(getWidth(), getHeight()) / 2f * (1 - progress);
        paint.setAlpha((int) (80 + 175 * progress));
        for (int i = 0; i < COUNT; i++) {
            double angle = 2 * Math.PI * i / COUNT + manager.round * 0.3;
            // Odd-numbered dots sit at 80% of the radius, which makes two staggered rings.
            float r = radius * (i % 2 == 0 ? 1f : 0.8f);
            canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), 4, paint);
        }
        postInvalidateOnAnimation();
    }
}
