/*
 * Runs a launch screen that may leave at once, or shows a privacy step, requests permissions and
 * then either loads an ad or waits before moving on. onActivityCreate finishes early when the main
 * page already heads a running task or when the intent asks for pc_clear mode. Otherwise it builds
 * a SplashPrivacy config whose onResult callback leads into routeOnLaunch; the callback runs at
 * once if the stored accepted version is high enough, and is otherwise left to a privacy dialog.
 * routeOnLaunch either requests missing permissions, with onRequestPermissionsResult carrying on,
 * or goes through onPrivacyAgreed or straight to loadSplashAd. Exits go through nextPageRunnable,
 * which is posted on the main handler after a delay, removed in onDestroy, and calls goToNextPage;
 * the code casts itself to SplashActivity in several places, so it relies on that runtime type.
 */
package com.talrobex.function.splash;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.clean.app.R;
import com.galneto.cleaner.SplashActivity;
import com.galneto.cleaner.home.MainActivity;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.view.AdLinearLayout;

import java.util.ArrayList;
import java.util.List;

import build.app.channel.config.AppChannel;
import lib.framework.function.adconfig.entity.AdPositionConfig;
import lib.framework.function.adconfig.AdConfigManager;
import lib.base.core.util.DeviceUtils;
import lib.base.core.util.FeatureSwitch;
import lib.framework.base.prefs.Prefs;
import lib.framework.base.thread.MainHandler;
import lib.base.framework.tools.func.Callback;
import lib.framework.base.tools.log.PushLog;
import lib.base.function.splash.CountdownTask;
import lib.base.function.splash.SplashHost;
import lib.base.function.splash.SplashPrivacy;
import lib.framework.function.stats.StatsTracker;
import lib.cleaner.app.PermissionConfig;
import lib.cleaner.app.SplashAdLoadListener;
import lib.cleaner.app.SplashAdShowListener;
import lib.cleaner.app.task.BackgroundExecutor;

public abstract class BaseSplashActivity extends BaseFrameActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback, SplashHost {

    /**
     * Volatile flag set just before goToNextPage; once it is true, the countdown callback stops
     * updating.
     */
    public volatile boolean nextPageStarted = false;

    public AdLinearLayout adLayout;
    public TextView countdownText;
    /**
     * False until the first onResume, and false again after each onPause, so a later onResume
     * knows the splash is being returned to.
     */
    public boolean resumed = false;

    /**
     * Read from the intent; when true, the splash only finishes and never opens the main page.
     */
    public boolean finishWithoutRoute = false;

    /**
     * Shared exit point for the delayed timeouts and for direct calls. It does nothing once the
     * activity is destroyed or finishing, so a post that fires late has no effect.
     */
    public Runnable nextPageRunnable = new Runnable() {
        @Override
        public void run() {
            PushLog.info("splash_page", "splash nextPage()");
            if (BaseSplashActivity.this.destroyed || isFinishing()) {
                return;
            }
            nextPageStarted = true;
            goToNextPage();
        }
    };

    /**
     * Takes the remaining milliseconds and shows them as whole seconds. While more than a second
     * remains, it posts a CountdownTask holding itself and that value, one second later. For 3500
     * it shows 3 and reschedules; for 800 it shows 0 and stops, since 800 - 1000 is not positive.
     */
    public Callback<Integer, Void> countdownCallback = new Callback<Integer, Void>() {
        @Override
        public Void apply(Integer millisUntilFinished) {
            if (BaseSplashActivity.this.nextPageStarted || destroyed) {
                return null;
            }
            if (millisUntilFinished < 0) {
                return null;
            }
            countdownText.setText(getString(com.talrobex.function.R.string.self_ads_count_down,
                    millisUntilFinished / 1000));
            if (millisUntilFinished - 1000 > 0) {
                CountdownTask countdownTask = new CountdownTask(this, millisUntilFinished);
                MainHandler.handler.postDelayed(countdownTask, 1000L);
            }
            return null;
        }
    };

