package gamesdk.core.util;

/**
 * A named piece of SDK work.
 */
public interface Task extends Runnable {
    /**
     * The name of the work; the work itself runs in run().
     */
    String getTaskName();
}
