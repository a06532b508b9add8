/*
 * Shows a single web page in a CustomWebView. The URL arrives in the ARG_URL extra that newIntent
 * builds. The close view is handled by BackClickListener. The back key steps through the web
 * history before leaving the page, and onDestroy destroys the inner WebView.
 */
package com.galneto.cleaner.business.lockscreen.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.lockscreen.web.CustomWebView;
import com.talrobex.framework.base.BaseFrameActivity;

import base.app.AppContext;

import shared.cleaner.app.business.lockscreen.page.BackClickListener;
import shared.cleaner.app.business.lockscreen.page.WebListener;

public class NewsDetailsActivity extends BaseFrameActivity  {
    public String url;
    public CustomWebView webView;
    public TextView captionView;



    /**
     * @param url 透传url
     */
    public static Intent newIntent(String url) {
        // Built against the application context held by AppContext, so an intent can be made
        // without an activity at hand.
        Intent intent = new Intent(AppContext.context, NewsDetailsActivity.class);
        intent.putExtra("ARG_URL", url);
        return intent;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        statusBarEnabled = false;
        context = this;
        setContentView(R.layout.activity_news_details);
        // Read once at creation; loadUrl further down is the only place it is used.
        url = getIntent().getStringExtra("ARG_URL");
        webView = findViewById(R.id.wb_news_details);
        findViewById(R.id.tv_close).setOnClickListener(new BackClickListener(this));

        captionView = findViewById(R.id.tv_caption);

        webView.setListener(new WebListener(this));
        webView.innerWebView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The inner WebView is destroyed to release its resources; the null check covers a
            // creation that failed before webView was assigned.
            webView.innerWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While history exists, back is consumed. For example, after following one link, the first
        // back returns to the article and the second leaves the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.innerWebView.canGoBack()) {
            webView.innerWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
