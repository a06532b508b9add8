package shared.sdk.clean.process;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;

/**
 * The app's process clearing: holds the helper that stops other apps' background processes; its
 * callback hears which packages were stopped and how much memory came free.
 */
public class ProcessCleaner {
    public ProcessClearHelper clearHelper;

    public ProcessCleaner(Context context, ProcessClearHelper.Callback callback) {
        // Each cleaner makes its own helper, and the callback given here hears all of that
        // helper's results.
        clearHelper = new ProcessClearHelper(context, callback);
    }
}
