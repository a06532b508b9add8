/*
 * Builds the "mine" tab: onCreateView inflates the layout in its logged-out form and routes the
 * clickable views to onClick, which mostly logs a StatsTracker event under "mine" and then opens
 * the matching screen, browser page or sign-in. The update branch drives an UpdateChecker held in
 * a field. onClick marks a check as running, shows the checker's loading dialog and posts its
 * checkRunnable on MainHandler. onDestroy removes that runnable and unregisters the checker's
 * receiver. The tab_show event depends on two flags, resumed (set by onResume and onPause) and
 * tabVisible (set by setUserVisibleHint), and is logged by whichever callback makes both true.
 */
package com.galneto.cleaner.home.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.app.activity.AppDownloadActivity;
import com.galneto.cleaner.business.setting.AccountActivity;
import com.galneto.cleaner.business.setting.SettingActivity;
import com.galneto.cleaner.business.setting.WechatLoginActivity;
import com.galneto.cleaner.business.settings.activity.AboutUsActivity;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.talrobex.framework.base.BaseFragment;
import com.talrobex.function.feed.FeedBackWebActivity;

import base.app.AppContext;
import lib.framework.base.thread.MainHandler;
import lib.framework.core.util.ClickGuard;
import k.m.c.q.DeviceInfo;
import lib.framework.function.stats.StatsTracker;
import k.m.d.s.UpdateChecker;
import k.m.d.s.e.UpdateReceiver;
import k.m.d.u.UpdateDialog;
import lib.framework.base.util.CommonUtils;

