/*
 * Inflates its own layout into itself. At construction it decides whether it may show by comparing
 * today's yyyyMMdd string with the day stored under float_ad_closed_day. A tap tracks a click and
 * opens adInfo.jumpUrl in the browser activity. The close button clears showAllowed, hides the
 * view and stores today's day, so any view built later that same calendar day starts with
 * showAllowed false, and on the next day it is true again.
 */
package com.galneto.cleaner.home.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.cleaner.app.operation.floatad.FloatAdInfo;
import lib.framework.base.prefs.Prefs;
import lib.framework.function.stats.StatsTracker;

/**
 * The float ad over the main page: its picture and title; a tap opens its page, the close button
 * hides it for the rest of the day. It shows once its picture has loaded (loaded) and while it may
 * (showAllowed).
 */
public class FloatAdView extends FrameLayout {
    static final String KEY_CLOSED_DAY = "float_ad_closed_day";

    public FloatAdInfo adInfo;
    public final ImageView iconView;
    public final TextView titleView;
    public boolean loaded;
    public boolean showAllowed;

    public FloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_float_ad, this, true);
        iconView = findViewById(R.id.float_ad_icon);
        titleView = findViewById(R.id.float_ad_title);
        // The day is formatted in the device's default time zone, so a close lasts until local
        // midnight, not for 24 hours.
        showAllowed = !today().equals(Prefs.getString(KEY_CLOSED_DAY, ""));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before adInfo is set does nothing.
                if (adInfo != null) {
                    StatsTracker.getInstance().track("float_ad", "click");
                    getContext().startActivity(TalrobexBrowserActivity.createIntent(adInfo.jumpUrl));
                }
            }
        });
        findViewById(R.id.float_ad_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllowed = false;
                setVisibility(GONE);
                Prefs.file(null).edit().putString(KEY_CLOSED_DAY, today()).apply();
            }
        });
    }

    static String today() {
        // Locale.US keeps the digits ASCII, so the stored string and a newly formatted one compare
        // equal whatever the device locale is.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
