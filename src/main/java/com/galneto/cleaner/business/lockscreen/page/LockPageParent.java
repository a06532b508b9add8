/*
 * Shows the lock-screen ad page over the keyguard. On creation it fetches the lock-screen ad entry
 * from AdManager and finishes at once if there is none. Otherwise it cancels that entry's pending
 * preload, pauses the home ad's preload, sets up the window, binds the layout views into the
 * BaseLockActivity subclass and attaches one or two AdBridgeLoader banners as lifecycle observers.
 * On destroy it queues a new lock-screen preload, reports how long the page lived and resumes the
 * home preload. onBackPressed and onDestroy both call closePage, and the closed flag makes the
 * close event fire only once.
 */
package com.galneto.cleaner.business.lockscreen.page;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.framework.base.BaseFrameActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.Future;

import shared.cleaner.app.CloseReason;
import shared.cleaner.app.business.lockscreen.page.ContentListener;
import shared.cleaner.app.business.lockscreen.page.DismissReceiver;
import shared.cleaner.app.business.lockscreen.page.LockAdListener;
import shared.cleaner.app.business.lockscreen.page.VerticalScrollListener;
import app.base.ad.data.AdResult;
import shared.framework.common.util.CloseReporter;
import lib.framework.base.tools.log.PushLog;
import shared.framework.core.reflect.ReflectUtil;
import shared.framework.core.ads.AdManager;
import shared.framework.core.ads.lock.LockAd;
import shared.framework.core.ads.lock.PreloadRunnable;
import shared.framework.core.page.SafePage;
import lib.framework.function.stats.StatsTracker;

/**
 * Base for lock-screen pages. onActivityCreate casts this to BaseLockActivity, so every subclass must
 * be a BaseLockActivity or creation fails with a ClassCastException.
 */