    public boolean windowFocused = false;
    public long splashStartTime = 0;


    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        statusBarEnabled = false;
        context = this;
        finishWithoutRoute = getIntent().getBooleanExtra("finish_without_route", false);
        SplashActivity activity = (SplashActivity) this;
        // Checked only when the intent does not ask to finish without routing and MainActivity
        // reports it has been created.
        if (!activity.finishWithoutRoute && MainActivity.isCreated) {
            // 主页已在任务栈中时直接结束闪屏
            ComponentName mainComponent = new Intent(activity, MainActivity.class)
                    .resolveActivity(activity.getPackageManager());
            boolean mainRunning = false;
            if (mainComponent != null) {
                try {
                    // Looks at up to 10 running tasks and matches each base activity against the
                    // resolved main component. Any exception leaves mainRunning false, so the
                    // splash continues.
                    for (ActivityManager.RunningTaskInfo taskInfo : ((ActivityManager) activity
                            .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(10)) {
                        if (taskInfo.baseActivity.equals(mainComponent)) {
                            mainRunning = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mainRunning) {
                activity.finish();
                return;
            }
        }

        try {
            // pc_clear mode finishes at once; if reading the extra throws, the error is logged and
            // the splash carries on.
            if (TextUtils.equals("pc_clear", getIntent().getStringExtra("mode"))) {
                finish();
                return;
            }
        } catch (Throwable e) {
            PushLog.error("splash_page", e);
        }

        setContentView(com.talrobex.function.R.layout.activity_splash);
        this.adLayout = findViewById(com.talrobex.function.R.id.root);

        ((ImageView) findViewById(com.talrobex.function.R.id.splash_logo_bottom)).setImageResource(0);
        // 判断是否需要加载logo
        if ("".equalsIgnoreCase(AppChannel.config.logoChannel) && needGuide()) {
            ImageView splashLogo = ((ImageView) ((ViewStub) findViewById(
                    com.talrobex.function.R.id.viewstub_splash_logo)).inflate());
            splashLogo.setImageResource(com.talrobex.function.R.drawable.first_published_on_appstore);
            PushLog.info("splash_page", "Splash logo displays");
        }

        FrameLayout frameLayout = findViewById(com.talrobex.function.R.id.frame);

        SplashPrivacy.PrivacyConfig.Builder builder = new SplashPrivacy.PrivacyConfig.Builder();
        builder.context = this;
        // Runs after privacy is accepted. It starts background init, flags ad preloading when the
        // splash switch is on and the start position allows preloading, then routes.
        builder.onResult = new Callback() {
            @Override
            public Object apply(Object o) {
                SplashActivity splashActivity = (SplashActivity) BaseSplashActivity.this;
                BackgroundExecutor.executor.execute(SplashActivity::initInBackground);
                if (FeatureSwitch.Holder.instance.isOn("splash") && AdConfigManager.getInstance().getConfig("app_start_splash").canPreload()) {
                    splashActivity.shouldPreloadAd = true;
                }
                BaseSplashActivity.routeOnLaunch(BaseSplashActivity.this);
                return null;
            }
        };
        builder.onPreload = new Callback() {
            @Override
            public Object apply(Object o) {
                // Preloading is only scheduled, one second later, when at least one of the three
                // channel checks matches.
                if (!AppChannel.config.matchesChannel() && !AppChannel.config.matchesSubChannel()
                        && !AppChannel.config.matchesBuildChannel()) {
                    PushLog.debug("ad_cache", "not is ch000");
                } else {
                    PushLog.debug("ad_cache", "preload splash");
                    Runnable runnable = SplashActivity::preloadSplashAd;
                    MainHandler.handler.postDelayed(runnable, 1000L);
                }
                return null;
            }
        };
        builder.container = frameLayout;
        // Compared with the stored accepted version below; raising it makes users who accepted a
        // lower version see the dialog again.
        builder.version = 1;
        builder.iconRes = R.drawable.icon_privacy_launcher;
        builder.welcomeRes = R.string.splash_privacy_welcome;
        builder.tipRes = R.string.splash_privacy_tip;
        builder.onAgreementClick = arg -> activity.openUserAgreement(arg);
        PermissionConfig permissionConfig = activity.permissionConfig;
        // From Android Q one storage item is listed. Below Q there are two items when the
        // permission config requests phone state, otherwise one. This matches the permissions
        // routeOnLaunch asks for.
        builder.permissionItems = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new SplashPrivacy.PermissionItem[]{new SplashPrivacy.PermissionItem(
                R.drawable.icon_splash_privacy_storage, R.string.splash_privacy_group_phone_title,
                R.string.splash_privacy_group_phone_des)}
                : permissionConfig.requestsPhoneState()
                ? new SplashPrivacy.PermissionItem[]{new SplashPrivacy.PermissionItem(
                R.drawable.icon_splash_privacy_phone, R.string.splash_privacy_group_storage_title,
                R.string.splash_privacy_phone_des),
                new SplashPrivacy.PermissionItem(R.drawable.icon_splash_privacy_storage,
                        R.string.splash_privacy_group_phone_title, R.string.splash_privacy_group_phone_des)}
                : new SplashPrivacy.PermissionItem[]{new SplashPrivacy.PermissionItem(
                R.drawable.icon_splash_privacy_storage, R.string.splash_privacy_group_phone_title,
                R.string.splash_privacy_group_phone_des)};
        builder.onPolicyClick = arg -> activity.openPrivacyPolicy(arg);
        SplashPrivacy.PrivacyConfig privacyConfig = new SplashPrivacy.PrivacyConfig(builder, null);

        // 已同意过当前版本的隐私政策时直接继续，否则弹出隐私对话框
        int acceptedVersion = Prefs.getInt("sp_accept_lds_privacy_code", 0, "app");
        SplashPrivacy.PrivacyConfig.Builder configBuilder = privacyConfig.builder;
        if (acceptedVersion >= configBuilder.version) {
            configBuilder.onResult.apply(Boolean.TRUE);
        } else {
            SplashPrivacy.dialog = new SplashPrivacy.SplashPrivacyDialog(privacyConfig);
        }

        // 显示主页快捷方式
        Prefs.putBoolean("sp_need_show_shortcut_in_main", true, null);
        trackSplash();
    }

    /**
     * Gets the real screen size through getRealSize. If that throws it tries getRealMetrics, and
     * if the result is non-positive it uses the display's width and height. Then it records the
     * splash_show event.
     */
    private void trackSplash() {
        Display display = getWindowManager().getDefaultDisplay();
        int[] screenPixels = new int[2];
        try {
            Point point = new Point();
            display.getRealSize(point);
            screenPixels[0] = point.x;
            screenPixels[1] = point.y;
        } catch (Throwable e) {
            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getRealMetrics(displayMetrics);
                screenPixels[0] = displayMetrics.widthPixels;
                screenPixels[1] = displayMetrics.heightPixels;
            } catch (Throwable e2) {
                PushLog.info("Screen Resolution", (screenPixels[0] + " * " + screenPixels[1]));
            }
        }
        int width = screenPixels[0];
        int height = screenPixels[1];
        if (width <= 0 || height <= 0) {
            width = getWindowManager().getDefaultDisplay().getWidth();
            height = getWindowManager().getDefaultDisplay().getHeight();
        }
        StatsTracker.getInstance().track("splash", "splash_show");
    }

    /**
     * True until markGuideShown stores false under the same channel-specific key.
     */
    public boolean needGuide() {
        return Prefs.getBoolean(
                "need_guide" + AppChannel.config.guideKey, true);
    }

    public abstract void navigateToMain();

    /**
     * Every call on a live activity ends in finish; a failure inside navigateToMain is logged so
     * that finish still runs.
     */
    public void goToNextPage() {
        if (destroyed) {
            return;
        }

        if (finishWithoutRoute) {
            finish();
            return;
        }

        try {
            navigateToMain();
        } catch (Throwable e) {
            PushLog.error("splash_page", e);
        }
        finish();
    }

    public final void markGuideShown() {
        Prefs.putBoolean(
                "need_guide" + AppChannel.config.guideKey, false, null);
    }

    /**
     * True when the mode extra is missing or does not contain "pc", and also when reading it
     * throws.
     */
    public final boolean isNormalMode() {
        try {
            String mode = getIntent().getStringExtra("mode");
            return mode == null || !mode.contains("pc");
        } catch (Throwable e) {
            PushLog.error("splash_page", e);
            return true;
        }
    }

    /**
     * Without the ad stub, or when the start ad position is missing or disabled, it leaves after 2
     * seconds. Otherwise it schedules a 6-second timeout and posts a configured AdBridgeLoader to
     * the main thread.
     */
    public void loadSplashAd() {
        //加载原来的头条开屏广告
        ViewStub viewStub = findViewById(com.talrobex.function.R.id.vierstub_tt_ads_wrapper);
        if (viewStub == null) {
            MainHandler.handler.postDelayed(nextPageRunnable, 2000L);
            return;
        }
        viewStub.inflate();
        FrameLayout container = findViewById(com.talrobex.function.R.id.rl_splash_toutiao_root);

        splashStartTime = SystemClock.elapsedRealtime();
        // 开屏广告容器
        SplashActivity activity = (SplashActivity) this;
        activity.adContainer = container;
        // 广告请求超时处理
        AdPositionConfig adPos = AdConfigManager.getInstance().getConfig("app_start_splash");
        int timeout = 6000;

        if (adPos != null && adPos.isEnabled()) {

            // Timeout fallback: nextPageRunnable runs after 6000 ms unless the activity is already
            // destroyed or finishing by then.
            MainHandler.handler.postDelayed(nextPageRunnable, timeout);
            adLayout.setShouldStealEvent(false);
            String[] statTags = {"splash"};
            SplashAdShowListener showListener = new SplashAdShowListener(activity);
            SplashAdLoadListener loadListener = new SplashAdLoadListener(activity);
            AdBridgeLoader loader = new AdBridgeLoader();
            loader.listener = loadListener;
            loader.activity = activity;
            loader.context = activity;
            loader.pos = "app_start_splash";
            loader.container = container;
            loader.autoLoad = false;
            loader.autoShow = false;
            loader.showListener = showListener;
            loader.expressWidth = -1.0F;
            loader.statPage = null;
            loader.statKey = "splash_ad";
            loader.adTypes = statTags;
            loader.useCache = true;
            loader.positionSuffix = null;
            loader.cachedResult = null;
            loader.tag = null;
            // Kept on the activity as adLoader before being posted.
            activity.adLoader = loader;
            MainHandler.post(loader);

        } else {
            MainHandler.handler.postDelayed(nextPageRunnable, 2000L);
        }
    }

    /**
     * Marks the guide as shown so needGuide is false on later launches. It then loads the ad only
     * in the main process; other processes leave after 2 seconds.
     */
    public final void onPrivacyAgreed() {
        onPostRoute();

        markGuideShown();

        if (DeviceUtils.isMainProcess()) {
            loadSplashAd();
        } else {
            MainHandler.handler.postDelayed(nextPageRunnable, 2000L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending timeout so it cannot fire after the activity is destroyed.
        MainHandler.handler.removeCallbacks(nextPageRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume that follows a pause cancels the pending timeout and leaves at once instead of
        // waiting.
        if (resumed) {
            MainHandler.handler.removeCallbacks(nextPageRunnable);
            nextPageRunnable.run();
        }
        resumed = true;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    public void onPreRoute() {
    }

    public void onPostRoute() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so it cannot close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Continues the same way whatever the grant results are. The guide is marked shown, then the
     * ad loads in the main process in normal mode; otherwise the splash exits at once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        onPostRoute();
        SplashPrivacy.release();
        onPreRoute();
        markGuideShown();
        if (DeviceUtils.isMainProcess() && isNormalMode()) {
            loadSplashAd();
        } else {
            nextPageRunnable.run();
        }
    }

    /**
     * With the guide already shown, in the main process and in normal mode, it goes straight to
     * loadSplashAd. When the guide is still needed on Android M or later, any requested
     * permissions not yet granted are requested and the method returns, leaving
     * onRequestPermissionsResult to continue. Every other case goes through onPrivacyAgreed.
     */
    public static void routeOnLaunch(BaseSplashActivity activity) {
        if (!DeviceUtils.isMainProcess() || !activity.isNormalMode() || activity.needGuide()) {
            if (activity.needGuide()) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.M) {
                    PermissionConfig permissionConfig = ((SplashActivity) activity).permissionConfig;
                    String[] requested;
                    if (sdkInt >= Build.VERSION_CODES.Q) {
                        requested = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                    } else if (permissionConfig.requestsPhoneState()) {
                        requested = new String[]{"android.permission.READ_PHONE_STATE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"};
                    } else {
                        requested = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                    }
                    if (requested.length > 0) {
                        List<String> deniedPermissions = new ArrayList<>();
                        for (String permission : requested) {
                            if (ContextCompat.checkSelfPermission(activity, permission)
                                    != PackageManager.PERMISSION_GRANTED) {
                                deniedPermissions.add(permission);
                            }
                        }
                        // Only permissions not yet granted are requested; when all are granted, no
                        // dialog appears and routing continues below.
                        String[] denied = deniedPermissions.toArray(new String[]{});
                        if (denied.length > 0) {
                            ActivityCompat.requestPermissions(activity, denied, 10016);
                            return;
                        }
                    }
                }
            }
            // Reached when no permission dialog is needed, including non-main processes and
            // non-normal modes.
            SplashPrivacy.release();
            activity.onPreRoute();
            activity.onPrivacyAgreed();
            return;
        }
        SplashPrivacy.release();
        activity.onPreRoute();
        activity.onPostRoute();
        activity.loadSplashAd();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Set on the first gain of focus and never cleared here.
        if (hasFocus && !windowFocused) {
            windowFocused = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
