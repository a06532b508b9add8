/*
 * Runs the app's main screen: a ViewPager of three or four fragments, picked through a bottom
 * RadioGroup, plus ad and housekeeping work started once on creation. onActivityCreate builds the
 * pages, registers receivers, preloads an exit ad, uploads a pending crash report, starts notice
 * and install monitoring, loads the float ad image and, when the launching intent asks, animates
 * the splash ad view shrinking into a screen corner. Tab changes flow from checkTab to the checked
 * RadioButton and into onCheckedChanged, which may show or request a tab-switch ad before moving
 * the pager and setting the status bar padding. Back presses go, in order, to the weather page, a
 * one-time permission tip, the preloaded exit ad, or a two-press exit that finishes every tracked
 * activity. onPause and onDestroy drop the zoom-out views and splash references, destroy the shown
 * exit ad and unregister the receivers that onActivityCreate registered.
 */
package com.galneto.cleaner.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.clean.app.R;
import com.galneto.cleaner.business.ui.TabSwitchAdManager;
import com.galneto.cleaner.home.fragment.FloatAdView;
import com.galneto.cleaner.home.fragment.SettingsFragment;
import com.galneto.cleaner.home.fragment.ToolBoxFragment;
import com.galneto.cleaner.business.m.MakeMoneyFragment;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.statist.GuideStatistBean;
import com.talrobex.function.repeat.DownLoadCompletedReceiver;
import com.qq.e.ads.splash.SplashAD;

import base.app.AppContext;
import base.app.core.env.AppEnv;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.cleaner.app.AppConstants;
import lib.cleaner.app.business.ad.exit.ExitAdCallback;
import lib.cleaner.app.business.ad.exit.ExitAdController;
import lib.cleaner.app.business.crash.CrashFiles;
import lib.cleaner.app.business.crash.CrashReportTask;
import lib.cleaner.app.business.reward.RewardDialog;
import lib.cleaner.app.business.reward.RewardDialogHost;
import lib.cleaner.app.business.reward.RewardResult;
import lib.cleaner.app.business.reward.RewardTaskManager;
import lib.cleaner.app.business.tab.TabAdCloseListener;
import lib.cleaner.app.business.tab.TabAdLoadListener;
import lib.cleaner.app.home.MainPageChangeListener;
import lib.cleaner.app.home.PermissionDialogListener;
import lib.cleaner.app.home.QuitInterstitialCloseListener;
import lib.cleaner.app.home.QuitSplashCloseListener;
import lib.cleaner.app.home.RewardDialogListener;
import lib.cleaner.app.home.floatad.FloatImageCallback;
import lib.cleaner.app.login.account.AccountManager;
import lib.cleaner.app.login.api.LoginApi;
import lib.cleaner.app.operation.floatad.FloatAdConfig;
import lib.cleaner.app.operation.floatad.FloatAdInfo;
import lib.cleaner.app.stack.ActivityStack;
import lib.framework.ad.SplashZoomOut;
import app.base.ad.data.AdResult;
import lib.framework.ad.data.QuitInterstitialAd;
import lib.framework.ad.data.QuitSplashAd;
import lib.framework.ad.impl.GdtZoomOutFinishCallback;
import lib.framework.ad.impl.QuitInterstitialAdImpl;
import lib.framework.ad.impl.QuitSplashAdImpl;
import lib.framework.ad.impl.TtClickEyeListener;
import lib.framework.ad.impl.TtZoomOutFinishCallback;
import lib.framework.ad.impl.ZoomOutController;
import lib.framework.ad.util.UiUtils;
import lib.framework.ad.zoom.GdtSplashZoomOutManager;
import lib.framework.ad.zoom.GdtZoomOutAnimListener;
import lib.framework.ad.zoom.TtSplashZoomOutManager;
import lib.framework.ad.zoom.TtZoomOutAnimListener;
import lib.framework.ad.zoom.ZoomOutContainer;
import lib.framework.base.image.loader.ImageRequest;
import lib.framework.base.network.request.RequestSender;
import lib.framework.base.prefs.Prefs;
import lib.framework.base.statist.GuideStatistRecorder;
import lib.framework.base.thread.MainHandler;
import lib.framework.base.tools.IntentHelper;
import lib.framework.base.tools.log.PushLog;
import lib.framework.base.util.CommonUtils;
import lib.framework.function.adconfig.AdConfigManager;
import lib.framework.function.adconfig.entity.AdPositionConfig;
import lib.framework.function.channel.ChannelHelper;
import lib.framework.function.install.InstallMonitor;
import lib.framework.function.notice.NoticeManager;
import lib.framework.function.permission.check.PermissionChecker;
import lib.framework.function.share.ShareCodeConfig;
import lib.framework.function.share.UpdateChecker;
import lib.framework.function.share.dialog.ShareCodeDialog;
import lib.framework.function.stats.StatsTracker;
import lib.framework.function.widget.dialog.permission.PermissionTipDialog;
import lib.tracking.core.TrackingInfo;
import lib.weather.tab.WeatherTabController;

