package com.talrobex.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;

/**
 * The title bar of a page: a back button on the left, the title (the layout's android:text) and an
 * optional button on the right, shown when it is given an image (the layout's android:drawableRight
 * or setRightBtnBgResource) and carrying that image's word.
 */
public class NaviBar extends RelativeLayout {
    public final TextView leftButton;
    public final TextView titleView;
    public final TextView rightButton;
    public OnNaviClickListener listener;

    public interface OnNaviClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public NaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_navi_bar, this, true);
        leftButton = findViewById(R.id.navi_left);
        titleView = findViewById(R.id.navi_title);
        rightButton = findViewById(R.id.navi_right);
        // Indexes 0 and 1 below follow this array's order: text first, drawableRight second. Keep
        // them in step if attributes are added.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.drawableRight});
        titleView.setText(a.getText(0));
        // Without a drawableRight the right button stays as the inflated layout has it.
        if (a.hasValue(1)) {
            setRightBtnBgResource(a.getResourceId(1, 0));
        }
        // The TypedArray must be recycled once read, and never touched after.
        a.recycle();
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setListener, or after it is set to null, do nothing.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    public void setListener(OnNaviClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Shows the right button on the image resId, with the word that strings.xml keeps under the
     * image's name, if any (the images are placeholder shapes).
     */
    public void setRightBtnBgResource(int resId) {
        rightButton.setBackgroundResource(resId);
        // Looks for a string with the same entry name as the image, in the image's package. An
        // image named foo takes the string foo, and 0 means there is none.
        int word = getResources().getIdentifier(getResources().getResourceEntryName(resId), "string", getResources().getResourcePackageName(resId));
        // When no string matches, any earlier word is cleared rather than kept.
        rightButton.setText(word != 0 ? getResources().getString(word) : null);
        rightButton.setVisibility(VISIBLE);
    }
}
