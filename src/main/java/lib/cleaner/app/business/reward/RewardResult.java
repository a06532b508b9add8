/*
 * Builds the parameters of a reward request and turns its JSON answer into a dialog on the host.
 * Creating an instance marks the shared RewardTaskManager as running. The first answer or failure
 * that finds the flag set clears it and shows the dialog. A callback that finds the flag already
 * false, for example after the page cleared it, is dropped.
 */
package lib.cleaner.app.business.reward;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import lib.cleaner.app.login.account.Account;
import lib.framework.base.network.request.RequestSender;
import lib.framework.base.tools.log.PushLog;

/**
 * A reward request for an account and its answer: type (2 a reward of amount coins worth money
 * yuan, 3 already received), shown by the host. Extra parameters (null: none) go with the account
 * id.
 */
public class RewardResult implements RequestSender.Callback {
    public final Account account;
    public final RewardDialogHost host;
    public final Map<String, String> extraParams;
    public int type;
    public int amount;
    public double money;

    public RewardResult(Account account, RewardDialogHost host, Map<String, String> extraParams) {
        this.account = account;
        this.host = host;
        this.extraParams = extraParams;
        // The flag is shared, not kept per request: with two requests out, whichever answers first
        // clears it and the other's answer is dropped.
        RewardTaskManager.Holder.INSTANCE.running = true;
    }

    @Override
    public Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        // openid is put after the extra parameters, so it replaces any openid they carry; with no
        // account the key is still present, with a null value.
        params.put("openid", account == null ? null : account.openId);
        return params;
    }

    @Override
    public void onResponse(String body) {
        if (!RewardTaskManager.Holder.INSTANCE.running) {
            return;
        }
        RewardTaskManager.Holder.INSTANCE.running = false;
        boolean pass;
        try {
            JSONObject answer = new JSONObject(body);
            // Only code 0 counts as passed, and a missing code reads as -1. A body that is not
            // JSON also ends as not passed, but the host is still told.
            pass = answer.optInt("code", -1) == 0;
            type = answer.optInt("type");
            amount = answer.optInt("amount");
            money = answer.optDouble("money", 0);
        } catch (Exception e) {
            PushLog.error("reward", e);
            pass = false;
        }
        host.showRewardDialog(pass, this);
    }

    @Override
    public void onFailure(Exception error) {
        PushLog.error("reward", error);
        if (RewardTaskManager.Holder.INSTANCE.running) {
            RewardTaskManager.Holder.INSTANCE.running = false;
            host.showRewardDialog(false, this);
        }
    }
}
