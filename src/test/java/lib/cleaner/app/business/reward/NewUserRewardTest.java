/*
 * Sends newUserHongbao requests through RequestSender for several accounts. Each reward dialog the
 * host is asked to show is recorded as a string of the pass flag, the result type, the amount and
 * the money.
 */
package lib.cleaner.app.business.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.cleaner.app.login.account.Account;
import lib.cleaner.app.login.api.LoginApi;
import lib.framework.base.network.request.RequestSender;

@RunWith(RobolectricTestRunner.class)
public class NewUserRewardTest {
    final List<String> shown = new ArrayList<>();
    final RewardDialogHost host = (isPass, result) -> shown.add(isPass + " " + result.type + " " + result.amount + " " + result.money);

    void ask(Account account, boolean pageClosed) throws Exception {
        RewardResult request = new RewardResult(account, host, null);
        if (pageClosed) {
            // Marks the shared RewardTaskManager singleton as no longer running before the request
            // goes out.
            RewardTaskManager.Holder.INSTANCE.running = false;
        }
        RequestSender.send("newUserHongbao", LoginApi.module, request);
        // Idles the main looper 100 times with 5 ms between rounds, about 0.5 s, so callbacks
        // posted to the main thread get to run.
        for (int i = 0; i < 100; i++, Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anAccountGetsTheRewardOnce() throws Exception {
        Account ann = new Account("o-ann", "Ann", null);
        ask(ann, false);
        ask(ann, false);
        ask(new Account("o-bob", "Bob", null), true);
        ask(new Account(null, "nobody", null), false);
        // Four requests are made but only three dialog calls are expected. Ann's repeat request
        // gives type 3 with 0 and 0.0 instead of her first 3000 and 0.3.
        assertEquals("[true 2 3000 0.3, true 3 0 0.0, false 0 0 0.0]", shown.toString());
    }
}
