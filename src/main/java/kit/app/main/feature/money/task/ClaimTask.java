package kit.app.main.feature.money.task;

import lib.framework.base.thread.MainHandler;
import lib.framework.base.tools.log.PushLog;

/**
 * Claims the coins of one task and hands the coins added (0: refused) to its callback on the main
 * thread.
 */
public class ClaimTask implements Runnable {
    public final String action;
    public final ClaimCallback callback;

    public ClaimTask(String action, ClaimCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A failure counts as 0 coins, so the callback still runs and shows the same message as a
        // refused claim.
        int coin = 0;
        try {
            coin = MoneyStore.claim(action);
        } catch (Exception e) {
            PushLog.error("money", e);
        }
        final int added = coin;
        // The callback runs on the main thread because it shows a toast and reloads the view.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onClaimed(action, added);
            }
        });
    }
}
