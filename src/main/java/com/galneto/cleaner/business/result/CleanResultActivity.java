/*
 * Shows the result screen for the clean, boost, cooling and related functions, driven by the
 * integer page type read from the launch intent. onActivityCreate wires the title bar, list,
 * presenter, adapter, web view and ad manager, and fills the shared resultItems list. onResume
 * prunes items and starts ad loading, and onItemClick launches the tapped item. Leaving goes
 * through onBackPressed: it either plays an exit ad through CleanProcessAdActivity and finishes in
 * onActivityResult, or shows a function guide and finishes at once. onDestroy releases the web
 * view, presenter timer and ad loaders.
 */
package com.galneto.cleaner.business.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.app.R;
import com.galneto.cleaner.business.ad.CleanProcessAdActivity;
import com.galneto.cleaner.business.clean.DeepClearActivity;
import com.galneto.cleaner.business.lockscreen.consecutivescroller.ConsecutiveScrollerLayout;
import com.galneto.cleaner.business.lockscreen.web.CustomWebView;
import com.galneto.cleaner.business.result.adapter.ResultListAdapter;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.statist.GuideStatistBean;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.download.mgr.ApkDownloadMgr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lib.cleaner.app.config.remote.ConfigManager;
import lib.cleaner.app.module.ad.AdRegistry;
import lib.cleaner.app.module.ad.ExitAdDialog;
import lib.cleaner.app.module.common.util.ListUtils;
import lib.cleaner.app.module.common.util.StatsKeys;
import lib.cleaner.app.module.result.NaviBarListener;
import lib.cleaner.app.module.result.ScrollStateListener;
import lib.cleaner.app.module.result.VerticalScrollListener;
import lib.cleaner.app.module.result.WebViewListener;
import lib.cleaner.app.module.result.list.BannerAdCallback;
import lib.cleaner.app.module.result.list.CancelDownloadClick;
import lib.cleaner.app.module.result.list.ContinueDownloadClick;
import lib.cleaner.app.module.result.list.FeedAdCallback;
import lib.cleaner.app.module.result.list.HeaderItem;
import lib.cleaner.app.module.result.list.IntentFactory;
import lib.cleaner.app.module.result.list.ItemFilter;
import lib.cleaner.app.module.result.list.ResultAdManager;
import lib.cleaner.app.module.result.list.ResultDataHolder;
import lib.cleaner.app.module.result.list.ResultItem;
import lib.cleaner.app.module.result.list.web.UrlProvider;
import lib.cleaner.app.module.result.presenter.ResultPresenter;
import lib.cleaner.app.module.result.presenter.ResultPresenterImpl;
import lib.cleaner.app.module.speed.state.OneKeySpeedHelper;
import lib.cleaner.app.module.task.bus.TaskBus;
import lib.cleaner.app.module.widget.dialog.DialogBuilder;
import lib.cleaner.app.scroll.ScrollStats;
import lib.cleaner.app.scroll.ScrollTracker;
import lib.framework.base.util.CommonUtils;
import lib.framework.base.prefs.Prefs;
import lib.framework.base.statist.GuideStatistRecorder;
import lib.framework.base.thread.MainHandler;
import lib.framework.core.util.ClickGuard;
import lib.framework.core.util.callback.Callback;
import lib.framework.base.tools.log.PushLog;
import lib.framework.function.feature.cooling.CoolingStatus;
import lib.framework.function.stats.StatsTracker;
import lib.support.runtime.init.InitHelper;
import base.app.AppContext;

/**
 * 清理结果页
 */
public class CleanResultActivity extends BaseFrameActivity implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        AdRegistry.AdListener {

