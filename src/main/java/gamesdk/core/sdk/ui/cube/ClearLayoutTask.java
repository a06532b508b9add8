/*
 * Runnable for the view's main-thread handler that empties a CubeView, then calls onLayoutCleared
 * if a listener is set.
 */
package gamesdk.core.sdk.ui.cube;

/**
 * Clears a CubeView and tells its listener.
 */
public class ClearLayoutTask implements Runnable {
    public final CubeView view;

    public ClearLayoutTask(CubeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.clearLayout();
        // The listener is read when the task runs, not when it is built.
        if (view.listener != null) {
            view.listener.onLayoutCleared();
        }
    }
}
