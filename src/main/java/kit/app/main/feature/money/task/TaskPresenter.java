/*
 * Serves as the single presenter reached through Holder.INSTANCE. loadTasks cancels the previous
 * load and requests the reward video when none is cached. On Threads.background it reads the task
 * list and the coin balance, then posts them to the main thread for the state view unless that
 * load was superseded. signIn runs MoneyStore.signIn on the same single-thread executor, so it
 * never overlaps a load. It then reports to view and calls loadTasks. view and stateView.listener
 * are set by callers; both may be null, and then nothing is shown.
 */
package kit.app.main.feature.money.task;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.ad.cache.AdBridgeLoader;

import java.util.ArrayList;
import java.util.List;

import base.app.AppContext;
import flow.core.handle.Cancellable;
import kit.app.main.thread.pool.Threads;
import kit.framework.core.task.run.Tasks;
import lib.framework.base.thread.MainHandler;
import lib.framework.base.tools.log.PushLog;

/**
 * The make-money page's presenter, one for the app: it loads the task list into its state view
 * (and readies the reward video meanwhile) and signs in, telling its view the result.
 */
public class TaskPresenter {
    public static final String VIDEO_POS = "check_in_reward_video";

    /**
     * The same list object is handed to showTasks as the adapter's data, so it is cleared and
     * refilled in place on the main thread rather than replaced.
     */
    public final List<MoneyTask> tasks = new ArrayList<>();
    public View view;
    public final StateView stateView = new StateView();
    public Cancellable subscription;

    public interface View {
        void showSignInResult(boolean isSuccess, int coin, String error);

        void showDoubleResult(boolean isSuccess, int coin, String error);
    }

    public static class Holder {
        public static final TaskPresenter INSTANCE = new TaskPresenter();
    }

    public void loadTasks() {
        if (subscription != null) {
            // Cancels the older load's handle, so its posted result sees that handle as cancelled
            // and does not overwrite a newer one.
            subscription.cancel();
        }
        // Starts a video load only when none is cached; otherwise every reload would start
        // another.
        if (!AdBridgeLoader.hasCache(VIDEO_POS)) {
            AdBridgeLoader video = new AdBridgeLoader();
            video.context = AppContext.context;
            video.pos = VIDEO_POS;
            MainHandler.post(video);
        }
        // Created before the submit and captured by the inner runnable, so the main-thread check
        // asks about this load's own handle. Tasks.submit returns this same handle, which is kept
        // in subscription.
        final Cancellable handle = new Cancellable();
        subscription = Tasks.submit(handle, Threads.background, new Runnable() {
            @Override
            public void run() {
                List<MoneyTask> loaded = null;
                try {
                    loaded = MoneyStore.loadTasks();
                } catch (Exception e) {
                    PushLog.error("money", e);
                }
                final List<MoneyTask> result = loaded;
                // The balance is read on the worker in the same pass as the list, so both reach
                // the view together.
                final int coins = MoneyStore.coins();
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handle.isCancelled()) {
                            return;
                        }
                        // Cleared before either branch, so an error leaves no stale tasks in the
                        // list.
                        tasks.clear();
                        if (result == null) {
                            stateView.showError(AppContext.context.getString(R.string.mm_load_failed));
                        } else {
                            tasks.addAll(result);
                            stateView.showTasks(tasks, coins);
                        }
                    }
                });
            }
        });
    }

    public void signIn() {
        // A null handle means Tasks.submit makes one that is not kept, so a later loadTasks cannot
        // cancel a sign-in.
        Tasks.submit(null, Threads.background, new Runnable() {
            @Override
            public void run() {
                int coin = 0;
                try {
                    coin = MoneyStore.signIn();
                } catch (Exception e) {
                    PushLog.error("money", e);
                }
                final int added = coin;
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            // added is 0 both when today's sign-in is already done and when
                            // reading the list threw, since the exception is only logged; both
                            // show the repeat message.
                            view.showSignInResult(added > 0, added, added > 0 ? null : AppContext.context.getString(R.string.mm_sign_in_repeat));
                        }
                        loadTasks();
                    }
                });
            }
        });
    }
}
