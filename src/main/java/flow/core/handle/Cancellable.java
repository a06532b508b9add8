package flow.core.handle;

import java.util.concurrent.Future;

/**
 * The handle of a piece of background work: cancelling it stops the work and tells whoever would
 * hand on its result that nobody wants it any more.
 */
public class Cancellable {
    public volatile boolean cancelled;
    public Future<?> future;

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        if (future != null) {
            // true also interrupts the work if it is already running.
            future.cancel(true);
        }
    }
}
