package com.galneto.cleaner.application;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.galneto.cleaner.business.lockscreen.PowerConnectReceiver;

import base.app.AppContext;
import lib.cleaner.app.stack.ActivityStack;
import lib.framework.base.prefs.Prefs;

/**
 * The app object: publishes the application context, tracks the open activities and listens for
 * the charger (the lock page's start).
 */
public class ClearApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because AppEnv and PushConfig read AppContext.context in their static setup.
        AppContext.context = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        registerReceiver(new PowerConnectReceiver(), new IntentFilter(Intent.ACTION_POWER_CONNECTED));
    }

    /**
     * True once the user has agreed to the splash privacy dialog (version 1 or later).
     */
    public static boolean isPrivacyAgreed() {
        // A missing value reads 0, so a fresh install counts as not agreed.
        return Prefs.getInt("sp_accept_lds_privacy_code", 0, "app") >= 1;
    }
}
