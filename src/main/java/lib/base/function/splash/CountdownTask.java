package lib.base.function.splash;

import lib.base.framework.tools.func.Callback;

/**
 * One tick of the splash countdown: a second later, hands the time left to the callback.
 */
public class CountdownTask implements Runnable {
    public final Callback<Integer, Void> callback;
    public final int millisUntilFinished;

    public CountdownTask(Callback<Integer, Void> callback, int millisUntilFinished) {
        this.callback = callback;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        // Passes the time left after this second, so 5000 gives 4000. The task does not schedule
        // itself again.
        callback.apply(millisUntilFinished - 1000);
    }
}