    /**
     * Launch extras, kept after creation because the exit callback writes next-page and ad keys
     * into them and then forwards the same bundle to the ad activity and guide screens.
     */
    public Bundle intentExtras;
    // 此页面类型
    public int pageType;
    /**
     * Backing list handed to ResultListAdapter, so changes here show up only after the adapter is
     * notified; index 0 holds a HeaderItem whenever the list is non-empty.
     */
    public final List<ResultItem> resultItems = new ArrayList<>();
    public NaviBar naviBar;
    public RecyclerView resultListView;
    public ResultListAdapter resultAdapter;
    public ResultPresenter resultPresenter;
    public ConsecutiveScrollerLayout scrollerLayout;
    public CustomWebView customWebView;
    public ResultAdManager adManager;

    public ExitAdDialog exitAdDialog;
    /**
     * Exit-ad position chosen from pageType at the end of onActivityCreate; a page type with no
     * mapping leaves it null.
     */
    public String adPosition;

    /**
     * Consumed once in onResume: when true and a URL was loaded, the web view reloads and the flag
     * is cleared.
     */
    public boolean webNeedsReload = false;
    /**
     * Set only when UrlProvider returns a non-empty URL, so onResume never reloads a web view that
     * was never loaded.
     */
    public boolean hasWebUrl = false;
    public boolean pageScrolled = false;

    /**
     * Receives the task-bus result for the action named in the launch extras and turns it into a
     * toast.
     */
    public static class TaskFinishCallback implements Callback {
        /**
         * Held weakly so a registration on the task bus does not keep a destroyed activity alive.
         */
        public final WeakReference<CleanResultActivity> activityRef;

        public TaskFinishCallback(CleanResultActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Object onResult(Object result, Object extra) {
            // result must be a non-null Boolean, because the if below unboxes it; extra is only
            // read as the failure text.
            Boolean success = (Boolean) result;
            String message = (String) extra;
            // The toast appears only while the activity is still reachable; after collection the
            // callback does nothing and returns null.
            if (activityRef.get() != null) {
                if (success) {
                    CommonUtils.showToast(R.string.mm_task_finished);
                } else {
                    CommonUtils.showToastText(message);
                }
            }
            return null;
        }
    }

