package com.talrobex.function.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.talrobex.framework.view.NaviBar;

import base.app.AppContext;

/**
 * The feedback page: the feedback web page in the app's browser, titled "Feedback" unless a title
 * is given. A contact or content given is passed to the page as a query parameter of that name,
 * so its form starts filled in; the source goes with the intent as extra_from.
 */
public class FeedBackWebActivity extends TalrobexBrowserActivity {

    /**
     * url must be parseable as a URI. An empty or null contact or content adds no parameter at
     * all.
     */
    public static Intent createIntent(int from, String url, String title, String contact, String content) {
        Uri.Builder page = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(contact)) {
            // appendQueryParameter encodes the value, so spaces, & or = in it can't break the
            // query.
            page.appendQueryParameter("contact", contact);
        }
        if (!TextUtils.isEmpty(content)) {
            page.appendQueryParameter("content", content);
        }
        Intent intent = new Intent(AppContext.context, FeedBackWebActivity.class);
        intent.putExtra("extra_url", page.build().toString());
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_title", title);
        // NEW_TASK is needed because the intent may be started from the application context, which
        // has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // The browser activity sets the page up first, so naviBar exists before its title is set.
        super.onActivityCreate(savedInstanceState);
        String title = getIntent().getStringExtra("extra_title");
        ((NaviBar) findViewById(R.id.naviBar)).setTitle(TextUtils.isEmpty(title) ? getString(R.string.mine_feedback) : title);
    }
}