public class MainActivity extends BaseFrameActivity implements RadioGroup.OnCheckedChangeListener, RewardDialogHost {
    /**
     * Class-wide flag: every onPause sets it true and only onDestroy clears it, so it stays true
     * after a later onResume.
     */
    public static boolean paused = false;
    /**
     * True from onActivityCreate until onDestroy; class-wide, so it is shared by every instance of
     * this activity.
     */
    public static boolean isCreated = false;
    public ViewPager viewPager;
    /**
     * Filled once in onActivityCreate with three or four pages; list position is the pager
     * position and must match the child order of bottomMenu, because checkTab and the adapter both
     * index by it.
     */
    public final List<Fragment> fragments = new ArrayList<>(4);
    public RadioGroup bottomMenu;
    @Nullable
    public AdResult currentAdPage;
    /**
     * True between onResume and onPause; downloadReceiver reads it to choose between showing the
     * share dialog now and deferring it.
     */
    public boolean resumed = false;
    /**
     * Set by downloadReceiver while the activity is not resumed; onResume then shows the share
     * dialog once and clears it.
     */
    public boolean pendingShareDialog = false;
    public WeatherTabController.WeatherTab weatherTab;
    /**
     * Pager position chosen by the last accepted tab change; used to restore the selection when
     * the weather switch is intercepted, and by onBackPressed to send back presses to the weather
     * page.
     */
    public int currentTab;
    public View contentView;
    public ExitAdController exitAdController;
    /**
     * Wall-clock time in milliseconds of the last back press that showed the exit hint; it starts
     * at 0, so the first press always shows the hint.
     */
    public long lastBackPressTime;
    @Nullable
    public RewardResult rewardResult;
    @Nullable
    public ViewGroup zoomOutContainer;
    public TabSwitchAdManager tabSwitchAdManager;

    public FloatAdView floatAd;


    /**
     * Static route to checkTab, so the change still goes through the RadioGroup listener and
     * onCheckedChanged.
     */
    public static void selectTab(MainActivity activity, int tabIndex) {
        activity.checkTab(tabIndex);
    }

    /**
     * Explicit intent built from the application-wide context with no tab extra, so
     * handleIntentTab keeps the current tab when it arrives.
     */
    public static Intent newIntent() {
        return new Intent(AppContext.context, MainActivity.class);
    }

    /**
     * The extra is read by handleIntentTab on creation and in onNewIntent; an index outside the
     * page list, such as 3 when there are three pages, is ignored.
     */
    public static Intent newIntentForTab(int tabIndex) {
        Intent intent = newIntent();
        intent.putExtra(KEY_CUR_TAB_INDEX, tabIndex);
        return intent;
    }

    /**
     * Set-up order matters: the pager and fragments must exist before checkTab and handleIntentTab
     * run, and each receiver registered here is unregistered in onDestroy.
     */
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        statusBarEnabled = false;
        context = this;
        isCreated = true;

        UiUtils.setStatusBarColor(this, R.color.monitor_color0_1);
        setContentView(R.layout.activity_main);

        // Read once; a null tab means there is no weather page or weather button for the whole
        // life of this activity.
        WeatherTabController weatherTabController = WeatherTabController.instance;
        if (weatherTabController != null) {
            this.weatherTab = weatherTabController.getTab();
        }

        // Shared manager that watches this activity's lifecycle; onDestroy removes it again, and
        // onCheckedChanged reads its limits and cached ad.
        tabSwitchAdManager = TabSwitchAdManager.Holder.INSTANCE;
        getLifecycle().addObserver(tabSwitchAdManager);

