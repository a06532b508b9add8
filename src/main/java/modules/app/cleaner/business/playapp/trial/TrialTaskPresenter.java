package modules.app.cleaner.business.playapp.trial;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import modules.framework.base.item.TaskItem;

/**
 * The data of the trial task list: the configured tasks (then the ones shown), the cap and switch
 * of the list, its rules text and the running load. refreshTask shows the tasks again;
 * timeoutTask shows the loading page when the list is slow to come.
 */
public class TrialTaskPresenter {
    /**
     * Delay before timeoutTask shows the loading page: 5000 ms, 5 s.
     */
    public static final long TIMEOUT_MS = 5000L;
    /**
     * Static: each new presenter replaces both runnables. The source and the consumers post and
     * remove the current ones.
     */
    public static Runnable refreshTask;
    public static Runnable timeoutTask;

    public Callback callback;
    /**
     * Holds the configured tasks before a load and the shown ones after it.
     */
    public final List<TaskItem> tasks = new ArrayList<>();
    public int maxCount;
    public boolean switchOn;
    public String description = "";
    public Disposable disposable;

    public interface Callback {
        void showLoading();

        void showTaskList(List<TaskItem> tasks);
    }

    public TrialTaskPresenter() {
        refreshTask = new Runnable() {
            @Override
            public void run() {
                // callback is null while no page is attached; the run then does nothing.
                if (callback != null) {
                    callback.showTaskList(tasks);
                }
            }
        };
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.showLoading();
                }
            }
        };
    }
}
