package kit.app.main.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's worker threads. {@link #background} runs its work one piece after another, so the
 * changes it makes to stored state never overlap.
 */
public class Threads {
    /**
     * One thread, so submitted work runs in submit order and never overlaps.
     */
    public static final ExecutorService background = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "background");
            // A daemon thread does not keep the process's VM alive.
            thread.setDaemon(true);
            return thread;
        }
    });
}
