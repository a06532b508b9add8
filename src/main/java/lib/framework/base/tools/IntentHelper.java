package lib.framework.base.tools;

import android.content.Context;
import android.content.Intent;

import lib.framework.base.tools.log.PushLog;

/**
 * Builds intents for the app's pages by class name.
 */
public class IntentHelper {

    /**
     * An intent for the named page, or null when the app has no such class.
     */
    public static Intent buildIntent(Context context, String className) {
        try {
            // className must be the full class name. Callers must handle the null return.
            return new Intent(context, Class.forName(className));
        } catch (ClassNotFoundException e) {
            PushLog.warn("intent", "no page " + className);
            return null;
        }
    }
}
