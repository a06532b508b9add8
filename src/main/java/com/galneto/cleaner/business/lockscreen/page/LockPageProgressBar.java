/*
 * Draws a bar as two rectangles: the whole view in the track colour, then a left-aligned fill
 * sized by the stored value. setCurrentProcess clamps that value and asks for a redraw.
 */
package com.galneto.cleaner.business.lockscreen.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.clean.mrqlgj1cjskv.R;

/**
 * The lock page's memory bar: a track filled from the left to the current value (0..100).
 */
public class LockPageProgressBar extends View {
    public int currentProcess;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentProcess(int process) {
        // Clamping keeps the fill inside the view: 130 becomes 100 and −5 becomes 0.
        currentProcess = Math.max(0, Math.min(100, process));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.lock_progress_track));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(getResources().getColor(R.color.lock_progress));
        // Dividing by 100f keeps the width fractional, so a 300 px bar at 37 fills 111 px.
        canvas.drawRect(0, 0, getWidth() * currentProcess / 100f, getHeight(), paint);
    }
}
