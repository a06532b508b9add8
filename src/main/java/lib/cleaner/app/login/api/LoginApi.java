package lib.cleaner.app.login.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

import lib.framework.base.network.request.RequestSender;
import lib.framework.base.prefs.Prefs;

/**
 * The sign-in service's API, kept in the app: "newUserHongbao" grants an account its new-user
 * reward once (type 2, NEW_USER_COINS coins, 10000 coins a yuan); asked again for the same account
 * it answers type 3, already received. Granted accounts are kept in Prefs file "login".
 */
public class LoginApi implements RequestSender.Module {
    public static final LoginApi module = new LoginApi();
    public static final int NEW_USER_COINS = 3000;

    @Override
    public String call(String method, Map<String, String> params) throws Exception {
        if (!"newUserHongbao".equals(method)) {
            throw new IllegalArgumentException("no such method: " + method);
        }
        String openId = params.get("openid");
        JSONObject answer = new JSONObject();
        // An empty or missing id gets code 401, which RewardResult reads as not passed.
        if (TextUtils.isEmpty(openId)) {
            return answer.put("code", 401).put("msg", "not signed in").toString();
        }
        SharedPreferences granted = Prefs.file("login");
        String key = "new_user_reward_" + openId;
        if (granted.getBoolean(key, false)) {
            return answer.put("code", 0).put("type", 3).toString();
        }
        // The account is marked as granted before the answer, so every later call for it gets type
        // 3.
        granted.edit().putBoolean(key, true).apply();
        // 3000 coins at 10000 a yuan gives money 0.3.
        return answer.put("code", 0).put("type", 2).put("amount", NEW_USER_COINS)
                .put("money", NEW_USER_COINS / 10000.0).toString();
    }
}
