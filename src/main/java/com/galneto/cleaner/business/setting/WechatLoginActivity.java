package com.galneto.cleaner.business.setting;

import android.os.Bundle;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kit.app.main.wechat.WxApiHolder;
import lib.cleaner.app.login.account.AccountManager;
import lib.framework.base.util.CommonUtils;

/**
 * Signs in with WeChat: asks WeChat (the WeChat SDK) for the user's consent and, back from it,
 * answers 5555 (the code the main page checks) when an account is signed in, RESULT_CANCELED
 * otherwise. Without WeChat it says so and answers at once.
 */
public class WechatLoginActivity extends BaseFrameActivity {

    /**
     * Called from onCreate after window setup. Bails out at once without WeChat, since no reply
     * can come back.
     */
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        IWXAPI api = WxApiHolder.get(this).api;
        if (!api.isWXAppInstalled()) {
            CommonUtils.showToast(R.string.mm_not_install_weixin_msg);
            finishLogin();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The request time in ms; WeChat hands the state back with its answer.
        req.state = String.valueOf(System.currentTimeMillis());
        // A false send means WeChat never opened, so no onRestart will come to close the page;
        // close it now.
        if (!api.sendReq(req)) {
            finishLogin();
        }
    }

    /** Back from WeChat. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Any return to this page ends it, whatever WeChat answered; only the sign-in state at
        // that moment decides the result.
        finishLogin();
    }

    void finishLogin() {
        setResult(AccountManager.getInstance().isLoggedIn() ? 5555 : RESULT_CANCELED);
        finish();
    }
}
