/*
 * Styles the second link in the privacy dialog text the same way as the first. The color comes
 * from the dialog's config builder link color resource, and the underline UnderlineSpan would draw
 * is turned off.
 */
package com.talrobex.function.splash;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

import lib.base.function.splash.SplashPrivacy;

public class PrivacyLinkSpanSecond extends UnderlineSpan {
    public final SplashPrivacy.SplashPrivacyDialog owner;

    public PrivacyLinkSpanSecond(SplashPrivacy.SplashPrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        SplashPrivacy.PrivacyConfig.Builder builder = owner.config.builder;
        ds.setColor(ContextCompat.getColor(builder.context, builder.linkColorRes));
        ds.setUnderlineText(false);
    }
}
