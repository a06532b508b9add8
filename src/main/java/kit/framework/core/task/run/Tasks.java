package kit.framework.core.task.run;

import java.util.concurrent.ExecutorService;

import flow.core.handle.Cancellable;

/**
 * Runs work on an executor.
 */
public class Tasks {

    /**
     * Submits the task under the given handle (a new one when null) and returns the handle.
     */
    public static Cancellable submit(Cancellable handle, ExecutorService executor, Runnable task) {
        // A given handle is used as is, so the caller can refer to it inside the task. The future
        // is stored only after submit returns.
        Cancellable cancellable = handle != null ? handle : new Cancellable();
        cancellable.future = executor.submit(task);
        return cancellable;
    }
}
