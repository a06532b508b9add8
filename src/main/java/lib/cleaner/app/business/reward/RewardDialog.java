package lib.cleaner.app.business.reward;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;

/**
 * The reward dialog: type 2 tells the new-user reward (its amount in amountText), type 3 that it
 * was already received; its button goes to the listener.
 */
public class RewardDialog extends Dialog {

    /**
     * The dialog's button was tapped.
     */
    public interface OnActionListener {
        void onAction(RewardDialog dialog);
    }

    public final int type;
    public final OnActionListener listener;
    public final TextView amountText;

    /**
     * Any type other than 2 gets the "already received" title, and the amount stays hidden.
     */
    public RewardDialog(Context context, int type, OnActionListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
        setContentView(R.layout.dialog_reward);
        // The amount text is not filled in here. For type 2, the caller sets it through
        // amountText.
        amountText = findViewById(R.id.reward_amount);
        ((TextView) findViewById(R.id.reward_title)).setText(type == 2
                ? R.string.reward_new_dialog_title : R.string.reward_received_dialog_title);
        amountText.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // The dialog does not dismiss itself on a tap; the listener decides that.
        findViewById(R.id.reward_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardDialog.this.listener.onAction(RewardDialog.this);
            }
        });
    }
}
