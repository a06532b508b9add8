package kit.app.main.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat API object (the WeChat SDK), registered under the app id of the system
 * property "wechat.app.id".
 */
public class WxApiHolder {
    /**
     * Empty when the property is not set. The API is then created but not registered.
     */
    public static final String APP_ID = System.getProperty("wechat.app.id", "");
    private static WxApiHolder instance;

    public final IWXAPI api;

    private WxApiHolder(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        if (!TextUtils.isEmpty(APP_ID)) {
            api.registerApp(APP_ID);
        }
    }

    public static synchronized WxApiHolder get(Context context) {
        if (instance == null) {
            // Uses the application context, so the one instance does not hold an activity.
            instance = new WxApiHolder(context.getApplicationContext());
        }
        return instance;
    }
}
