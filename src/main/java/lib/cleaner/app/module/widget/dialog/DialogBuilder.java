/*
 * Inflates the two-button layout in the constructor and lets callers fill its title and buttons by
 * view id.
 */
package lib.cleaner.app.module.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;

/**
 * A question with a title and two buttons (btn_left, btn_right); type 10 is this two-button form.
 */
public class DialogBuilder extends Dialog {
    public final int type;
    public final TextView titleView;

    public DialogBuilder(Activity activity, int type) {
        super(activity);
        this.type = type;
        setContentView(R.layout.dialog_two_buttons);
        titleView = findViewById(R.id.tv_dialog_title);
    }

    @Override
    public void setTitle(int titleRes) {
        // Writes into the layout's title view instead of the window title that Dialog would set.
        titleView.setText(titleRes);
    }

    /**
     * The id must name a TextView in this layout; otherwise the lookup or the cast fails.
     */
    public void setButtonText(int buttonId, int textRes) {
        ((TextView) findViewById(buttonId)).setText(textRes);
    }

    public void setButtonClick(int buttonId, View.OnClickListener listener) {
        findViewById(buttonId).setOnClickListener(listener);
    }
}
