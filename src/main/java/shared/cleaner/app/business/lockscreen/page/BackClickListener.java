/*
 * Finishes the activity it was built with whenever the view it is attached to is clicked; it holds
 * nothing but that activity.
 */
package shared.cleaner.app.business.lockscreen.page;

import android.app.Activity;
import android.view.View;

/**
 * Closes the page it belongs to.
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
