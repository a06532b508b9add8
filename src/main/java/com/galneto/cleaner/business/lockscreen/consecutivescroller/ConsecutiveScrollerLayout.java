/*
 * A ScrollView that passes only vertical scroll changes to one listener, giving the new and old
 * offsets. Changes that move only the horizontal offset are dropped, and nothing is reported while
 * no listener is set.
 */
package com.galneto.cleaner.business.lockscreen.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A vertical scroll container that reports each change of its scroll position.
 */
public class ConsecutiveScrollerLayout extends ScrollView {
    public OnVerticalScrollChangeListener scrollChangeListener;

    public interface OnVerticalScrollChangeListener {
        void onScrollChange(View view, int scrollY, int oldScrollY);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVerticalScrollChangeListener(OnVerticalScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The t != oldt test keeps calls where only the horizontal offset moved from reaching the
        // listener. A null listener simply means no callback.
        if (scrollChangeListener != null && t != oldt) {
            scrollChangeListener.onScrollChange(this, t, oldt);
        }
    }
}
