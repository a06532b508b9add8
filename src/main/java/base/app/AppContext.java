package base.app;

import android.app.Application;

/**
 * The application object, set once by ClearApplication when the process starts.
 */
public class AppContext {
    public static Application context;
}
