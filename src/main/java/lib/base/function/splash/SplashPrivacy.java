/*
 * Manages the splash page's privacy consent panel. SplashPrivacyDialog's constructor inflates the
 * panel, fills it from the builder, adds it to the container, logs a show stat and starts
 * onPreload. The tip text gets two clickable ranges, one for each link. The static dialog field is
 * not set by the constructor: whoever makes the panel stores it there, and release and decline
 * find it through that field. agree stores the version and reports TRUE but leaves the panel in
 * place, so release is what removes it. decline removes it itself, then runs onDecline or finishes
 * the activity.
 */
package lib.base.function.splash;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.function.splash.PrivacyLinkSpanFirst;
import com.talrobex.function.splash.PrivacyLinkSpanSecond;

import lib.base.framework.tools.func.Callback;
import lib.framework.base.prefs.Prefs;
import lib.framework.function.stats.StatsTracker;

/**
 * The privacy consent of the splash page: a panel laid over the page's container with the app
 * icon, a welcome line, the permissions the app asks for and a tip whose two links open the user
 * agreement and the privacy policy. Agreeing stores the agreed version in Prefs file "app" under
 * sp_accept_lds_privacy_code and calls onResult; declining closes the app.
 */
public class SplashPrivacy {
    public static final String KEY_ACCEPTED_VERSION = "sp_accept_lds_privacy_code";

    /**
     * The panel on screen, if any.
     */
    public static SplashPrivacyDialog dialog;

    /**
     * Takes the panel off the page.
     */
    public static void release() {
        // Nulling after the dismiss makes a second call a no-op.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * One permission the panel explains: its icon, title and what it is for.
     */
    public static class PermissionItem {
        /**
         * Resource ids, passed to setImageResource and setText when the rows are built.
         */
        public final int iconRes;
        public final int titleRes;
        public final int descRes;

        public PermissionItem(int iconRes, int titleRes, int descRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.descRes = descRes;
        }
    }

    /**
     * What the panel shows and what it calls; onDecline (null: close the page) runs on decline.
     */
    public static class PrivacyConfig {
        public final Builder builder;
        public final Runnable onDecline;

        public PrivacyConfig(Builder builder, Runnable onDecline) {
            this.builder = builder;
            this.onDecline = onDecline;
        }

        public static class Builder {
            public Context context;
            /**
             * Called only by agree, always with TRUE; declining never calls it.
             */
            public Callback<Boolean, Object> onResult;
            /**
             * Called once with null, right after the panel is added to the container.
             */
            public Callback<Object, Object> onPreload;
            public ViewGroup container;
            public int version;
            public int iconRes;
            public int welcomeRes;
            public int tipRes;
            public int linkColorRes = R.color.privacy_link;
            /**
             * An empty default array makes the row loop add nothing when no items are given,
             * instead of failing on null.
             */
            public PermissionItem[] permissionItems = new PermissionItem[0];
            public Callback<View, Void> onAgreementClick;
            public Callback<View, Void> onPolicyClick;
        }
    }

    /**
     * The consent panel, shown in the container as soon as it is made; it starts onPreload then.
     */
    public static class SplashPrivacyDialog {
        public final PrivacyConfig config;
        public final View view;

        public SplashPrivacyDialog(PrivacyConfig config) {
            this.config = config;
            PrivacyConfig.Builder builder = config.builder;
            LayoutInflater inflater = LayoutInflater.from(builder.context);
            // The container is passed so the root gets its layout params, but attachToRoot is
            // false because the view is added only once it is fully built.
            view = inflater.inflate(R.layout.splash_privacy_dialog, builder.container, false);
            ((ImageView) view.findViewById(R.id.privacy_icon)).setImageResource(builder.iconRes);
            ((TextView) view.findViewById(R.id.privacy_welcome)).setText(builder.welcomeRes);
            LinearLayout permissions = view.findViewById(R.id.privacy_permissions);
            // Adds one row per item, in array order.
            for (PermissionItem item : builder.permissionItems) {
                View row = inflater.inflate(R.layout.item_splash_privacy_permission, permissions, false);
                ((ImageView) row.findViewById(R.id.permission_icon)).setImageResource(item.iconRes);
                ((TextView) row.findViewById(R.id.permission_title)).setText(item.titleRes);
                ((TextView) row.findViewById(R.id.permission_desc)).setText(item.descRes);
                permissions.addView(row);
            }
            TextView tip = view.findViewById(R.id.privacy_tip);
            tip.setText(tipText());
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
            tip.setMovementMethod(LinkMovementMethod.getInstance());
            view.findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agree();
                }
            });
            view.findViewById(R.id.privacy_disagree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decline();
                }
            });
            // onPreload runs after the panel is attached, so the preload work starts while the
            // consent is on screen.
            builder.container.addView(view);
            StatsTracker.getInstance().track("privacy", "show");
            if (builder.onPreload != null) {
                builder.onPreload.apply(null);
            }
        }

        /**
         * The tip with its two links: the first opens the user agreement, the second the policy.
         */
        SpannableString tipText() {
            PrivacyConfig.Builder builder = config.builder;
            String agreement = builder.context.getString(R.string.splash_privacy_agreement_link);
            String policy = builder.context.getString(R.string.splash_privacy_policy_link);
            // tipRes is a format string taking two arguments: the agreement link text first, then
            // the policy link text.
            String text = builder.context.getString(builder.tipRes, agreement, policy);
            SpannableString tip = new SpannableString(text);
            int agreementStart = text.indexOf(agreement);
            link(tip, agreementStart, agreement.length(), new PrivacyLinkSpanFirst(this), builder.onAgreementClick);
            // The policy search starts after the agreement's end, so policy text that also appears
            // earlier is not matched there. For example, an agreement found at 10 with length 5
            // makes the policy search start at 15.
            link(tip, text.indexOf(policy, agreementStart + agreement.length()), policy.length(),
                    new PrivacyLinkSpanSecond(this), builder.onPolicyClick);
            return tip;
        }

        private static void link(SpannableString text, int start, int length, Object style,
                                 final Callback<View, Void> onClick) {
            // A link text missing from the tip gives -1; returning here keeps setSpan from being
            // given a negative range, which it rejects with an exception.
            if (start < 0) {
                return;
            }
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With a null callback the range still takes taps but does nothing.
                    if (onClick != null) {
                        onClick.apply(widget);
                    }
                }

                // Leaving the paint untouched drops ClickableSpan's default underline and link
                // colour.
                @Override
                public void updateDrawState(TextPaint ds) {
                    // the look is the link span's
                }
            }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(style, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        void agree() {
            // The version is written before onResult runs, so the callback already finds the
            // agreement stored.
            Prefs.putInt(KEY_ACCEPTED_VERSION, config.builder.version, "app");
            StatsTracker.getInstance().track("privacy", "agree");
            config.builder.onResult.apply(Boolean.TRUE);
        }

        void decline() {
            StatsTracker.getInstance().track("privacy", "disagree");
            // The static field is cleared only when it holds this panel, so a newer panel stored
            // there is kept.
            dismiss();
            if (dialog == this) {
                dialog = null;
            }
            // onDecline replaces the default finish. With no onDecline and a context that is not
            // an Activity, removing the panel is all that happens.
            if (config.onDecline != null) {
                config.onDecline.run();
            } else if (config.builder.context instanceof Activity) {
                ((Activity) config.builder.context).finish();
            }
        }

        void dismiss() {
            // The parent check makes dismiss harmless on a panel already removed, for example when
            // release follows decline.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
