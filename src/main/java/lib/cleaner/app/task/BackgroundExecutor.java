package lib.cleaner.app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background thread for work that must stay off the main thread.
 */
public class BackgroundExecutor {
    /**
     * One thread: tasks run one at a time, in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