        Window window = getWindow();
        if (window != null) {
            // From Lollipop on the window draws under a transparent status bar, on KitKat the bar
            // is translucent, and below KitKat nothing changes; onCheckedChanged then adds a
            // status-bar-height top padding on the pages that should not draw beneath it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
                    window.getDecorView()
                            .setSystemUiVisibility(systemUiVisibility
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }

        // The root content view; onCheckedChanged changes its top padding on each tab change.
        contentView = findViewById(android.R.id.content);

        this.viewPager = findViewById(R.id.tab_view_pager);
        this.bottomMenu = findViewById(R.id.rg_home_bottom_menu);
        RadioButton weatherMenu = findViewById(R.id.rb_home_bottom_weather);
        // Without a weather page its button is taken out of the menu, so child i of the menu stays
        // the button of page i. The weather page, when present, is inserted as the second
        // fragment, which moves news and settings one position later.
        if (weatherTab == null) {
            bottomMenu.removeView(weatherMenu);
        }
        bottomMenu.setOnCheckedChangeListener(this);

        // Page order is MakeMoney, the optional weather page, ToolBox, then Settings, giving
        // positions 0 to 3 with weather or 0 to 2 without.
        fragments.add(new MakeMoneyFragment());
        if (weatherTab != null) {
            fragments.add(weatherTab.createFragment());
        }
        fragments.add(new ToolBoxFragment());
        fragments.add(SettingsFragment.newInstance());

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // A limit of 4 keeps every page alive. With BEHAVIOR_SET_USER_VISIBLE_HINT, each page hears
        // setUserVisibleHint when it is shown or left.
        this.viewPager.setOffscreenPageLimit(4);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // Checking the first button goes through the group's listener, so onCheckedChanged selects
        // page 0 and sets its padding, and the tab-switch ad check runs as well.
        checkTab(0);

        // One receiver serves three actions; on Android 13 and later it is registered as not
        // exported, so other apps cannot deliver these actions to it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talrobex.cooling.downloaded");
        intentFilter.addAction(AppContext.context + "open_charge_pop_activity_action");
        intentFilter.addAction("task_to_back_action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, intentFilter);
        }

        // Runs after the pager is ready, so a tab index on the launching intent replaces the
        // default page 0.
        handleIntentTab();

        // The dialog appears only when sharing is enabled, the code differs from the stored
        // ignored code, the config is valid and asks for a dialog; a single shared instance is
        // created once and reused.
        ShareCodeConfig shareCodeConfig = UpdateChecker.getConfig();
        if (shareCodeConfig.enabled
                && !Prefs.getString("share_igorn_code", "").equals(shareCodeConfig.code)
                && shareCodeConfig.isValid() && shareCodeConfig.showDialog) {
            if (ShareCodeDialog.instance == null) {
                ShareCodeDialog.instance = new ShareCodeDialog(this, shareCodeConfig);
            }
            ShareCodeDialog.instance.show();
        }

        // 退出广告加载
        ExitAdController controller = new ExitAdController();
        exitAdController = controller;
        // Stays null unless a zoom-out animation starts below; its final value is stored in
        // zoomOutContainer.
        FrameLayout zoomOutLayout = null;
        // Clears any earlier result, so a back press only sees an exit ad loaded during this
        // creation.
        controller.loadedAd = null;
        // With no config, or with the show limit reached, nothing is requested; loadedAd stays
        // null and back presses fall through to the two-press exit.
        AdPositionConfig exitAdConfig = AdConfigManager.getInstance().getConfig("exit_main_page_key");
        if (exitAdConfig == null) {
            PushLog.debug("general_ad", "exit_main_page_key 配置为空,不拉取广告");
        } else if (!exitAdConfig.canShow()) {
            PushLog.debug("general_ad", "exit_main_page_key 已达到广告弹出次数上限");
        } else {
            // The loader is built on first use and kept on the controller; it neither loads nor
            // shows by itself, and it is run through MainHandler.
            if (controller.loader == null) {
                ExitAdCallback exitAdCallback = new ExitAdCallback(controller);
                AdBridgeLoader loader = new AdBridgeLoader();
                loader.listener = exitAdCallback;
                loader.activity = null;
                loader.context = this;
                loader.pos = "general_post_ad";
                loader.container = null;
                loader.autoLoad = false;
                loader.autoShow = false;
                loader.showListener = null;
                loader.expressWidth = -1.0F;
                loader.statPage = null;
                loader.statKey = "quit_ad";
                loader.adTypes = null;
                loader.useCache = true;
                // The position and this suffix spell general_post_ad_main, the same name onResume
                // records a page-show time under.
                loader.positionSuffix = "_main";
                loader.cachedResult = null;
                loader.tag = null;
                controller.loader = loader;
            }
            MainHandler.execute(controller.loader);
        }

        //异常上报
        final File crashList = new File(CrashFiles.getDir(), "crash_report");
        final String crash = AppEnv.readFile(crashList);
        final File crashReportedFile = new File(CrashFiles.getDir(), "crash_reported");
        final String crashReported = AppEnv.readFile(crashReportedFile);
        if (!TextUtils.isEmpty(crash) && !TextUtils.equals(crash, crashReported)) {
            MainHandler.execute(new CrashReportTask(crash));
        } else {
            AppEnv.deleteFile(crashList);
        }

        // Account data is refreshed only for a logged-in user.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.refresh();
        }

        NoticeManager.Holder.INSTANCE.start();

        // 监听安装提醒以及应用的安装、卸载
        InstallMonitor installMonitor = InstallMonitor.Holder.INSTANCE;
        // Both receivers are registered on the application context and unregistered in onDestroy;
        // package added and removed broadcasts carry package URIs, so the filter needs the package
        // data scheme to match them.
        AppContext.context.registerReceiver(installMonitor.alarmReceiver, new IntentFilter("install_alarm_action_code"));
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addDataScheme("package");
        AppContext.context.registerReceiver(installMonitor.packageReceiver, packageFilter);
        InstallMonitor.Holder.INSTANCE.start();

        floatAd = findViewById(R.id.home_float_ad);

        // The float ad is set up only when its info has both an image URL and a jump URL; the
        // image goes into iconView, and onResume makes the view visible once it is loaded and
        // allowed to show.
        FloatAdInfo floatAdInfo = FloatAdConfig.floatAdInfo;
        if (floatAdInfo != null && !TextUtils.isEmpty(floatAdInfo.imageUrl) && !TextUtils.isEmpty(floatAdInfo.jumpUrl)) {
            FloatAdView floatAdView = this.floatAd;
            floatAdView.adInfo = floatAdInfo;
            floatAdView.titleView.setText(floatAdInfo.title);
            ImageRequest.Builder imageBuilder = new ImageRequest.Builder(floatAdView.getContext());
            imageBuilder.type = 1;
            imageBuilder.url = floatAdInfo.imageUrl;
            FloatImageCallback imageCallback = new FloatImageCallback(floatAdView);
            ImageView iconView = floatAdView.iconView;
            imageBuilder.listener = UiUtils.wrapListener(imageCallback);
            imageBuilder.fitCenter = true;
            imageBuilder.target = iconView;
            ImageRequest.submit(new ImageRequest(imageBuilder, null));
        }


