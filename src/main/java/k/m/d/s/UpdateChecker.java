package k.m.d.s;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.concurrent.atomic.AtomicBoolean;

import k.m.d.s.e.UpdateReceiver;
import k.m.d.u.UpdateDialog;

/**
 * The state of an update check the Mine tab would run: the page, whether a check runs, its task,
 * its dialog, the check to post and the receiver of the download. The tab keeps its update row
 * hidden, so nothing starts a check.
 */
public class UpdateChecker {
    public Activity activity;
    /**
     * Atomic so that only one caller's compareAndSet from false can start a check at a time.
     */
    public final AtomicBoolean checking = new AtomicBoolean(false);
    public AsyncTask task;
    public UpdateDialog dialog;
    public Runnable checkRunnable;
    public UpdateReceiver receiver;
}
