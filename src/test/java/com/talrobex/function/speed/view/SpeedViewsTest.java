/*
 * Renders the speed chart and the speed-test button off screen and checks their pixels. draw
 * measures a view at an exact size, lays it out at the origin and paints it into an ARGB bitmap.
 * lineAt finds the chart's green line in one column. advance steps a paused choreographer, so the
 * button's progress animation can be checked part way and at its end. The chart test checks line
 * height against the peak speed and the fill below the line; the button test checks clamping to
 * 0..1 and how far the fill reaches.
 */
package com.talrobex.function.speed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.talrobex.function.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;

/**
 * Native graphics mode makes drawing reach the bitmap's pixels, which every assertion reads back
 * with getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedViewsTest {

    Context context = RuntimeEnvironment.getApplication();

    static Bitmap draw(View view, int width, int height) {
        // EXACTLY specs force the requested size whatever the view would ask for, and laying out
        // at 0,0 makes view coordinates equal bitmap coordinates.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The first row of column x where the green line shows. */
    static int lineAt(Bitmap bitmap, int x) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            int c = bitmap.getPixel(x, y);
            // Green above 100 with red below 60 matches the #FF00FF00 line color but not the blue
            // fill, so the first hit is the line's top row; -1 means the column has no line.
            if (Color.green(c) > 100 && Color.red(c) < 60) {
                return y;
            }
        }
        return -1;
    }

    @Test
    public void chartDrawsALineOverAFilledAreaScaledToItsPeak() {
        SpeedSheetView chart = new SpeedSheetView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.line_color, "#FF00FF00")
                .addAttribute(R.attr.shadow_start_color, "#FF0000FF")
                .addAttribute(R.attr.shadow_end_color, "#FF0000FF")
                .build());
        // With width 201 the three speeds sit at x 0, 100 and 200, and the peak of 200 sets the
        // scale.
        chart.setSpeeds(Arrays.asList(50L, 200L, 100L));
        Bitmap bitmap = draw(chart, 201, 100);
        assertTrue(Math.abs(lineAt(bitmap, 100) - 0) <= 1);
        // Speed 50 is a quarter of the peak, so at x 0 the line is at row 75; a straight run to
        // row 0 at x 100 gives 37.5 at x 50.
        assertTrue(Math.abs(lineAt(bitmap, 50) - 37) <= 2);
        // Start and end colors are both opaque blue, so any fill pixel below the line reads
        // exactly 0xFF0000FF, while row 20 above the line holds no blue.
        assertEquals(0xFF0000FF, bitmap.getPixel(50, 90));
        assertEquals(0, Color.blue(bitmap.getPixel(50, 20)));

        // no traffic: the line lies on the bottom padding edge
        chart.setPadding(0, 0, 0, 10);
        chart.setSpeeds(Arrays.asList(0L, 0L, 0L));
        assertTrue(Math.abs(lineAt(draw(chart, 201, 100), 100) - 90) <= 1);
    }

    @Test
    public void buttonAnimatesToTheClampedProgressAndTheFillFollows() {
        // While paused, animation frames run only when the main looper is idled for a stretch of
        // time.
        ShadowChoreographer.setPaused(true);
        SpeedTestButton button = new SpeedTestButton(context, null);
        button.setProgress(0.25f);
        advance(100);
        // After the first step the value lies strictly between 0 and 0.25, which shows the button
        // animates and does not jump; after the second step it has settled.
        assertTrue(button.progress > 0f && button.progress < 0.25f);
        advance(200);
        assertEquals(0.25f, button.progress, 0f);
        Bitmap bitmap = draw(button, 200, 40);
        // 0.25 of width 200 fills up to x 50, so x 30 shows the fill color and x 100 stays white.
        assertEquals(0xFF20CB44, bitmap.getPixel(30, 20));
        assertEquals(Color.WHITE, bitmap.getPixel(100, 20));

        // 3 is clamped to 1, so the fill reaches x 170; -1 is clamped to 0 below.
        button.setProgress(3f);
        advance(300);
        assertEquals(1f, button.progress, 0f);
        assertEquals(0xFF20CB44, draw(button, 200, 40).getPixel(170, 20));
        button.setProgress(-1f);
        advance(300);
        assertEquals(0f, button.progress, 0f);
    }

    /** Lets the paused choreographer start the animation, then moves its clock on by ms. */
    static void advance(long ms) {
        // The first 20 ms let the choreographer run the animation's first frame, so the ms that
        // follow all count toward its progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
