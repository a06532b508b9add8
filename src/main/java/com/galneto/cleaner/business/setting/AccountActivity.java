/*
 * Shows the current account from AccountManager and offers sign-out. The account is read once, at
 * creation; if there is none, the page finishes before any layout is set. Signing out clears the
 * stored account and returns RESULT_OK. Leaving by the back arrow sets no result.
 */
package com.galneto.cleaner.business.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import lib.cleaner.app.login.account.Account;
import lib.cleaner.app.login.account.AccountManager;

/**
 * The signed-in account (its name and id) and signing out; with nobody signed in it closes.
 */
public class AccountActivity extends BaseFrameActivity {

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        Account account = AccountManager.getInstance().account;
        if (account == null) {
            // The return is needed because finish() only schedules the close, and the code below
            // would otherwise dereference the null account.
            finish();
            return;
        }
        setContentView(R.layout.activity_account);
        NaviBar naviBar = findViewById(R.id.naviBar);
        naviBar.setListener(new NaviBar.OnNaviClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        ((TextView) findViewById(R.id.tv_account_nickname)).setText(account.nickname);
        ((TextView) findViewById(R.id.tv_account_id)).setText(getString(R.string.account_id, account.openId));
        findViewById(R.id.bt_sign_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().setAccount(null);
                // RESULT_OK is set only here, so the caller can tell a sign-out apart from a plain
                // exit.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
