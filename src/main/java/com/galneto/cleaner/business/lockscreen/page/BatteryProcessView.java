/*
 * Draws a battery gauge: an outline, a tip on the right and a fill, all sized from the view's
 * width and height. setCurrentProcess clamps the level and asks for a redraw, and onDraw reads it.
 */
package com.galneto.cleaner.business.lockscreen.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.clean.mrqlgj1cjskv.R;

/**
 * A battery drawn as an outline filled to its level (0..100); a low level is filled in red.
 */
public class BatteryProcessView extends View {
    public int currentProcess;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BatteryProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentProcess(int process) {
        currentProcess = Math.max(0, Math.min(100, process));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the height, and the body leaves two strokes of width for the
        // tip. For example, a 200×100 view gives stroke 10 and body 180, so the tip spans x 180 to
        // 200 over the middle third of the height.
        float stroke = getHeight() / 10f;
        float body = getWidth() - stroke * 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawRect(stroke / 2, stroke / 2, body - stroke / 2, getHeight() - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(body, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        // Levels 0 through 20, including 20, get the low colour.
        paint.setColor(getResources().getColor(currentProcess <= 20 ? R.color.lock_battery_low : R.color.lock_battery));
        // The fill starts 1.5 strokes in, inside the outline, and grows over (body − 3·stroke). In
        // the 200×100 example at level 50 it runs from 15 to 15 + 150·0.5 = 90.
        canvas.drawRect(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + (body - stroke * 3) * currentProcess / 100f,
                getHeight() - stroke * 1.5f, paint);
    }
}
