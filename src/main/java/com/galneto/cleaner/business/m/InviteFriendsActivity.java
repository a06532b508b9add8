/*
 * Shows the user's invite code and lets them copy it to the clipboard or send it to a WeChat chat
 * as a text message. newIntent puts the code into the launch intent, and onActivityCreate reads it
 * back once into inviteCode, which both the copy branch of onClick and sendMsgToWx read later. The
 * navigation bar's left button goes back and its right button opens a rules page in the in-app
 * browser. A fast-click guard screens both buttons before any tracking or action runs.
 */
package com.galneto.cleaner.business.m;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kit.app.main.wechat.WxApiHolder;
import lib.framework.core.util.ClickGuard;
import lib.framework.function.stats.StatsTracker;
import kit.framework.ui.helper.UiUtils;
import base.app.AppContext;
import lib.framework.base.util.CommonUtils;

/**
 * 说明: 邀请码页面
 **/
public class InviteFriendsActivity extends BaseFrameActivity implements View.OnClickListener {
    /**
     * Set once in onActivityCreate and not null after that, so the copy and share paths use it
     * without a null check; a missing extra leaves it as "".
     */
    public String inviteCode;

    /**
     * Builds the launch intent from the global application context, so the caller needs no
     * Activity. The invite code travels under "extra_invite_code", which onActivityCreate reads
     * back.
     */
    public static Intent newIntent(String inviteCode) {
        Intent intent = new Intent(AppContext.context, InviteFriendsActivity.class);
        intent.putExtra("extra_invite_code", inviteCode);
        return intent;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        statusBarEnabled = false;
        context = this;
        UiUtils.setStatusBarColor(this, Color.parseColor("#4E14FA"));
        setContentView(R.layout.activity_invite_friends);
        findViewById(R.id.bt_invite).setOnClickListener(this);
        findViewById(R.id.bt_copy).setOnClickListener(this);
        NaviBar naviBar = findViewById(R.id.navi_bar);
        naviBar.setListener(new NaviBar.OnNaviClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                startActivity(TalrobexBrowserActivity.createIntent("http://api.example/cms/clear/page/yqhdgz.html"));
                StatsTracker.getInstance().track("invite", "directions");
            }
        });

        // Reads the extra written by newIntent; if the extra is absent or null, the code falls
        // back to "", so the later trim() and clipboard calls always get a string and the label
        // shows an empty code.
        inviteCode = getIntent().getStringExtra("extra_invite_code");
        if (inviteCode == null) {
            inviteCode = "";
        }
        ((TextView) findViewById(R.id.tv_my_code)).setText(getString(R.string.mm_my_invite_code, inviteCode));
    }

    @Override
    public void onClick(View v) {
        // Repeat taps that come too fast are dropped before tracking, so a double tap neither logs
        // twice nor sends two WeChat requests or clipboard writes.
        if(ClickGuard.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.bt_invite:
                StatsTracker.getInstance().track("invite", "click");
                sendMsgToWx();
                break;
            case R.id.bt_copy:
                StatsTracker.getInstance().track("invite", "copy");
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is labelled "code" and holds the stored code untrimmed, so it may be
                // empty.
                ClipData data = ClipData.newPlainText("code", inviteCode);
                manager.setPrimaryClip(data);
                CommonUtils.showToast(R.string.mm_invite_code_copied);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a text-only WeChat message around the invite code and passes it to the shared API
     * instance from WxApiHolder; the return value of sendReq is not checked.
     */
    private void sendMsgToWx() {
        IWXAPI api = WxApiHolder.get(this).api;
        // Shows a toast and stops when WeChat is missing or reports a supported API level below
        // Build.TIMELINE_SUPPORTED_SDK_INT, so no request is sent.
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            CommonUtils.showToast(R.string.mm_not_install_weixin_msg);
            return;
        }

        WXTextObject textObj = new WXTextObject();

        // The code is trimmed so that stray whitespace from the intent extra does not appear
        // inside the bracketed code in the message.
        String content = new StringBuilder("我在智能清理大师边清理边赚钱\n也送你一个大红包！仅限今日领取哦~\n1. 点击【http://suo.im/5PhEBm】下载智能清理大师\n2. 登录填写邀请码【")
                .append(inviteCode.trim())
                .append("】即可领红包\n只需要2步即可领奖[红包]")
                .toString();

        textObj.text = content;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text is used both as the text object's body and as the message description.
        msg.description = content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is the transaction id, so sends made in different
        // milliseconds get different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends to a single chat chosen in WeChat, not to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }
}