        // Extra set-up applied only for one named build channel.
        if ("ruirui".equals(AppEnv.buildInfo.channel)) {
            ChannelHelper.apply(this);
        }

        // 开屏广告缩小到首页的动画，1 为穿山甲开屏，2 为广点通开屏
        if (getIntent().getBooleanExtra("SHOULD_ZOOM_OUT", false)) {
            SplashZoomOut splashZoomOut = SplashZoomOut.Holder.INSTANCE;
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            ViewGroup contentGroup = findViewById(android.R.id.content);
            // Empty listener, so no callback methods are overridden; it is passed to the click
            // listener of the first branch.
            SplashZoomOut.ZoomOutListener zoomOutListener = new SplashZoomOut.ZoomOutListener() {};
            ZoomOutController zoomOutController = (ZoomOutController) splashZoomOut.delegate;
            AdResult splashAdResult = zoomOutController.splashAd;
            // Without a splash ad result nothing animates and zoomOutContainer ends up null.
            if (splashAdResult != null) {
                int platform = splashAdResult.platform;
                if (platform == 1) {
                    TtSplashZoomOutManager ttManager = TtSplashZoomOutManager.getInstance();
                    // When the first manager is not ready, its splash references are dropped and
                    // no animation runs.
                    if (ttManager.clickEyeReady) {
                        TTSplashAd ttSplashAd = ttManager.splashAd;
                        TtZoomOutFinishCallback ttFinishCallback = new TtZoomOutFinishCallback(zoomOutController, ttSplashAd);
                        if (decorView != null && contentGroup != null && ttManager.splashAd != null) {
                            View splashView = ttManager.splashView;
                            if (splashView != null) {
                                int[] splashLocation = new int[2];
                                splashView.getLocationOnScreen(splashLocation);
                                Context context = contentGroup.getContext();
                                int splashWidth = splashView.getWidth();
                                int splashHeight = splashView.getHeight();
                                int containerWidth = decorView.getWidth();
                                int containerHeight = decorView.getHeight();
                                // Before layout the decor view can report 0 size; the screen size
                                // stored in the manager is used in its place.
                                int animationWidth = containerWidth == 0 ? ttManager.screenWidth : containerWidth;
                                int animationHeight = containerHeight == 0 ? ttManager.screenHeight : containerHeight;
                                int zoomWidth = ttManager.zoomWidth;
                                // Scale is the target size over the splash size; for example, a
                                // 1080 px wide splash shrinking to 270 px gives scaleX 0.25.
                                float scaleX = (float) zoomWidth / splashWidth;
                                float scaleY = (float) ttManager.zoomHeight / splashHeight;
                                // Side 0 puts the small view at the left margin, any other side at
                                // the right: with width 1080, margin 30 and zoom width 270, distX
                                // is 1080 - 30 - 270 = 780; with height 1920, bottom margin 200
                                // and zoom height 480, distY is 1240.
                                float distX = ttManager.side == 0
                                        ? ttManager.marginSide
                                        : animationWidth - ttManager.marginSide - zoomWidth;
                                float distY = animationHeight - ttManager.marginBottom - ttManager.zoomHeight;
                                // The splash view moves into the decor view at full size so it is
                                // drawn above the page while it shrinks; a top-left pivot lets the
                                // x and y targets place its corner exactly.
                                UiUtils.removeFromParent(splashView);
                                decorView.addView(splashView, new FrameLayout.LayoutParams(splashWidth, splashHeight));
                                zoomOutLayout = new FrameLayout(context);
                                splashView.setPivotX(0.0F);
                                splashView.setPivotY(0.0F);
                                // An OvershootInterpolator with tension 0 reduces to 1 + (t -
                                // 1)^3, which slows down at the end without overshooting; the
                                // listener gets the positions it needs to finish the move into
                                // zoomOutLayout.
                                splashView.animate().scaleX(scaleX).scaleY(scaleY).x(distX).y(distY)
                                        .setInterpolator(new OvershootInterpolator(0.0F)).setDuration(ttManager.animDuration)
                                        .setListener(new TtZoomOutAnimListener(ttManager, ttFinishCallback, splashView,
                                                contentGroup, distX, splashLocation, distY, zoomOutLayout));
                            }
                        }
                        // Turns off the window transition for this activity start, so only the
                        // zoom animation is seen.
                        overridePendingTransition(0, 0);
                        // The click listener is attached whenever the first manager is ready, even
                        // when no view was animated above.
                        ttSplashAd.setSplashClickEyeListener(new TtClickEyeListener(zoomOutController, zoomOutListener));
                    } else {
                        ttManager.splashAd = null;
                        ttManager.splashView = null;
                    }
                } else if (platform == 2) {
                    // Second platform: the splash view is first re-placed where it was on screen,
                    // then animated the same way as above.
                    GdtSplashZoomOutManager gdtManager = GdtSplashZoomOutManager.Holder.INSTANCE;
                    SplashAD gdtSplashAd = gdtManager.splashAd;
                    GdtZoomOutFinishCallback gdtFinishCallback = new GdtZoomOutFinishCallback(zoomOutController, gdtSplashAd);
                    Log.d("GDTSplashZoomOutManager", "zoomOut startZoomOut activity");
                    String message;
                    if (decorView != null && contentGroup != null) {
                        if (gdtManager.splashAd != null && gdtManager.splashView != null) {
                            int[] decorLocation = new int[2];
                            decorView.getLocationOnScreen(decorLocation);
                            // The stored origin is a screen position; subtracting the decor view's
                            // screen position gives a start relative to the decor, e.g. origin (0,
                            // 80) and decor (0, 0) give (0, 80).
                            int[] originLocation = gdtManager.originLocation;
                            int startX = originLocation[0] - decorLocation[0];
                            int startY = originLocation[1] - decorLocation[1];
                            UiUtils.removeFromParent(gdtManager.splashView);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gdtManager.originWidth,
                                    gdtManager.originHeight);
                            decorView.addView(gdtManager.splashView, params);
                            gdtManager.splashView.setX(startX);
                            gdtManager.splashView.setY(startY);
                            View splashView = gdtManager.splashView;
                            // The manager's references are cleared here, so after this the splash
                            // view is held only by the local variable and the animation listener.
                            gdtManager.splashAd = null;
                            gdtManager.splashView = null;
                            if (splashView != null) {
                                Context context = contentGroup.getContext();
                                int[] splashLocation = new int[2];
                                splashView.getLocationOnScreen(splashLocation);
                                int splashWidth = splashView.getWidth();
                                int splashHeight = splashView.getHeight();
                                int containerWidth = decorView.getWidth();
                                int containerHeight = decorView.getHeight();
                                if (containerWidth == 0) {
                                    containerWidth = gdtManager.screenWidth;
                                }
                                if (containerHeight == 0) {
                                    containerHeight = gdtManager.screenHeight;
                                }
                                int zoomWidth = gdtManager.zoomWidth;
                                float scaleX = (float) zoomWidth / splashWidth;
                                float scaleY = (float) gdtManager.zoomHeight / splashHeight;
                                float distX = gdtManager.side == 0
                                        ? gdtManager.marginSide
                                        : containerWidth - gdtManager.marginSide - zoomWidth;
                                float distY = containerHeight - gdtManager.marginBottom - gdtManager.zoomHeight;
                                Log.d("GDTSplashZoomOutManager",
                                        "zoomOut animationContainerWidth:" + containerWidth + " animationContainerHeight:"
                                        + containerHeight);
                                Log.d("GDTSplashZoomOutManager",
                                        "zoomOut splashScreenX:" + splashLocation[0] + " splashScreenY:" + splashLocation[1]);
                                Log.d("GDTSplashZoomOutManager",
                                        "zoomOut splashWidth:" + splashWidth + " splashHeight:" + splashHeight);
                                Log.d("GDTSplashZoomOutManager",
                                        "zoomOut width:" + gdtManager.zoomWidth + " height:" + gdtManager.zoomHeight);
                                Log.d("GDTSplashZoomOutManager",
                                        "zoomOut animationDistX:" + distX + " animationDistY:" + distY);
                                UiUtils.removeFromParent(splashView);
                                decorView.addView(splashView, new FrameLayout.LayoutParams(splashWidth, splashHeight));
                                // Unlike the first branch, the target container is a
                                // ZoomOutContainer built with the side margin.
                                zoomOutLayout = new ZoomOutContainer(context, gdtManager.marginSide);
                                splashView.setPivotX(0.0F);
                                splashView.setPivotY(0.0F);
                                splashView.animate().scaleX(scaleX).scaleY(scaleY).x(distX).y(distY)
                                        .setInterpolator(new OvershootInterpolator(0.0F)).setDuration(gdtManager.animDuration)
                                        .setListener(new GdtZoomOutAnimListener(gdtManager, gdtFinishCallback, splashView,
                                                contentGroup, distX, splashLocation, distY, zoomOutLayout));
                            }
                        } else {
                            message = "zoomOut splashAD or splashView is null";
                            Log.d("GDTSplashZoomOutManager", message);
                        }
                    } else {
                        message = "zoomOut animationContainer or zoomOutContainer is null";
                        Log.d("GDTSplashZoomOutManager", message);
                    }
                }
            }
            // Null unless one of the two animations started.
            zoomOutContainer = zoomOutLayout;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntentTab();
    }

    /**
     * Missing extra gives -1 and is ignored, as is any index at or beyond the page count; for
     * index 1 without a weather page, no query is handled and checkTab(1) selects the toolbox.
     */
    public final void handleIntentTab() {
        final int curTabIndex = getIntent().getIntExtra(KEY_CUR_TAB_INDEX, -1);
        if (curTabIndex < 0 || curTabIndex >= this.fragments.size()) {
            return;
        }
        if (curTabIndex == WEATHER_TAB_INDEX) {
            String query = getIntent().getStringExtra("");
            if (!TextUtils.isEmpty(query) && this.weatherTab != null) {
                this.weatherTab.handleQuery(query);
            }
        }
        checkTab(curTabIndex);
    }

    /**
     * Relies on child i of bottomMenu being the button for page i; every other button is
     * unchecked, so an index outside the range leaves none checked.
     */
    public final void checkTab(int tabIndex) {
        int total = this.fragments.size();
        for (int i = 0; i < total; ++i) {
            RadioButton childButton = (RadioButton) this.bottomMenu.getChildAt(i);
            childButton.setChecked(i == tabIndex);
        }
    }

    /**
     * Runs for every checked change, including those from checkTab, and always does the tab-switch
     * ad step before the page change.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        final TabSwitchAdManager tabSwitchAdManager = this.tabSwitchAdManager;
        // A show limit of 0 or less or a negative interval turns the tab ad off entirely.
        if (tabSwitchAdManager.showLimit <= 0 || tabSwitchAdManager.interval < 0L) {
            PushLog.info("tab_switch_key", "config not valid");
        } else if (SystemClock.elapsedRealtime() - tabSwitchAdManager.lastShowTime < tabSwitchAdManager.interval) {
            PushLog.info("tab_switch_key", "time not valid");
        } else {
            QuitSplashAd tabAd = tabSwitchAdManager.ad;
            if (tabAd != null) {
                // A cached ad is shown only while it is marked pending, with a close listener
                // attached first; a new load is requested either way.
                if (tabSwitchAdManager.showPending) {
                    TabAdCloseListener closeListener = new TabAdCloseListener(tabSwitchAdManager);
                    ((QuitSplashAdImpl) tabAd).closeListener = closeListener;
                    tabSwitchAdManager.ad.show(this);
                }
            }
            // Built once and kept on the shared manager; unlike the exit ad loader, this one is
            // given the activity.
            if (tabSwitchAdManager.loader == null) {
                TabAdLoadListener loadListener = new TabAdLoadListener(tabSwitchAdManager, this);
                AdBridgeLoader loader = new AdBridgeLoader();
                loader.listener = loadListener;
                loader.activity = this;
                loader.context = this;
                loader.pos = "home_pop_chaping";
                loader.container = null;
                loader.autoLoad = false;
                loader.autoShow = false;
                loader.showListener = null;
                loader.expressWidth = -1.0F;
                loader.statPage = null;
                loader.statKey = "tab_ad";
                loader.adTypes = null;
                loader.useCache = true;
                loader.positionSuffix = null;
                loader.cachedResult = null;
                loader.tag = null;
                tabSwitchAdManager.loader = loader;
            }
            PushLog.info("tab_switch_key", "start request ad");
            MainHandler.execute(tabSwitchAdManager.loader);
        }

        // Each branch sets currentTab, the status bar look and the content padding before moving
        // the pager without animation.
        if (checkedId == R.id.rb_home_bottom_menu) {
            currentTab = HOME_TAB_INDEX;
            contentView.setPadding(0, UiUtils.getStatusBarHeight(AppContext.context), 0, 0);
            viewPager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_home_bottom_weather) {
            // When the weather controller intercepts, the previous button is re-checked and the
            // pager stays where it was.
            boolean intercepted = WeatherTabController.instance != null && WeatherTabController.instance.interceptSwitch(this);
            if (intercepted) {
                checkTab(currentTab);
                return;
            }
            // The weather page gets a transparent bar and no top padding, so it draws under the
            // status bar.
            UiUtils.setStatusBarColor(this, R.color.transparent);
            currentTab = WEATHER_TAB_INDEX;
            contentView.setPadding(0, 0, 0, 0);
            viewPager.setCurrentItem(WEATHER_TAB_INDEX, false);
        } else if (checkedId == R.id.rb_tool_box_bottom_menu) {
            // The toolbox and mine pages are the last two, one later when the weather page is there.
            currentTab = fragments.size() - 2;
            UiUtils.setStatusBarColor(this, R.color.colorPrimary);
            contentView.setPadding(0, UiUtils.getStatusBarHeight(AppContext.context), 0, 0);
            viewPager.setCurrentItem(currentTab, false);
        } else if (checkedId == R.id.rb_settings_bottom_menu) {
            // The settings page is always the last one.
            currentTab = fragments.size() - 1;
            contentView.setPadding(0, UiUtils.getStatusBarHeight(AppContext.context), 0, 0);
            UiUtils.setStatusBarColor(this, R.color.colorPrimary);
            viewPager.setCurrentItem(currentTab, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records a page-show time for the two ad positions used by this screen, the tab-switch ad
        // and the exit ad.
        GuideStatistRecorder.getInstance().record(new GuideStatistBean("adshow_full", "home_pop_chaping", "", "TIME_PAGE_SHOW", SystemClock.elapsedRealtime()));
        GuideStatistRecorder.getInstance().record(new GuideStatistBean("adshow_full", "general_post_ad_main", "", "TIME_PAGE_SHOW", SystemClock.elapsedRealtime()));

        // Resumed state is set before the deferred dialog check, so a broadcast arriving now shows
        // the dialog at once.
        resumed = true;
        if (pendingShareDialog) {
            showShareCodeDialog();
            pendingShareDialog = false;
        }

        // 单独显示弹窗
        if (FloatAdConfig.floatAdInfo != null && floatAd.loaded && floatAd.showAllowed) {
            floatAd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Handling order: the weather page may consume the press, then the one-time permission tip,
     * then a loaded exit ad, then the two-press exit.
     */
    @Override
    public void onBackPressed() {
        if (currentTab == WEATHER_TAB_INDEX && weatherTab != null && weatherTab.onBackPressed()) {
            return;
        }

        //警告声明权限
        if (!PermissionChecker.allGranted() && !Prefs.getBooleanFrom("permission_dialog_showed", false, "app")
                && TrackingInfo.getTimestamp() != 0L) {
            Prefs.putBoolean("permission_dialog_showed", true, "app");
            new PermissionTipDialog(this, new PermissionDialogListener(this)).show();
            return;
        }
        Prefs.putBoolean("permission_dialog_showed", true, "app");

        // 加载退出广告
        currentAdPage = exitAdController.loadedAd;
        if (currentAdPage instanceof QuitSplashAd) {
            StatsTracker.getInstance().event(AD_QUIT_CATEGORY, "page_show");
            QuitSplashAd quitSplashAd = (QuitSplashAd) currentAdPage;
            QuitSplashCloseListener splashCloseListener = new QuitSplashCloseListener(this);
            QuitSplashAdImpl splashAdImpl = (QuitSplashAdImpl) quitSplashAd;
            splashAdImpl.closeListener = splashCloseListener;
            quitSplashAd.show(this);
            StatsTracker.getInstance().event("quit", "back");
        } else if (currentAdPage instanceof QuitInterstitialAd) {
            StatsTracker.getInstance().event(AD_QUIT_CATEGORY, "page_show");
            QuitInterstitialAd quitInterstitialAd = (QuitInterstitialAd) currentAdPage;
            QuitInterstitialCloseListener interstitialCloseListener = new QuitInterstitialCloseListener(this);
            QuitInterstitialAdImpl interstitialAdImpl = (QuitInterstitialAdImpl) quitInterstitialAd;
            interstitialAdImpl.closeListener = interstitialCloseListener;

            quitInterstitialAd.show(this);
            StatsTracker.getInstance().event("quit", "back");
        } else {
            // Wall-clock window of 2000 ms: a press at 10000 shows the hint, a second press at
            // 11500 finishes everything, and one at 12500 shows the hint again and restarts the
            // window.
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime < 2000) {
                finishAllActivities();
            } else {
                StatsTracker.getInstance().event("quit", "back");
                lastBackPressTime = now;
                CommonUtils.showToast(R.string.quithint);
            }
        }
    }

    /**
     * Finishes every live activity tracked by ActivityStack and removes every entry, cleared
     * references included; an exception from one activity is ignored so the loop goes on, then
     * this activity finishes and the shared share dialog instance is dropped.
     */
    public void finishAllActivities() {
        Iterator<WeakReference<Activity>> iterator = ActivityStack.getInstance().activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> activityRef = iterator.next();
            if (activityRef != null) {
                try {
                    if (activityRef.get() != null) {
                        activityRef.get().finish();
                    }
                } catch (Exception ignored) {
                }

            }
            iterator.remove();
        }
        super.finish();
        ShareCodeDialog.instance = null;
    }

    /**
     * Handles the three actions registered in onActivityCreate; a broadcast with an empty action
     * is ignored.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.talrobex.cooling.downloaded".equals(action)) {
                if (resumed) {
                    showShareCodeDialog();
                } else {
                    // 通知界面未resume，延迟到resume了再显示
                    pendingShareDialog = true;
                }
            } else if ((AppContext.context + "open_charge_pop_activity_action").equals(action)) {
                PushLog.debug("BatteryTAG", "主界面 LockScreenActivity");
                // A null intent for the charge pop target means nothing is started; the new-task
                // flags allow the start from a receiver, and a failing start is only logged.
                Intent intentLockScreen = IntentHelper.buildIntent(MainActivity.this, AppConstants.chargePopTarget);
                if (intentLockScreen == null) return;
                intentLockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    intentLockScreen.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(intentLockScreen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("task_to_back_action".equals(action)) {
                PushLog.debug("special_ad_dev", "主界面 收到moveTaskToBack广播");
                // moveTaskToBack with true moves the whole task to the background even when this
                // activity is not the task root; failures are logged.
                try {
                    moveTaskToBack(true);
                    moveTaskToBack(true);
                    moveTaskToBack(true);
                    moveTaskToBack(true);
                    PushLog.debug("general_ad", "moveTaskToBack  尝试退到后台");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Cancels notification 10001 first, then shows the shared dialog unless the code was ignored;
     * unlike the check in onActivityCreate, this path does not look at shareCodeConfig.enabled.
     */
    public final void showShareCodeDialog() {
        ((NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE)).cancel(10001);


        ShareCodeConfig shareCodeConfig = UpdateChecker.getConfig();
        String ignoreShareCode = Prefs.getString("share_igorn_code", "");
        if (ignoreShareCode.equals(shareCodeConfig.code)) {
            return;
        }
        if (shareCodeConfig.isValid() && shareCodeConfig.showDialog) {
            if (ShareCodeDialog.instance == null) {
                ShareCodeDialog.instance = new ShareCodeDialog(MainActivity.this, shareCodeConfig);
            }
            ShareCodeDialog.instance.show();
        }
    }


    /**
     * Besides the flags, drops the zoom-out container and the splash references held by
     * ZoomOutController and the first manager; the second manager's references are already cleared
     * when its animation starts.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        paused = true;

        if (zoomOutContainer != null) {
            UiUtils.removeFromParent(zoomOutContainer);
            zoomOutContainer = null;
        }
        ((ZoomOutController) SplashZoomOut.Holder.INSTANCE.delegate).splashAd = null;
        TtSplashZoomOutManager ttManager = TtSplashZoomOutManager.getInstance();
        ttManager.splashAd = null;
        ttManager.splashView = null;
    }

    /**
     * Intent extra key for the requested pager position.
     */
    private static final String KEY_CUR_TAB_INDEX = "cur_tab_index";

    // Page indexes. The weather page, when present, is page 1 and moves the two after it one on.
    public static final int HOME_TAB_INDEX = 0;
    public static final int WEATHER_TAB_INDEX = 1;
    public static final int TOOL_TAB_INDEX = 1;
    public static final int SETTING_TAB_INDEX = 2;

    /**
     * Stats category for the exit ad page-show event.
     */
    public static final String AD_QUIT_CATEGORY = "quit_ad";

    /**
     * Releases what onActivityCreate and onBackPressed set up: the shown exit ad, the class-wide
     * flags, the lifecycle observer, the reward task flag, the float ad listener and the
     * receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.currentAdPage != null) {
            this.currentAdPage.destroy();
        }
        MainActivity.paused = false;
        isCreated = false;
        // This receiver was registered in onActivityCreate and is released only here.
        unregisterReceiver(this.downloadReceiver);

        if (tabSwitchAdManager != null) {
            getLifecycle().removeObserver(tabSwitchAdManager);
        }

        RewardTaskManager.Holder.INSTANCE.running = false;
        FloatAdConfig.listener = null;

        InstallMonitor installMonitor = InstallMonitor.Holder.INSTANCE;
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // install monitor receivers are released inside one try block and a failure is only
        // logged.
        try {
            AppContext.context.unregisterReceiver(installMonitor.alarmReceiver);
            AppContext.context.unregisterReceiver(installMonitor.packageReceiver);
            DownLoadCompletedReceiver completedReceiver = installMonitor.completedReceiver;
            if (completedReceiver != null) {
                AppContext.context.unregisterReceiver(completedReceiver);
            }
            installMonitor.completedReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed reward clears rewardResult and shows nothing; type 2 with an amount above 0 shows
     * the amount at 35 sp followed by the money at 24 dp, type 3 shows a plain dialog, and any
     * other case shows no dialog.
     */
    public void showRewardDialog(boolean isPass, RewardResult result) {
        //防止异步执行出现窗体无效
        if (isFinishing() || destroyed) return;
        if (!isPass) {
            rewardResult = null;
            return;
        }
        rewardResult = result;
        final int rewardType = result.type;
        final int rewardAmount = result.amount;
        final double money = result.money;
        if (destroyed) return;
        Dialog dialog = null;
        RewardDialogListener listener = new RewardDialogListener(this);
        if (rewardType == 2 && rewardAmount > 0) {
            RewardDialog rewardDialog = new RewardDialog(this, rewardType, listener);
            rewardDialog.setCancelable(false);
            rewardDialog.setCanceledOnTouchOutside(false);
            String amountLabel = rewardDialog.getContext().getString(R.string.reward_new_dialog_change_amount, rewardAmount);
            rewardDialog.amountText.setText(amountLabel);
            rewardDialog.amountText.setTextSize(35f);
            String moneyLabel = rewardDialog.getContext().getString(R.string.reward_new_dialog_change_amount_money, money);
            SpannableStringBuilder builder = new SpannableStringBuilder(moneyLabel);
            int textSize = 24;
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
            // The size span covers the whole money label, from index 0 to its length.
            builder.setSpan(sizeSpan, 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            rewardDialog.amountText.append(builder);
            dialog = rewardDialog;
        } else if (rewardType == 3) {
            dialog = new RewardDialog(this, rewardType, listener);
        }
        if (dialog != null) {
            dialog.show();
        }
        rewardResult = null;
    }

    /**
     * Serves the fragment instances kept in the fragments list; with
     * BEHAVIOR_SET_USER_VISIBLE_HINT the pages receive setUserVisibleHint on each page change.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Reacts to request code 1366 or result code 5555; once is_check_new_user is stored, later
     * results do nothing, otherwise a logged-in user triggers the new-user reward request and a
     * logged-out one sees a login failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1366 || resultCode == 5555) {
            if (!Prefs.getBoolean("is_check_new_user", false)) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (!Prefs.getBoolean("is_check_new_user", false)) {
                        // 登录，领红包
                        RequestSender.send("newUserHongbao", LoginApi.module,
                                new RewardResult(AccountManager.getInstance().account, this, null));
                        // The flag is stored as soon as the request is sent, without waiting for
                        // its result.
                        Prefs.putBoolean("is_check_new_user", true, null);
                    }
                } else {
                    CommonUtils.showToastText(AppContext.context.getString(R.string.login_failed));
                }
            }
        }
    }


}
