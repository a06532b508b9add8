/*
 * A broadcast receiver that finishes the activity it was built with on any broadcast it receives.
 * The intent's action is never checked here, so its registration decides which broadcasts arrive.
 */
package shared.cleaner.app.business.lockscreen.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the lock page when the "DISMISS_LOCKSCREEN" broadcast comes.
 */
public class DismissReceiver extends BroadcastReceiver {
    public final Activity activity;

    public DismissReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
