/*
 * Shows one trial task passed in as JSON and drives it with a single button. The button claims the
 * coins when allowed, otherwise opens a wake task's app, otherwise shows the download dialog. The
 * task object is the shared state: onClick and the dialog's install receiver change its flags, and
 * showState redraws the button from them after each click and each dialog dismissal. Going back
 * returns those flags as RESULT_OK extras.
 */
package com.galneto.cleaner.business.playapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.playapp.dialog.RedDownloadDialog;
import com.google.gson.Gson;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import kit.app.main.feature.money.task.MoneyStore;
import modules.framework.base.item.TaskItem;
import modules.framework.core.image.loader.request.ImageRequest;

/**
 * The page of one trial task, opened by the list for request 1000: the app, its texts, the rules
 * and one button that follows the task's state (download the app in RedDownloadDialog, open the
 * app of a wake task, receive the task's coins once, claimed). Leaving the page answers RESULT_OK
 * with the task's state, which the list takes for its row.
 */
public class TrialTaskDetailActivity extends BaseFrameActivity implements View.OnClickListener, DialogInterface.OnDismissListener {
    public TaskItem task;
    public String description;
    public Button button;

    /**
     * The task travels as a Gson JSON string, and the page parses its own new object from it.
     * Changes made in the page therefore reach the caller only through the result extras.
     */
    public static Intent createIntent(Context context, TaskItem task, String description) {
        Intent intent = new Intent(context, TrialTaskDetailActivity.class);
        intent.putExtra("extra_task", new Gson().toJson(task));
        intent.putExtra("extra_description", description);
        return intent;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        statusBarEnabled = false;
        context = this;
        setContentView(R.layout.activity_trial_task_detail);
        applyStatusBarColor(R.color.make_money_bg);
        task = new Gson().fromJson(getIntent().getStringExtra("extra_task"), TaskItem.class);
        description = getIntent().getStringExtra("extra_description");
        NaviBar naviBar = findViewById(R.id.nb_trial_task_detail);
        naviBar.setListener(new NaviBar.OnNaviClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
        ImageRequest request = new ImageRequest(context);
        // The launcher icon is shown while the image loads and if it fails.
        request.url = task.icon.url;
        request.placeholderRes = R.mipmap.ic_launcher;
        request.errorRes = R.mipmap.ic_launcher;
        request.into((ImageView) findViewById(R.id.iv_trial_task_detail_icon));
        ((TextView) findViewById(R.id.tv_trial_task_detail_title)).setText(task.title);
        ((TextView) findViewById(R.id.tv_trial_task_detail_content)).setText(task.content);
        ((TextView) findViewById(R.id.tv_trial_task_detail_rules)).setText(description);
        button = findViewById(R.id.bt_trial_task_detail);
        button.setOnClickListener(this);
        showState();
    }

    /**
     * Shows the button of the task's state.
     */
    public void showState() {
        // Disabling the button once the task is received stops the claim branch in onClick from
        // running again.
        button.setEnabled(!task.received);
        button.setBackgroundResource(task.received ? R.drawable.make_money_item_button_bg_gray : R.drawable.make_money_item_button_bg_red);
        // The checks run in order: received first, then canReceiveCoins, then the wake check. So a
        // wake task whose app has been opened shows the receive label with its coin count.
        if (task.received) {
            button.setText(R.string.trial_task_claimed);
        } else if (task.canReceiveCoins) {
            button.setText(getString(R.string.trial_task_receive, task.coin));
        } else if (task.isWakeTask()) {
            button.setText(R.string.trial_task_open);
        } else {
            button.setText(R.string.trial_task_download);
        }
    }

    @Override
    public void onClick(View v) {
        // These branches follow the same order as showState, so the label shown always matches
        // what a tap does.
        if (task.canReceiveCoins) {
            MoneyStore.claimTrial(task.id, task.coin);
            task.received = true;
        } else if (task.isWakeTask()) {
            // The deep link comes from the first resource, so the list needs at least one entry.
            // If no activity handles the link, startActivity throws ActivityNotFoundException. The
            // task becomes receivable as soon as the link is started.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(task.resources.get(0).deeplink)));
            task.canReceiveCoins = true;
        } else {
            // the dialog's install receiver marks the task installed and able to receive, then closes
            RedDownloadDialog dialog = new RedDownloadDialog(this, task, description);
            // Redrawing on dismiss picks up the installed and canReceiveCoins flags set by the
            // dialog's receiver.
            dialog.setOnDismissListener(this);
            dialog.show();
        }
        // In the dialog branch this runs while the dialog is still open and the flags are
        // unchanged, so the label only changes on dismissal.
        showState();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showState();
    }

    @Override
    public void onBackPressed() {
        // The navi bar's back arrow also comes through here, so both ways out report the same
        // flags. The result is set before super finishes the page.
        Intent data = new Intent();
        data.putExtra("is_received", task.received);
        data.putExtra("is_installed", task.installed);
        data.putExtra("is_can_receive_lu_coins", task.canReceiveCoins);
        data.putExtra("already_install_invented", task.alreadyInstallInvented);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
