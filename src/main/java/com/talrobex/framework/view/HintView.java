package com.talrobex.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tells the user what a list is doing while it has nothing to show.
 */
public class HintView extends TextView {
    public State state;

    public enum State {
        LOADING
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centred text, so the hint sits in the middle of the empty list's area.
        setGravity(Gravity.CENTER);
    }

    public void show(State state, String title, String detail) {
        this.state = state;
        // A null or empty detail shows the title alone; otherwise the detail goes on a second line
        // under the title.
        setText(detail == null || detail.isEmpty() ? title : title + "\n" + detail);
    }
}
