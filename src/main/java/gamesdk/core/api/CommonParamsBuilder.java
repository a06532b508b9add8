package gamesdk.core.api;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import gamesdk.cloudconfig.globals.SdkGlobals;
import gamesdk.core.util.AppContextHolder;

/**
 * The part every request to the game server carries: who asks and from what system.
 */
public class CommonParamsBuilder {

    public JSONObject build() throws JSONException {
        JSONObject common = new JSONObject();
        common.put("app_id", SdkGlobals.sdkKey);
        // Needs AppContextHolder.context set first; a null context throws here.
        common.put("pkg", AppContextHolder.context.getPackageName());
        common.put("os_ver", Build.VERSION.SDK_INT);
        // Read on every build, as in en_US, so a locale change shows in the next request.
        common.put("lang", Locale.getDefault().toString());
        return common;
    }
}
