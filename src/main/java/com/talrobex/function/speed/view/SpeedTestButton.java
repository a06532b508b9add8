/*
 * A button whose rounded background fills from left to right with a progress color, behind its
 * text. setProgress clamps the target to 0..1 and runs a 200 ms linear animation from the current
 * progress. The updates go to a ProgressUpdateListener built on this button. onDraw composites the
 * fill onto the pill shape inside an offscreen layer.
 */
package com.talrobex.function.speed.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

import lib.base.function.speed.anim.ProgressUpdateListener;

public class SpeedTestButton extends AppCompatButton {
    public Paint backgroundPaint;// 背景画笔
    public Paint progressPaint;// 进度画笔
    public int buttonWidth;
    public int buttonHeight;
    public RectF bounds = new RectF();
    /**
     * Fraction of the width that is filled, from 0 to 1; each new animation starts from this
     * value.
     */
    public float progress;
    public ValueAnimator animator;

    public SpeedTestButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new ProgressUpdateListener(this));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.parseColor("#20CB44"));
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setProgress(float p) {
        if (p < 0) {
            p = 0;
        }

        if (p > 1) {
            p = 1;
        }

        // Cancelling first lets a call made mid-animation restart from the current value, for
        // example from 0.4 toward a new target of 0.9.
        animator.cancel();
        animator.setFloatValues(progress, p);
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation once the view leaves the window.
        animator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 背景
        bounds.set(0, 0, buttonWidth, buttonHeight);
        // The offscreen layer makes SRC_IN keep progress pixels only where the rounded background
        // was drawn, so the fill takes on the pill's rounded ends.
        int count = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        // A radius of half the height makes both ends fully round.
        canvas.drawRoundRect(bounds, buttonHeight / 2.0f, buttonHeight / 2.0f, backgroundPaint);

        // 进度
        bounds.set(0, 0, buttonWidth * progress, buttonHeight);
        canvas.drawRect(bounds, progressPaint);

        canvas.restoreToCount(count);
        // super draws the text after the layer is restored, so the text sits on top of both fills.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cached here because onDraw sizes the pill and the fill from these values.
        buttonHeight = getMeasuredHeight();
        buttonWidth = getMeasuredWidth();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolors the pill paint instead of setting a view background.
        backgroundPaint.setColor(color);
        this.invalidate();
    }

    public void setProgressColor(@ColorInt int color) {
        progressPaint.setColor(color);
        this.invalidate();
    }
}
