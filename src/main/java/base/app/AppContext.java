package base.app;

import android.app.Application;
import android.text.TextUtils;

/**
 * The application object, set once by ClearApplication when the process starts.
 */
public class AppContext {
    /**
     * Null until ClearApplication.onCreate runs; static setup that reads it earlier gets null.
     */
    public static Application context;

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