    @Override
    public void onActivityCreate(Bundle bundle) {
        // Turns the base status-bar handling off before the layout is set.
        statusBarEnabled = false;
        context = this;
        setContentView(R.layout.activity_clean_result);
        this.intentExtras = getIntent().getExtras();
        // Without extras there is nothing to describe, so the page closes immediately and none of
        // the later setup runs.
        if (this.intentExtras == null) {
            finish();
            return;
        }
        // -1 marks a missing page type: the page closes the same way, before any view setup.
        this.pageType = getIntent().getIntExtra("extra_page_type", -1);
        if (this.pageType == -1) {
            finish();
            return;
        }

        // An empty or absent action skips registration, so no task-finished toast can appear for
        // this page.
        String taskAction = intentExtras.getString("extra_task_action");
        if (!TextUtils.isEmpty(taskAction)) {
            TaskBus.Holder.INSTANCE.register(taskAction, new TaskFinishCallback(this));
        }

        // 统计展示结果页
        StatsTracker.getInstance().record(StatsKeys.eventName(pageType, false), "result_show");
        // Records two show events before any view work: one under the page's plain event name and
        // one under its alternate name.
        StatsTracker.getInstance().record(StatsKeys.eventName(pageType, true), "result_page_show");

        naviBar = findViewById(R.id.naviBar);
        // Page type 6, titled with the cooling string below, swaps the right button for the
        // cooling settings icon.
        if (pageType == 6) {
            naviBar.setRightBtnBgResource(R.drawable.cool_setting_icon);
        }
        // During the first-run clean guide the title bar is hidden, and page types 1, 5 and 6
        // record a first-visit event; other types record nothing extra.
        if (this.intentExtras.getBoolean("extra_clean_guide", false)) {
            naviBar.setVisibility(View.GONE);
            switch (pageType) {
                case 1:
                    StatsTracker.getInstance().record("frist", "clean_result");
                    break;

                case 5:
                    StatsTracker.getInstance().record("frist", "speed_result");
                    break;

                case 6:
                    StatsTracker.getInstance().record("frist", "cooling_result");
                    break;

                default:
                    break;
            }
        }
        // Each known page type sets its own title; unknown types keep whatever title the layout
        // provides.
        switch (pageType) {
            case 1:
                naviBar.setTitle(getString(R.string.function_clean_full));
                break;
            case 5:
                naviBar.setTitle(getString(R.string.function_boost_phone));
                break;
            case 6:
                naviBar.setTitle(getString(R.string.function_cooling));
                break;
            case 7:
                naviBar.setTitle(getString(R.string.function_deep_speed));
                break;
            case 11:
                naviBar.setTitle(getString(R.string.function_fast_trash_clean));
                break;
            case 3:
                naviBar.setTitle(getString(R.string.function_wx));
                break;
            case 2:
                naviBar.setTitle(getString(R.string.function_qq));
                break;
            case 4:
                naviBar.setTitle(getString(R.string.function_push));
                break;
            case 14:
                naviBar.setTitle(getString(R.string.clear_sdk_repeatfile_title));
                break;
            case 15:
                naviBar.setTitle(getString(R.string.installation_package_cleanup_title));
                break;
            case 16:
                naviBar.setTitle(getString(R.string.one_key_power_saving));
                break;
            default:
                break;
        }
        naviBar.setListener(new NaviBarListener(this));

        scrollerLayout = findViewById(R.id.csl_layout);
        resultListView = findViewById(R.id.result_list_view);
        customWebView = findViewById(R.id.custom_view);
        customWebView.setListener(new WebViewListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultListView.setLayoutManager(layoutManager);
        // The presenter builds the header view that is added to the adapter next, so it must exist
        // before addHeaderView.
        resultPresenter = new ResultPresenterImpl(this, resultListView, pageType, intentExtras);
        resultAdapter = new ResultListAdapter(this, resultItems, pageType);
        resultAdapter.bindToRecyclerView(resultListView);
        resultAdapter.addHeaderView(resultPresenter.headerView);
        resultAdapter.loadMoreListener = this;
        // 关闭加载更多
        final int oldLoadMoreCount = resultAdapter.getLoadMoreViewCount();
        resultAdapter.loadMoreEnable = false;
        final int newLoadMoreCount = resultAdapter.getLoadMoreViewCount();
        if (oldLoadMoreCount == 1) {
            if (newLoadMoreCount == 0) {
                resultAdapter.notifyItemRemoved(resultAdapter.getLoadMoreViewPosition());
            }
        } else if (newLoadMoreCount == 1) {
            resultAdapter.loadMoreView.status = 1;
            resultAdapter.notifyItemInserted(resultAdapter.getLoadMoreViewPosition());
        }
        // ScrollTracker feeds list scroll positions into a fresh ScrollStats and reports state
        // changes to ScrollStateListener.
        final ScrollStats stats = new ScrollStats();
        resultListView.addOnScrollListener(new ScrollTracker(stats, layoutManager, new ScrollStateListener(this)));

        scrollerLayout.setOnVerticalScrollChangeListener(new VerticalScrollListener(this));
        // Ensures the shared runtime is initialised before the data holder and default item
        // factory are used.
        InitHelper.ensureInit();

        final ResultDataHolder dataHolder = ResultDataHolder.getInstance();
        final List<ResultItem> cachedItems = dataHolder.items;
        // Prefers the items cached in ResultDataHolder and falls back to defaults for this page
        // type only when the cache is null; either source is passed through ItemFilter. An empty
        // cached list is not replaced by defaults.
        final List<ResultItem> items = ListUtils.filter(
                cachedItems == null ? IntentFactory.loadDefaultItems(AppContext.context, pageType) : cachedItems,
                new ItemFilter(dataHolder));
        // The HeaderItem goes in at index 0 only when at least one item survives filtering, so an
        // empty result leaves the list empty apart from the adapter's header view.
        if (!ListUtils.isEmpty(items)) {
            resultItems.addAll(items);
            resultItems.add(0, new HeaderItem());
        }
        // Always notifies, even when nothing was added, so the header and load-more changes above
        // are drawn.
        resultAdapter.notifyDataSetChanged();

        adManager = new ResultAdManager(this, resultAdapter, pageType);
        // Pages with a web URL load it into the embedded web view right away; others leave it
        // unloaded.
        final String url = UrlProvider.urlFor(pageType);
        if (!TextUtils.isEmpty(url)) {
            hasWebUrl = true;
            customWebView.innerWebView.loadUrl(url);
        }
        // The exit path clears the next page name, adds the ad position and a "quit" stats prefix,
        // and opens the process-ad screen with request code 65296, which onActivityResult waits
        // for.
        exitAdDialog = new ExitAdDialog(this, new ExitAdDialog.Callback() {
            @Override
            public void onExit() {
                intentExtras.putString("extra_next_page_name", "");
                intentExtras.putString("extra_process_ad_pos", adPosition);
                intentExtras.putString("extra_stat_prefix", "quit");
                startActivityForResult(CleanProcessAdActivity.createIntent(CleanResultActivity.this, intentExtras), 65296);
            }
        });
        // Maps each page type that has a title to its own back-ad position key; types missing here
        // get null from get().
        SparseArray<String> posMappings = new SparseArray<>();
        posMappings.put(11, "fast_trash_clean_result_back_ad");
        posMappings.put(1, "trash_clean_result_back_ad");
        posMappings.put(5, "phone_boost_result_back_ad");
        posMappings.put(6, "cooling_result_back_ad");
        posMappings.put(3, "wx_clean_result_back_ad");
        posMappings.put(2, "qq_clean_result_back_ad");
        posMappings.put(14, "repeat_file_result_back_ad");
        posMappings.put(15, "apk_clean_result_back_ad");
        posMappings.put(7, "deep_clean_result_back_ad");
        posMappings.put(4, "notification_clean_result_back_ad");
        posMappings.put(16, "power_saving_result_back_ad");
        adPosition = posMappings.get(pageType);
        // Registers this activity as the listener for that position; onAdLoadSuccess is its
        // callback and onDestroy unregisters it.
        AdRegistry.Holder.INSTANCE.register(this, adPosition, this);
    }

    @Override
    public void onAdLoadSuccess() {
        // Marks the ad as loaded so a later back press skips the dialog. If the dialog is already
        // showing and waiting, its timer is cancelled, it is dismissed and the exit flow starts
        // immediately.
        final ExitAdDialog dialog = this.exitAdDialog;
        dialog.adLoaded = true;
        if (dialog.waitingForAd) {
            dialog.timer.cancel();
            dialog.dismiss();
            dialog.callback.onExit();
        }
    }

    /**
     * 判断是否显示引导
     * 引导类型: 10003 加速, 10002 降温, 10004 通知栏清理
     */
    public final void showGuideIfNeeded() {
        // Use counts for page types 5 (speed) and 6 (cooling) drive every branch below.
        final int speedCount = StatsKeys.useCount(5);
        final int coolingCount = StatsKeys.useCount(6);
        // Branch order sets priority: a guided clean on page type 1 always leads to the speed
        // guide, and a first speed use with no cooling use leads to the cooling guide. Both skip
        // the daily limit.
        if (intentExtras.getBoolean("extra_clean_guide", false) && (pageType == 1)) {
            PushLog.log("clean_tag", "清理是在引导过程中,展示加速引导");
            //清理是在引导过程中,展示加速
            FunctionGuideActivity.start(this, 10003, intentExtras);
        } else if (speedCount == 1 && coolingCount == 0) {
            // 第一次使用加速功能后展示降温引导
            PushLog.log("clean_tag", "第一次使用加速功能后,展示降温引导");
            FunctionGuideActivity.start(this, 10002, intentExtras);
        } else {
            // 判断每天最大展示次数
            final int functionGuideMaxShowTimes = ConfigManager.config().optInt("function_guide_max_count_in_one_day", 0);
            final int currentDayForYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            // The saved value packs the count and the day as count * 1000 + day of year. For
            // example, 2045 means day 45 with 2 showings; on day 46 the count resets to 0.
            final int saveDate = Prefs.getInt("sp_key_function_guide_time", 0);
            final int saveDayForYear = saveDate % 1000;
            int showTimes = saveDate / 1000;
            if (saveDayForYear != currentDayForYear) {
                //不等同一天，累计值清零
                showTimes = 0;
            }
            if (showTimes >= functionGuideMaxShowTimes) {
                return;
            }
            // A user who has never used either feature is sent to the speed guide.
            if (coolingCount == 0 && speedCount == 0) {
                PushLog.log("clean_tag", "从未使用过降温或加速 展示加速引导");
                FunctionGuideActivity.start(this, 10003, intentExtras);
                return;
            }
            // Ten-minute checks decide which feature the user has just used, and the guide points
            // to the other one.
            boolean speedUsedRecently = StatsKeys.usedWithinTenMinutes(5);
            boolean coolingUsedRecently = StatsKeys.usedWithinTenMinutes(6);
            if (speedUsedRecently || coolingUsedRecently) {
                PushLog.log("clean_tag", " 十分钟内使用过加速或降温");
                if (speedUsedRecently && !coolingUsedRecently) {
                    //十分钟内使用加速&&没有使用降温的时间,展示降温功能
                    PushLog.log("clean_tag", "     十分钟内使用过加速&&没有使用过降温  ->  展示降温");
                    FunctionGuideActivity.start(this, 10002, intentExtras);
                } else if (!speedUsedRecently && coolingUsedRecently) {
                    //十分钟内使用过降温&&没有使用过加速   ->  展示加速
                    PushLog.log("clean_tag", "     十分钟内使用过降温&&没有使用过加速   ->  展示加速");
                    FunctionGuideActivity.start(this, 10003, intentExtras);
                } else {
                    //十分钟内降温和加速 都使用过 -> 十分钟内是否使用过通知栏清理
                    PushLog.log("clean_tag", "     十分钟内降温和加速 都使用过 -> 十分钟内是否使用过通知栏清理");
                    // When both were used recently, the notification-clean guide is shown only if
                    // that feature was not also used within ten minutes; otherwise nothing is
                    // shown.
                    boolean notificationUsedRecently = StatsKeys.usedWithinTenMinutes(4);
                    if (!notificationUsedRecently) {
                        PushLog.log("clean_tag", "         十分钟内没有使用过通知栏清理 -> 展示通知栏");
                        FunctionGuideActivity.start(this, 10004, intentExtras);
                    } else {
                        PushLog.log("clean_tag", "         十分钟内使用过通知栏清理 -> 不展示插屏");
                    }
                }
            } else {
                PushLog.log("clean_tag", " 十分钟内没有使用过加速或降温");
                // With no recent use, whichever feature has a zero last-use value is promoted.
                // When both are non-zero, or both are zero, the one with the smaller value is
                // shown; for example speed 500 and cooling 300 gives 10002, and equal values give
                // 10003.
                final long speedTime = StatsKeys.lastUseTime(5);
                final long coolingTime = StatsKeys.lastUseTime(6);
                if (speedTime == 0 && coolingTime != 0) {
                    PushLog.log("clean_tag", "     使用过降温  ->  展示加速");
                    FunctionGuideActivity.start(this, 10003, intentExtras);
                } else if (speedTime != 0 && coolingTime == 0) {
                    PushLog.log("clean_tag", "     使用过加速  ->  展示降温");
                    FunctionGuideActivity.start(this, 10002, intentExtras);
                } else {
                    PushLog.log("clean_tag",
                            "     判断加速和降温哪个时间更久,展示时间久的那一个   boostUseDate=" + speedTime + "   coolingUseDate=" + coolingTime);
                    if (speedTime > coolingTime) {
                        FunctionGuideActivity.start(this, 10002, intentExtras);
                    } else {
                        FunctionGuideActivity.start(this, 10003, intentExtras);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions at or beyond the list size are ignored, and only items that are IntentFactory
        // instances react to taps.
        if (ListUtils.isEmpty(resultItems)) {
            return;
        }
        if (position < resultItems.size()) {
            final ResultItem clicked = resultItems.get(position);
            if (clicked instanceof IntentFactory) {
                final IntentFactory item = (IntentFactory) clicked;
                // A true result from ClickGuard drops the tap, so a quick double tap cannot start
                // two downloads or launches.
                if (ClickGuard.check()) {
                    return;
                }
                // Download items record a stats event named after the app, then follow one of
                // these paths: call start when the task is marked running; show a toast when
                // offline; show a toast and download in self-ads mode; download directly when the
                // URL is empty; otherwise ask first in a cancel or continue dialog.
                if (TextUtils.equals("download", item.type)) {
                    StatsTracker.getInstance().record(StatsKeys.pageEventName(pageType),
                            String.format(Locale.getDefault(), "download_%s", item.task.appName));
                    if (item.task.running) {
                        item.task.start();
                    } else {
                        if (!CommonUtils.isNetworkConnected()) {
                            CommonUtils.showToast(R.string.err_no_network);
                        } else if (CommonUtils.isSelfAdsMode()) {
                            CommonUtils.showToastText(AppContext.context.getString(R.string.click_self_ads_download_toast, item.task.appName));
                            ApkDownloadMgr.getInstance().download(item.task);
                        } else if (AppContext.isEmpty(item.task.downloadUrl)) {
                            ApkDownloadMgr.getInstance().download(item.task);
                        } else {
                            final DialogBuilder dialog = new DialogBuilder(this, 10);
                            dialog.setButtonClick(R.id.btn_left, new CancelDownloadClick(dialog));
                            dialog.setButtonClick(R.id.btn_right, new ContinueDownloadClick(dialog, item));
                            dialog.setTitle(R.string.dialog_tip);
                            dialog.setButtonText(R.id.btn_left, R.string.cancel_this_download);
                            dialog.setButtonText(R.id.btn_right, R.string.continue_download);
                            dialog.show();
                        }
                    }
                } else {
                    // Non-download taps record stats under a type-specific name; other types use
                    // the item's own event key.
                    if (TextUtils.equals("deeplink", item.type)) {
                        StatsTracker.getInstance().record(StatsKeys.pageEventName(pageType),
                                String.format(Locale.getDefault(), "deeplink_%s", item.target));
                    } else if (TextUtils.equals("open_browser", item.type)) {
                        StatsTracker.getInstance().record(StatsKeys.pageEventName(pageType),
                                String.format(Locale.getDefault(), "web_%s", item.target));
                    } else {
                        StatsTracker.getInstance().record(StatsKeys.eventName(pageType, false), item.eventKey);
                    }
                    Intent intent = null;
                    if (item.type != null) {
                        switch (item.type) {
                            case "open_browser":
                                // An item flagged to open directly goes to any app that handles
                                // ACTION_VIEW in a new task; otherwise the in-app browser opens
                                // the URL.
                                if (item.openDirectly) {
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(item.url));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                } else {
                                    intent = TalrobexBrowserActivity.createIntent(item.url);
                                }
                                break;
                            case "deeplink":
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
                                ListUtils.prepareIntent(intent);
                                // A deeplink that no installed activity can handle is dropped with
                                // an "open failed" toast instead of being started.
                                if (intent.resolveActivity(AppContext.context.getPackageManager()) == null) {
                                    intent = null;
                                    CommonUtils.showToast(R.string.open_fail);
                                }
                                break;

                            case "deep_clean":
                                intent = DeepClearActivity.createIntent();
                                break;

                            default:
                                // Any other type, including null handling inside the switch guard,
                                // gets its intent from IntentFactory; a null result launches
                                // nothing.
                                intent = IntentFactory.createIntent(item.type);
                                break;
                        }
                    }
                    if (intent != null) {
                        // Browser and deeplink launches keep this page open so the user can come
                        // back to it, while every other launch closes it. A launch that throws is
                        // printed and the page stays open.
                        try {
                            startActivity(intent);
                            if (!TextUtils.equals("open_browser", item.type)) {
                                if (!TextUtils.equals("deeplink", item.type)) {
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the embedded web view's history; the page is left only once the web
        // view cannot go back.
        if (customWebView != null && customWebView.innerWebView.canGoBack()) {
            customWebView.innerWebView.goBack();
            return;
        }

        final ExitAdDialog dialog = this.exitAdDialog;
        // When an exit ad is cached, the dialog is marked as waiting. An already loaded ad starts
        // the exit flow at once; otherwise the dialog shows until onAdLoadSuccess or its timer
        // ends the wait. Finishing then happens in onActivityResult.
        if (AdBridgeLoader.hasCache(adPosition)) {
            dialog.waitingForAd = true;
            if (dialog.adLoaded) {
                dialog.callback.onExit();
            } else {
                dialog.show();
            }
            return;
        }
        // Without a cached ad, the guide check runs with a cleared next-page name and the page
        // closes immediately.
        intentExtras.putString("extra_next_page_name", "");
        showGuideIfNeeded();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the web view so it stops loading and releases its resources with the activity.
        if (customWebView != null) {
            customWebView.innerWebView.destroy();
        }
        if (resultPresenter != null) {
            final ResultPresenterImpl presenter = (ResultPresenterImpl) resultPresenter;
            // Flags the presenter as destroyed and cancels its countdown, so the timer does not
            // tick against a dead screen.
            presenter.destroyed = true;
            final CountDownTimer timer = presenter.countDownTimer;
            if (timer != null) {
                timer.cancel();
                presenter.countDownTimer = null;
            }
        }
        if (adManager != null) {
            final ResultListAdapter adapter = adManager.adapter;
            if (adapter != null && !ListUtils.isEmpty(adapter.data)) {
                // Each list item gets destroy() before the adapter is detached, then both ad
                // loaders are destroyed and the manager is dropped so onResume-style work cannot
                // reuse it.
                for (ResultItem item : adapter.data) {
                    item.destroy();
                }
            }
            adManager.adapter = null;
            final AdBridgeLoader feedLoader = adManager.feedAdLoader;
            if (feedLoader != null) {
                feedLoader.onDestroy();
            }
            final AdBridgeLoader bannerLoader = adManager.bannerAdLoader;
            if (bannerLoader != null) {
                bannerLoader.onDestroy();
            }
            adManager = null;
        }
        // Balances the registration made in onActivityCreate for this activity's back-ad position.
        AdRegistry.Holder.INSTANCE.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page-show timestamp for the back-ad position on every resume, using elapsed
        // realtime.
        GuideStatistRecorder.getInstance().record(new GuideStatistBean("adshow_full", adPosition,
                "", "TIME_PAGE_SHOW", SystemClock.elapsedRealtime()));
        final ResultAdManager manager = this.adManager;
        if (manager != null) {
            final ResultListAdapter adapter = manager.adapter;
            if (adapter != null && !ListUtils.isEmpty(adapter.data)) {
                // Items for features that were just performed, cooling or one-key speed, are
                // removed when the user returns.
                if (CoolingStatus.isCooledRecently()) {
                    adapter.removeItem("cooling");
                }
                if (OneKeySpeedHelper.isRecentlySped()) {
                    adapter.removeItem("one_key_speed");
                }
                // 移除已安装应用的下载项
                if (!ListUtils.isEmpty(adapter.data)) {
                    // Walks backwards so removing by index never skips the next item; for example,
                    // removing index 3 of 5 leaves indices 0 to 2 still to visit, unchanged.
                    int index = adapter.data.size();
                    while (--index >= 0) {
                        final ResultItem resultItem = adapter.data.get(index);
                        if (!(resultItem instanceof IntentFactory)) {
                            continue;
                        }
                        final IntentFactory item = (IntentFactory) resultItem;
                        if ("download".equals(item.type) && CommonUtils.isAppInstalled(item.task.packageName)) {
                            adapter.data.remove(index);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // Each loader is built once and reused on later resumes. Both use the "result_banner"
            // position with the manager's page key; the feed loader asks for "feed" types, and the
            // banner loader leaves types unset.
            if (manager.feedAdLoader == null) {
                final Activity hostActivity = manager.activity;
                final String pageKey = manager.pageKey;
                final String[] adTypes = {"feed"};
                final FeedAdCallback callback = new FeedAdCallback(manager);
                // Falls back to the application context when the manager holds no activity.
                final Context context = hostActivity == null ? AppContext.context : hostActivity;
                final AdBridgeLoader loader = new AdBridgeLoader();
                loader.listener = callback;
                loader.activity = hostActivity;
                loader.context = context;
                loader.pos = "result_banner";
                loader.container = null;
                loader.autoLoad = true;
                loader.autoShow = true;
                loader.showListener = null;
                loader.expressWidth = -1.0F;
                loader.statPage = "result";
                loader.statKey = pageKey;
                loader.adTypes = adTypes;
                loader.useCache = true;
                loader.positionSuffix = null;
                loader.cachedResult = null;
                loader.tag = null;
                manager.feedAdLoader = loader;
            }
            if (manager.bannerAdLoader == null) {
                final Activity hostActivity = manager.activity;
                final String pageKey = manager.pageKey;
                final BannerAdCallback callback = new BannerAdCallback(manager);
                final Context context = hostActivity == null ? AppContext.context : hostActivity;
                final AdBridgeLoader loader = new AdBridgeLoader();
                loader.listener = callback;
                loader.activity = hostActivity;
                loader.context = context;
                loader.pos = "result_banner";
                loader.container = null;
                loader.autoLoad = true;
                loader.autoShow = true;
                loader.showListener = null;
                loader.expressWidth = -1.0F;
                loader.statPage = "result";
                loader.statKey = pageKey;
                loader.adTypes = null;
                loader.useCache = true;
                loader.positionSuffix = null;
                loader.cachedResult = null;
                loader.tag = null;
                manager.bannerAdLoader = loader;
            }
            // Loaders are posted to the main handler on every resume, but only for the ad kinds
            // the manager has enabled.
            if (manager.feedAdEnabled) {
                MainHandler.submit(manager.feedAdLoader);
            }
            if (manager.bannerAdEnabled) {
                MainHandler.submit(manager.bannerAdLoader);
            }
        }
        // Reloads the web page once per request, and only when a URL was actually loaded at
        // creation.
        if (hasWebUrl && webNeedsReload) {
            final CustomWebView webView = this.customWebView;
            if (webView != null) {
                webNeedsReload = false;
                webView.innerWebView.reload();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 65296 is the request code used by the exit-ad callback; returning from that screen runs
        // the guide check and closes this page.
        if (requestCode == 65296) {
            showGuideIfNeeded();
            finish();
        }
    }

    /**
     * Nothing is appended here; the list is filled once in onActivityCreate and only pruned in
     * onResume.
     */
    @Override
    public void onLoadMoreRequested() {
    }
}
