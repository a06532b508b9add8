package com.galneto.cleaner;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.galneto.cleaner.home.MainActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.function.splash.BaseSplashActivity;

import base.app.AppContext;
import lib.cleaner.app.PermissionConfig;
import lib.cleaner.app.business.crash.CrashFiles;
import lib.framework.ad.SplashZoomOut;
import lib.framework.base.thread.MainHandler;
import lib.framework.function.adconfig.AdConfigManager;
import lib.tracking.core.TrackingInfo;

/**
 * The app's launcher: the splash page (privacy consent, permissions, splash ad), then the main
 * page; a splash ad still on screen then zooms out onto it.
 */
public class SplashActivity extends BaseSplashActivity {
    public static final String SPLASH_POSITION = "app_start_splash";

    public PermissionConfig permissionConfig = new PermissionConfig();
    public boolean shouldPreloadAd;
    public ViewGroup adContainer;
    public AdBridgeLoader adLoader;

    /**
     * After consent, off the main thread: crashes are recorded from now on, the activation is
     * tracked and the ad configuration is read.
     */
    public static void initInBackground() {
        // Installed first, so a crash in the later steps is recorded.
        CrashFiles.install();
        TrackingInfo.activate();
        // Called for its side effect: creating the manager reads the ad configuration.
        AdConfigManager.getInstance();
    }

    /**
     * Loads the splash ad ahead into the ad cache, where the next splash takes it.
     */
    public static void preloadSplashAd() {
        // An ad already cached is kept, with no second load.
        if (AdBridgeLoader.hasCache(SPLASH_POSITION)) {
            return;
        }
        AdBridgeLoader loader = new AdBridgeLoader();
        // The application context, so the load does not hold this activity.
        loader.context = AppContext.context;
        loader.pos = SPLASH_POSITION;
        loader.statKey = "splash_ad";
        // The loader runs on the main thread.
        MainHandler.post(loader);
    }

    public Void openUserAgreement(View view) {
        startActivity(TalrobexBrowserActivity.createIntent(SettingsFragment.userAgreementUrl));
        return null;
    }

    public Void openPrivacyPolicy(View view) {
        startActivity(TalrobexBrowserActivity.createIntent(SettingsFragment.privacyPolicyUrl));
        return null;
    }

    @Override
    public void navigateToMain() {
        Intent intent = MainActivity.newIntent();
        // The extra is set only when the zoom-out was prepared; otherwise the main page opens
        // plainly.
        if (SplashZoomOut.Holder.INSTANCE.delegate.prepareZoomOut(this)) {
            intent.putExtra("SHOULD_ZOOM_OUT", true);
        }
        startActivity(intent);
        if (shouldPreloadAd) {
            // After the main page starts, so the ad cached here serves the next splash.
            preloadSplashAd();
        }
    }

    @Override
    public void showSplashAd() {
        if (adLoader != null) {
            adLoader.show();
        }
    }

    @Override
    public void skipToNextPage() {
        // Removed first so the pending run does not happen a second time after this call.
        MainHandler.handler.removeCallbacks(nextPageRunnable);
        nextPageRunnable.run();
    }
}
