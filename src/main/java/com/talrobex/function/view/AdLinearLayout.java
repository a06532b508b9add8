package com.talrobex.function.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The splash page's root. While shouldStealEvent is set it keeps touches from its children (an
 * ad that must not be tapped through); it is off unless set.
 */
public class AdLinearLayout extends LinearLayout {
    public boolean shouldStealEvent;

    public AdLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldStealEvent(boolean shouldStealEvent) {
        this.shouldStealEvent = shouldStealEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True takes the gesture from the children, so this view's own onTouchEvent gets it. While
        // off, LinearLayout's default decides.
        return shouldStealEvent || super.onInterceptTouchEvent(ev);
    }
}
