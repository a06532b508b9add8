/*
 * Shows and clears other apps' notifications through MessageBoxService, whose static connected
 * field decides each state: null means there is no listener access. onResume rebuilds the page
 * each time the user returns, so coming back from the access setting shows the list at once. A tap
 * either opens the listener settings, or cancels each clearable notification, records the use and
 * hands the count to the result page as type 4.
 */
package com.galneto.cleaner.business.activity;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.result.CleanResultActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import java.util.List;

import base.app.AppContext;
import lib.cleaner.app.module.ad.AdRegistry;
import lib.cleaner.app.module.common.util.StatsKeys;
import lib.framework.function.stats.StatsTracker;

/**
 * The message box: gathers the other apps' notifications (through MessageBoxService) and clears
 * them in one tap, then the result page (type 4) shows how many. Without notification access it
 * asks for it first and its button opens that setting.
 */
public class MessageBoxOpenActivity extends BaseFrameActivity implements View.OnClickListener {
    public TextView statusText;
    public TextView detailText;
    public Button button;

    /**
     * NEW_TASK lets this start from the application context rather than from an activity.
     */
    public static Intent createIntent() {
        return new Intent(AppContext.context, MessageBoxOpenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_clean);
        NaviBar naviBar = findViewById(R.id.naviBar);
        naviBar.setTitle(getString(R.string.message_box));
        naviBar.setListener(new NaviBar.OnNaviClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        statusText = findViewById(R.id.tv_clean_status);
        detailText = findViewById(R.id.tv_clean_detail);
        button = findViewById(R.id.btn_clean);
        button.setOnClickListener(this);
        // Asks the ad registry to preload the result page's back ad before the clean.
        AdRegistry.Holder.INSTANCE.preload("notification_clean_result_back_ad");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, since access can be granted or revoked while the user is away
        // in settings.
        MessageBoxService service = MessageBoxService.connected;
        if (service == null) {
            statusText.setText(R.string.message_box_need_access);
            detailText.setText(R.string.message_box_access_desc);
            button.setText(R.string.message_box_open);
            return;
        }
        List<StatusBarNotification> list = service.clearable();
        statusText.setText(getString(R.string.message_box_count, list.size()));
        StringBuilder detail = new StringBuilder();
        for (StatusBarNotification sbn : list) {
            CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            // A notification without a title still gets its package line, with nothing after the
            // colon.
            detail.append(sbn.getPackageName()).append(": ").append(title == null ? "" : title).append('\n');
        }
        // trim drops the last newline; an empty list leaves the detail blank.
        detailText.setText(detail.toString().trim());
        button.setText(R.string.message_box_clear);
    }

    @Override
    public void onClick(View v) {
        MessageBoxService service = MessageBoxService.connected;
        if (service == null) {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            return;
        }
        // The list is read again at the tap, so notifications posted after the page was shown are
        // also cleared and counted.
        List<StatusBarNotification> list = service.clearable();
        for (StatusBarNotification sbn : list) {
            service.cancelNotification(sbn.getKey());
        }
        StatsKeys.recordUse(4);
        StatsTracker.getInstance().record("notification_clean", "clean_done");
        // The count is the number of cancels requested, which is the size of that fresh list.
        startActivity(new Intent(this, CleanResultActivity.class).putExtra("extra_page_type", 4)
                .putExtra("extra_clean_count", list.size()));
        // Finishing takes the box off the back stack, so going back from the result page skips it.
        finish();
    }
}
