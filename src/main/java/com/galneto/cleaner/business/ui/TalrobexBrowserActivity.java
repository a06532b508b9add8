/*
 * Loads the URL from the "extra_url" extra into a WebView with JavaScript turned on. The
 * navigation bar's left button and the back key both go through onBackPressed, which steps through
 * the WebView history before closing. The WebView is destroyed after the activity's own teardown.
 */
package com.galneto.cleaner.business.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import base.app.AppContext;

/**
 * Shows one web page; back steps through the page's history before closing.
 */
public class TalrobexBrowserActivity extends BaseFrameActivity {
    public WebView webView;

    /**
     * The intent is built on the application context. Starting an activity from a non-activity
     * context requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent createIntent(String url) {
        Intent intent = new Intent(AppContext.context, TalrobexBrowserActivity.class);
        intent.putExtra("extra_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_browser);
        NaviBar naviBar = findViewById(R.id.naviBar);
        naviBar.setListener(new NaviBar.OnNaviClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
        webView = findViewById(R.id.wv_browser);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page until the history is empty, and only then finishes the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