public abstract class LockPageParent extends BaseFrameActivity implements SafePage,
        View.OnClickListener {
    /**
     * Static, so it is shared by every page instance; onResume appends one entry per resume, and
     * this class only ever adds to it.
     */
    public static final LinkedList<String> actions = new LinkedList<>();
    /**
     * Set by the first closePage call; after that, closePage returns without doing anything.
     */
    public boolean closed = false;
    /**
     * Lock-screen ad entry for "lock_screen_key". It is null when creation bailed out early, which
     * is why onDestroy checks it before preloading or reporting.
     */
    public LockAd lockPage;
    /**
     * Set in milliseconds before the ad lookup, so it is valid even on the early-finish path;
     * onDestroy measures the page's lifetime from it.
     */
    public long createTime = 0L;
    @Override
    @CallSuper
    public void onActivityCreate(Bundle savedInstanceState) {
        statusBarEnabled = false;
        context = this;
        createTime = System.currentTimeMillis();

        // Without this entry there is nothing to show, so the page finishes immediately and skips
        // all window and view setup.
        lockPage = AdManager.getInstance().getAd("lock_screen_key");
        if (lockPage == null) {
            finish();
            return;
        }
        PushLog.info("general_ad", "锁屏页 onSafeCreated");
        // 打开页面时取消未完成的预加载
        Future preloadFuture = lockPage.preloadFuture;
        // cancel(true) may interrupt a preload that is already running; clearing the field keeps
        // the cancelled future from being cancelled again.
        if (preloadFuture != null) {
            preloadFuture.cancel(true);
            lockPage.preloadFuture = null;
        }

        AdManager adManager = AdManager.getInstance();
        // The home ad's preload is paused only when AdManager is enabled and a "home_key" entry
        // exists; onDestroy makes the same checks before resuming it.
        if (adManager.enabled) {
            LockAd homeAd = adManager.adMap.get("home_key");
            if (homeAd != null) {
                homeAd.pausePreload();
            }
        }
        StatsTracker.getInstance().trackEvent("lockscreen_ad", "page_show");
        Window window = getWindow();
        if (window != null) {
            // requestFeature has to run before setContentView below, or Android throws an
            // AndroidRuntimeException.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams winParams = window.getAttributes();
            // These flags let the page appear above the keyguard, dismiss a non-secure keyguard
            // and hide the status bar.
            winParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            winParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // From API 27 the platform offers Activity.setShowWhenLocked. It is invoked here by
            // name through reflection on the concrete class, passing true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                ReflectUtil.invokeMethod(getClass().getName(), "setShowWhenLocked", this,
                        new Class[] {boolean.class}, true);
            }
        }
        setContentView(R.layout.activity_lockscreen);

        // 锁屏页视图初始化
        BaseLockActivity activity = (BaseLockActivity) this;
        activity.dismissReceiver = new DismissReceiver(activity);
        activity.registerReceiver(activity.dismissReceiver, new IntentFilter("DISMISS_LOCKSCREEN"));
        // If the caller gave no "key_from" extra, from is null and String.format yields the label
        // "key_from_null".
        String from = activity.getIntent().getStringExtra("key_from");
        StatsTracker.getInstance().trackEventImmediately("pop_ad_start", String.format("key_from_%s", from));
        activity.timeText = activity.findViewById(R.id.tv_lock_time);
        activity.dateText = activity.findViewById(R.id.tv_lock_date);
        activity.adContainer1 = activity.findViewById(R.id.fl_lock_ad_container1);
        activity.adContainer2 = activity.findViewById(R.id.fl_lock_ad_container2);
        activity.batteryView = activity.findViewById(R.id.bpv_lock_battery);
        activity.scrollerLayout = activity.findViewById(R.id.csl_lock_layout);
        activity.webView = activity.findViewById(R.id.wb_lock_content);
        activity.memoryClearLayout = activity.findViewById(R.id.mcl_memory_clear);
        activity.adAppNameText = activity.findViewById(R.id.tv_ad_show_app_name);
        activity.powerText = activity.findViewById(R.id.tv_lock_power);
        activity.memoryClearLayout.setMemoryClearListener(activity);
        activity.initData();
        Date date = new Date();
        activity.timeText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the
        // seven-character weekday string starting at Sunday; a Tuesday gives index 2.
        String dateText = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(date) + " 周"
                + "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        activity.dateText.setText(dateText);
        activity.webView.setListener(new ContentListener(activity));
        activity.scrollerLayout.setOnVerticalScrollChangeListener(new VerticalScrollListener(activity));
        activity.loadContent(false);

        // The pending result is consumed exactly once: it is read, then cleared so a later page
        // cannot reuse it, and only the first banner loader receives it as cachedResult.
        AdResult cachedAd = LockAd.pendingAd;
        LockAd.pendingAd = null;
        ViewGroup firstContainer = activity.adContainer1;
        LockAdListener firstListener = new LockAdListener(activity);
        // Loads and shows the banner into adContainer1 on its own. Registering it as a lifecycle
        // observer ties its work to this activity's lifecycle.
        AdBridgeLoader loader = new AdBridgeLoader();
        loader.listener = null;
        loader.activity = activity;
        loader.context = activity;
        loader.pos = "lock_screen_banner";
        loader.container = firstContainer;
        loader.autoLoad = true;
        loader.autoShow = true;
        loader.showListener = firstListener;
        loader.expressWidth = -1.0F;
        loader.statPage = null;
        loader.statKey = "lockscreen_ad";
        loader.adTypes = null;
        loader.useCache = false;
        loader.positionSuffix = null;
        loader.cachedResult = cachedAd;
        loader.tag = null;
        activity.getLifecycle().addObserver(loader);
        // 第二个广告位
        if (activity.lockPage.adCount > 1) {
            ViewGroup secondContainer = activity.adContainer2;
            AdBridgeLoader.AdListener secondListener = activity.bannerListener;
            AdBridgeLoader secondLoader = new AdBridgeLoader();
            secondLoader.listener = null;
            secondLoader.activity = activity;
            secondLoader.context = activity;
            secondLoader.pos = "lock_screen_banner";
            secondLoader.container = secondContainer;
            secondLoader.autoLoad = true;
            secondLoader.autoShow = true;
            secondLoader.showListener = secondListener;
            secondLoader.expressWidth = -1.0F;
            secondLoader.statPage = null;
            secondLoader.statKey = "lockscreen_ad";
            secondLoader.adTypes = null;
            secondLoader.useCache = false;
            secondLoader.positionSuffix = null;
            secondLoader.cachedResult = null;
            secondLoader.tag = null;
            activity.getLifecycle().addObserver(secondLoader);
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        if (lockPage != null) {
            // Queues a fresh preload of the lock-screen ad on the shared executor, replacing the
            // one cancelled during creation.
            LockAd.preloadExecutor.execute(new PreloadRunnable(lockPage));
        }
        StatsTracker.getInstance().trackEventImmediately("lockscreen", "page_destroy");
        // A page destroyed within 1000 ms counts as a quick close. For example, at 600 ms only
        // "page_close_1s" is tracked and onPageClose is skipped; at 1500 ms onPageClose runs.
        if (System.currentTimeMillis() - createTime < 1000) {
            StatsTracker.getInstance().trackEvent("lockscreen", "page_close_1s");
        } else {
            if (lockPage != null) {
                lockPage.onPageClose();
            }
        }
        // If the back button already closed the page, closed is true and this call does nothing,
        // so "close" is tracked only once.
        closePage(false);
        AdManager adManager = AdManager.getInstance();
        if (adManager.enabled) {
            LockAd homeAd = adManager.adMap.get("home_key");
            if (homeAd != null) {
                homeAd.resumePreload();
            }
        }
    }


    /**
     * Can be called more than once safely; only the first call tracks "close". The back-button
     * path alone also reports CloseReason.BACK_CLOSE.
     */
    public void closePage(boolean isBackClick) {
        if (closed) {
            return;
        }
        closed = true;
        StatsTracker.getInstance().trackEvent("lockscreen_ad", "close");
        if (isBackClick) {
            CloseReporter.report(CloseReason.BACK_CLOSE);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before super, because super finishes the activity and onDestroy would otherwise
        // call closePage(false) first and the back reason would be lost.
        closePage(true);
        super.onBackPressed();
    }


    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // Adds null when the intent has no "action" extra; a page resumed twice adds its action
        // twice.
        actions.add(getIntent().getStringExtra("action"));
    }
}
