/*
 * Draws speed samples as a line chart over a light grid, with the area under the line filled by a
 * vertical gradient. setSpeeds stores the samples and their peak, then asks for a redraw. onDraw
 * paints the grid first, then rebuilds two reusable paths in one pass over the samples: one for
 * the stroke and one for the closed fill. The line color and the two gradient colors come from XML
 * attributes, and the constructor's values are the defaults.
 */
package com.talrobex.function.speed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.talrobex.function.R;

import java.util.Collections;
import java.util.List;

import lib.base.core.util.DeviceUtils;
import app.helper.core.utils.data.collection.CollectionUtils;

public class SpeedSheetView extends View {

    public Paint shadowPaint;
    public Paint linePaint;
    public Path linePath;
    public Paint gridPaint;
    public Path areaPath;
    public int[] gradientColors;
    /**
     * Stored as the caller passed it, so later changes to that list show on the next draw; it
     * stays null until the first non-empty setSpeeds call.
     */
    public List<Long> speeds;
    public long maxSpeed;
    public int strokeWidth;

    public SpeedSheetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        int shadowStart = 0x80FFFFFF;
        int shadowEnd = 0x00000000;
        int lineColor = 0xFFFF0000;
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SpeedSheetView);
            lineColor = arr.getColor(R.styleable.SpeedSheetView_line_color, lineColor);
            shadowStart = arr.getColor(R.styleable.SpeedSheetView_shadow_start_color, shadowStart);
            shadowEnd = arr.getColor(R.styleable.SpeedSheetView_shadow_end_color, shadowEnd);
            arr.recycle();
        }

        // One dp converted to pixels, used for the line stroke and for the top and bottom border
        // lines.
        strokeWidth = DeviceUtils.dpToPx(context, 1.0f);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);

        gradientColors = new int[]{shadowStart, shadowEnd};
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);

        linePath = new Path();
        areaPath = new Path();
    }

    public void setSpeeds(List<Long> speeds) {
        // A null or empty list is ignored, so the previous samples and peak stay on screen.
        if (CollectionUtils.isEmpty(speeds)) {
            return;
        }

        this.speeds = speeds;
        // Every point is scaled against the peak, at least 1 so that all-zero samples lie on the
        // bottom edge; a null element makes Collections.max throw.
        maxSpeed = Math.max(1L, Collections.max(speeds));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        gridPaint.setColor(Color.parseColor("#E2E2E2"));
        gridPaint.setStrokeWidth(strokeWidth);
        canvas.drawLine(0, 0, getMeasuredWidth(), 0, gridPaint);
        canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), gridPaint);

        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(Color.parseColor("#F5F5F5"));
        // Integer division happens before the float conversion, so a 100px height gives interior
        // lines at 33 and 66.
        float rowHeight = getMeasuredHeight() / 3;
        canvas.drawLine(0, rowHeight, getMeasuredWidth(), rowHeight, gridPaint);
        canvas.drawLine(0, 2 * rowHeight, getMeasuredWidth(), 2 * rowHeight, gridPaint);

        // The grid is drawn even when there is no data.
        if (CollectionUtils.isEmpty(speeds)) {
            return;
        }

        // Both paths are reused across frames, so they must be cleared before rebuilding.
        linePath.reset();
        areaPath.reset();
        // Points are spread evenly across the full width, for example 5 samples on 400px gives a
        // 100px step. A single sample has no step and stays at x = 0.
        float span = speeds.size() > 1 ? 1.0f * getMeasuredWidth() / (speeds.size() - 1) : 0;
        float chartHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Starts at the top padding and ends as the smallest y, the highest point, so the gradient
        // begins at the peak of the curve.
        float topY = getPaddingTop();
        for (int i = 0; i < speeds.size(); ++i) {
            Long s = speeds.get(i);
            // Null samples are skipped, and their neighbours are joined directly.
            if (s == null) {
                continue;
            }
            // The value is mapped so that maxSpeed reaches the top padding edge and 0 the bottom
            // padding edge, for example s=50, max=100, chartHeight=200, paddingTop=10 gives y=110.
            float y = chartHeight - s * 1.0f / maxSpeed * chartHeight + getPaddingTop();
            if (topY > y) {
                topY = y;
            }
            // The fill starts on the bottom padding edge at x = 0. The shared lineTo below then
            // takes it up to the first point, so the area is closed against the baseline.
            if (i == 0) {
                linePath.moveTo(0, y);
                areaPath.moveTo(0, getMeasuredHeight() - getPaddingBottom());
            } else if (i == speeds.size() - 1) {
                linePath.lineTo(span * i, y);
                areaPath.lineTo(span * i, y);
                areaPath.lineTo(span * i, getMeasuredHeight() - getPaddingBottom());
                continue;
            } else {
                linePath.lineTo(span * i, y);
            }
            areaPath.lineTo(span * i, y);
        }
        // The gradient runs from the highest point to the baseline, and CLAMP holds the end colors
        // outside that range.
        shadowPaint.setShader(new LinearGradient(0, topY, 0, getMeasuredHeight() - getPaddingBottom(),
                gradientColors, null, Shader.TileMode.CLAMP));
        // The fill is painted after the line, so it lies over the stroke.
        canvas.drawPath(linePath, linePaint);
        canvas.drawPath(areaPath, shadowPaint);
    }
}
