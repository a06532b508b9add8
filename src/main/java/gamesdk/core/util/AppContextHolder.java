package gamesdk.core.util;

import android.content.Context;

/**
 * The game SDK's context, set by the host before it calls the SDK.
 */
public class AppContextHolder {
    /**
     * Null until the host sets it; SDK calls that read it throw before then.
     */
    public static Context context;
}
