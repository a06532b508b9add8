/*
 * A draggable frame for the shrunk ad. Touches pass through to the ad until the finger moves past
 * the touch slop. After that the frame follows the finger and, on release, slides to the nearer
 * side of its parent. onInterceptTouchEvent records the down point and decides when a drag starts,
 * and onTouchEvent then moves the frame and snaps it.
 */
package lib.framework.ad.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The corner box of a zoomed-out GDT splash ad: it can be dragged, and on release it moves to the
 * nearer side of its parent, marginSide from the edge.
 */
public class ZoomOutContainer extends FrameLayout {
    public final int marginSide;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;

    public ZoomOutContainer(Context context, int marginSide) {
        super(context);
        this.marginSide = marginSide;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down saves the finger's raw screen point and the frame's current position. Interception
        // starts only once either axis has moved more than touchSlop, so short taps still reach
        // the ad.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            startX = getX();
            startY = getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the frame itself moves, which would
                // shift any coordinates measured relative to it.
                setX(startX + ev.getRawX() - downX);
                setY(startY + ev.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View parent = (View) getParent();
                if (parent != null) {
                    // The side is chosen by where the frame's centre falls. Example: parent 1080
                    // wide, frame 324 wide at x 500 gives a centre of 662, past 540, so with
                    // marginSide 48 the frame slides to 1080 - 48 - 324 = 708.
                    boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                    animate().x(left ? marginSide : parent.getWidth() - marginSide - getWidth()).setDuration(200L);
                }
                dragging = false;
                return true;
            default:
                // Returning true for ACTION_DOWN keeps the rest of the gesture coming here when no
                // child took the down.
                return true;
        }
    }
}
