/*
 * Wraps a full-size WebView with JavaScript enabled and relays two of its events to an optional
 * listener: titles from the chrome client and finished loads from the view client. Callers load
 * pages through innerWebView directly. The listener can be set or replaced at any time, because
 * each callback reads the field when it fires.
 */
package com.galneto.cleaner.business.lockscreen.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Holds a WebView and tells its listener the page's title and when a page has loaded.
 */
public class CustomWebView extends FrameLayout {
    public final WebView innerWebView;
    public Listener listener;

    public interface Listener {
        void onReceivedTitle(String title);

        void onPageFinished(String url);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerWebView = new WebView(context);
        innerWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this view, rather than handing the
        // URL to another app.
        innerWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The null check lets pages load before any listener is attached.
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }
        });
        innerWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) {
                    listener.onReceivedTitle(title);
                }
            }
        });
        addView(innerWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
