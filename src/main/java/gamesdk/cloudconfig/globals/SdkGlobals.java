/*
 * Static holders for an SDK tag, the app Context and a key.
 */
package gamesdk.cloudconfig.globals;

import android.content.Context;

/**
 * SDK 全局变量
 */
public class SdkGlobals {

    public static String sdkTag = "";
    public static Context appContext;
    public static String sdkKey;
}
