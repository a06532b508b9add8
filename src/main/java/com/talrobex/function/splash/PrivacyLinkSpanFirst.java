/*
 * Styles a link inside the privacy dialog text. The color is taken from the link color resource on
 * the dialog's config builder, and the underline that UnderlineSpan would draw is turned off.
 */
package com.talrobex.function.splash;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

import lib.base.function.splash.SplashPrivacy;

public class PrivacyLinkSpanFirst extends UnderlineSpan {
    public final SplashPrivacy.SplashPrivacyDialog owner;

    public PrivacyLinkSpanFirst(SplashPrivacy.SplashPrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        SplashPrivacy.PrivacyConfig.Builder builder = owner.config.builder;
        ds.setColor(ContextCompat.getColor(builder.context, builder.linkColorRes));
        ds.setUnderlineText(false);
    }
}
