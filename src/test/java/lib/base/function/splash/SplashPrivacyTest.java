/*
 * Builds the splash privacy dialog inside a FrameLayout on a running Robolectric activity and
 * checks its content and both buttons. show fills a PrivacyConfig builder with resources, version
 * 1 and callbacks that each append to calls, then stores the new dialog in the static
 * SplashPrivacy.dialog. Because every callback writes to the same list, the tests can assert the
 * order of preload, link and result callbacks. One test clicks the links and agrees; the other
 * declines.
 */
package lib.base.function.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.function.splash.PrivacyLinkSpanFirst;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.framework.base.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SplashPrivacyTest {
    /**
     * setup() takes the activity through its start-up lifecycle, so it can hold content views and
     * be finished later.
     */
    final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    final FrameLayout container = new FrameLayout(page);
    final List<Object> calls = new ArrayList<>();

    SplashPrivacy.SplashPrivacyDialog show() {
        // The container is on screen before the dialog is built, and the decline test checks that
        // the dialog's view is attached to it.
        page.setContentView(container);
        SplashPrivacy.PrivacyConfig.Builder builder = new SplashPrivacy.PrivacyConfig.Builder();
        builder.context = page;
        builder.container = container;
        // Version 1 is the value agreeing stores under KEY_ACCEPTED_VERSION.
        builder.version = 1;
        builder.iconRes = R.drawable.icon_privacy_launcher;
        builder.welcomeRes = R.string.splash_privacy_welcome;
        builder.tipRes = R.string.splash_privacy_tip;
        builder.permissionItems = new SplashPrivacy.PermissionItem[]{new SplashPrivacy.PermissionItem(
                R.drawable.icon_splash_privacy_storage, R.string.splash_privacy_group_phone_title, R.string.splash_privacy_group_phone_des)};
        builder.onResult = agreed -> calls.add("result " + agreed);
        builder.onPreload = none -> calls.add("preload");
        builder.onAgreementClick = view -> { calls.add("agreement"); return null; };
        builder.onPolicyClick = view -> { calls.add("policy"); return null; };
        SplashPrivacy.dialog = new SplashPrivacy.SplashPrivacyDialog(new SplashPrivacy.PrivacyConfig(builder, null));
        return SplashPrivacy.dialog;
    }

    @Test
    public void showsLinksAndAgreeingKeepsTheVersion() {
        SplashPrivacy.SplashPrivacyDialog dialog = show();
        // Preload has already run once the dialog is built, before any click.
        assertEquals("[preload]", calls.toString());
        assertEquals("Welcome to Cleaner", ((TextView) dialog.view.findViewById(R.id.privacy_welcome)).getText().toString());
        assertEquals(1, ((LinearLayout) dialog.view.findViewById(R.id.privacy_permissions)).getChildCount());
        TextView tip = dialog.view.findViewById(R.id.privacy_tip);
        Spanned text = (Spanned) tip.getText();
        // Clicking every clickable span in the tip fires the link callbacks; the logged order
        // shows the agreement link comes before the policy link.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(tip);
        }
        assertEquals("[preload, agreement, policy]", calls.toString());
        PrivacyLinkSpanFirst agreement = text.getSpans(0, text.length(), PrivacyLinkSpanFirst.class)[0];
        // The first PrivacyLinkSpanFirst covers exactly the words "User Agreement".
        assertEquals("User Agreement", text.subSequence(text.getSpanStart(agreement), text.getSpanEnd(agreement)).toString());
        TextPaint paint = new TextPaint();
        // updateDrawState gives the link the privacy_link color and removes the underline.
        agreement.updateDrawState(paint);
        assertEquals(page.getColor(R.color.privacy_link), paint.getColor());
        assertFalse(paint.isUnderlineText());

        dialog.view.findViewById(R.id.privacy_agree).performClick();
        // Agreeing stores version 1 in the "app" preferences and reports result true as the fourth
        // call.
        assertEquals(1, Prefs.getInt(SplashPrivacy.KEY_ACCEPTED_VERSION, 0, "app"));
        assertEquals("result true", calls.get(3));
        // release removes the view from the container and clears the static dialog.
        SplashPrivacy.release();
        assertEquals(0, container.getChildCount());
        assertNull(SplashPrivacy.dialog);
    }

    @Test
    public void decliningClosesThePage() {
        SplashPrivacy.SplashPrivacyDialog dialog = show();
        assertSame(container, dialog.view.getParent());
        // Declining finishes the activity and removes the view, but it stores no version and makes
        // no result call.
        dialog.view.findViewById(R.id.privacy_disagree).performClick();
        assertTrue(page.isFinishing());
        assertEquals(0, container.getChildCount());
        assertEquals(0, Prefs.getInt(SplashPrivacy.KEY_ACCEPTED_VERSION, 0, "app"));
        assertEquals("[preload]", calls.toString());
    }
}
