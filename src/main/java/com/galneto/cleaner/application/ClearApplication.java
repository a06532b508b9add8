package com.galneto.cleaner.application;

import android.app.Application;

import base.app.AppContext;
import lib.cleaner.app.stack.ActivityStack;
import lib.framework.base.prefs.Prefs;

/**
 * The app object: publishes the application context and tracks the open activities.
 */
public class ClearApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }

    /**
     * True once the user has agreed to the splash privacy dialog (version 1 or later).
     */
    public static boolean isPrivacyAgreed() {
        return Prefs.getInt("sp_accept_lds_privacy_code", 0, "app") >= 1;
    }
}
