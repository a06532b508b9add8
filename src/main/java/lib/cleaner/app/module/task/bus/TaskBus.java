package lib.cleaner.app.module.task.bus;

import java.util.HashMap;
import java.util.Map;

import lib.framework.core.util.callback.Callback;

/**
 * Hands the result of a money task (its action name) to the page waiting for it: the page
 * registers under the action, whoever finishes the task posts success and message.
 */
public class TaskBus {
    public final Map<String, Callback> callbacks = new HashMap<>();

    public static class Holder {
        public static final TaskBus INSTANCE = new TaskBus();
    }

    public synchronized void register(String action, Callback callback) {
        // A second registration under the same action replaces the first.
        callbacks.put(action, callback);
    }

    public synchronized void post(String action, boolean success, String message) {
        // Removed before the call, so each registration hears at most one result; a post nobody
        // waits for is dropped.
        Callback callback = callbacks.remove(action);
        if (callback != null) {
            callback.onResult(success, message);
        }
    }
}