/**
 * 《我的》Tab 页
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both page URLs are built once, when the class is initialised, and carry the absolute value
     * of DeviceInfo.getDeviceId() as the k query parameter.
     */
    public static final String userAgreementUrl = "http://api.cleaner.example/cms/clear/mrqlgj/page/yhxy.html?k=" + Math.abs(DeviceInfo.getDeviceId());
    public static final String privacyPolicyUrl = "http://api.cleaner.example/cms/clear/mrqlgj/page/cpxy.html?k=" + Math.abs(DeviceInfo.getDeviceId());
    /**
     * Read by the check-update branch of onClick and by onDestroy, which only touches it when it
     * is non-null.
     */
    public UpdateChecker updateChecker;
    /**
     * tabVisible and resumed together gate the tab_show event: it is logged only while both are
     * true, by whichever of setUserVisibleHint or onResume sets the second one.
     */
    public boolean tabVisible = false;
    public boolean resumed = false;
    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any event is logged or any screen is opened.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            //设置
            case R.id.setting_entrance:
                StatsTracker.getInstance().trackEvent("mine", "set");
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            //下载管理
            case R.id.download_manager:
                StatsTracker.getInstance().trackEvent("mine", "download");
                startActivity(new Intent(activity, AppDownloadActivity.class));
                break;
            //关于我们
            case R.id.about_us:
                StatsTracker.getInstance().trackEvent("mine", "us");
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.tv_check_update: {
                //检查更新
                StatsTracker.getInstance().trackEvent("mine", "update");
                if (updateChecker == null) {
                    new UpdateChecker();
                    throw null;
                }
                // When offline, a toast is shown and the branch stops before touching the checking
                // flag, so a later tap can still start a check.
                if (!CommonUtils.isNetworkConnected()) {
                    CommonUtils.showToast(com.talrobex.function.R.string.network_send_error);
                    break;
                }
                // The checker keeps the host activity so that its dialog can be created on it just
                // below.
                updateChecker.activity = activity;
                // compareAndSet lets only one check start: a tap while checking is already true
                // skips this whole block, so it neither shows the dialog again nor posts a second
                // runnable.
                if (updateChecker.checking.compareAndSet(false, true)) {
                    AsyncTask task = updateChecker.task;
                    // An earlier task, if any, is cancelled with interruption allowed and cleared
                    // before the new check starts.
                    if (task != null) {
                        task.cancel(true);
                        updateChecker.task = null;
                    }
                    // Dialog errors are only printed, so the delayed check below is still posted
                    // even when the dialog could not be shown.
                    try {
                        // The dialog is created on the first check and reused on later ones.
                        if (updateChecker.dialog == null) {
                            updateChecker.dialog = new UpdateDialog(updateChecker.activity);
                        }
                        UpdateDialog dialog = updateChecker.dialog;
                        String message = AppContext.context.getResources().getString(com.talrobex.function.R.string.update_checking);
                        dialog.messageView.setText(message);
                        updateChecker.dialog.show();
                        updateChecker.dialog.startLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // checkRunnable runs on the main thread about 1000 ms later; onDestroy removes
                    // it if the fragment is destroyed first.
                    MainHandler.handler.postDelayed(updateChecker.checkRunnable, 1000L);
                }
                break;
            }
            //用户协议
            case R.id.user_agreement:
                // Both agreement entries log the same "policy" event, so stats cannot tell them
                // apart.
                StatsTracker.getInstance().trackEvent("mine", "policy");
                startActivity(TalrobexBrowserActivity.createIntent(userAgreementUrl));
                break;
            //隐私政策
            case R.id.user_agreement_privacy:
                StatsTracker.getInstance().trackEvent("mine", "policy");
                startActivity(TalrobexBrowserActivity.createIntent(privacyPolicyUrl));
                break;
            //意见反馈
            case R.id.tv_feedback:
                StatsTracker.getInstance().trackEvent("mine", "feedback");
                startActivity(FeedBackWebActivity.createIntent(0, "http://www.cleaner.example/service/wap.html?from=mznqlds", "", "", ""));
                break;
            //管理账号
            case R.id.user_account:
                // The account and sign-in entries open their screens without logging a stats
                // event.
                startActivity(new Intent(getContext(), AccountActivity.class));
                break;
            //未登录
            case R.id.user_unlogin_go:
            case R.id.user_unlogin_tip:
                // Request code 1366 identifies this sign-in in the activity-result callback. With
                // no break, control falls into default, which only breaks.
                startActivityForResult(new Intent(getContext(), WechatLoginActivity.class), 1366);

            default:
                break;

        }
    }


    /**
     * Every view is inflated in its logged-out state. The login block, account entry and update
     * entry are hidden; the sign-in views start the WeChat sign-in.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        root.findViewById(R.id.setting_entrance).setOnClickListener(this);
        root.findViewById(R.id.download_manager).setOnClickListener(this);
        root.findViewById(R.id.about_us).setOnClickListener(this);
        root.findViewById(R.id.tv_feedback).setOnClickListener(this);
        root.findViewById(R.id.user_agreement).setOnClickListener(this);
        root.findViewById(R.id.user_agreement_privacy).setOnClickListener(this);
        ImageView userAvatar = root.findViewById(R.id.user_avatar);
        TextView userNickname = root.findViewById(R.id.user_nickname);

        // 未登录
        TextView userUnLoginGo = root.findViewById(R.id.user_unlogin_go);
        TextView userUnLoginTip = root.findViewById(R.id.user_unlogin_tip);
        userUnLoginGo.setOnClickListener(this);
        userUnLoginTip.setOnClickListener(this);

        // 已登录
        TextView userAccount = root.findViewById(R.id.user_account);
        //未登录
        root.findViewById(R.id.login_ids).setVisibility(View.GONE);
        root.findViewById(R.id.user_account).setVisibility(View.GONE);
        root.findViewById(R.id.tv_check_update).setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending checkRunnable and unregistering the receiver from the application
        // context keeps neither running for a destroyed fragment.
        if (null != updateChecker) {
            UpdateReceiver receiver = updateChecker.receiver;
            if (receiver != null) {
                AppContext.context.unregisterReceiver(receiver.broadcastReceiver);
            }
            MainHandler.handler.removeCallbacks(updateChecker.checkRunnable);
        }
    }

    public static SettingsFragment newInstance() {
        // An empty Bundle is set, so getArguments() is non-null even though nothing is stored in
        // it.
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the check, so a later setUserVisibleHint(true) knows the page is already
        // resumed.
        resumed = true;
        if (tabVisible) {
            // tab可见时统计
            StatsTracker.getInstance().trackEvent("mine", "tab_show");
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tabVisible = isVisibleToUser;
        // Example: a resume while hidden logs nothing, and a later setUserVisibleHint(true) logs
        // once here; being visible first and then resuming logs once in onResume instead.
        if (resumed && isVisibleToUser) {
            // 页面可见重新统计
            StatsTracker.getInstance().trackEvent("mine", "tab_show");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag stops setUserVisibleHint from logging while the page is paused.
        resumed = false;
    }
}
