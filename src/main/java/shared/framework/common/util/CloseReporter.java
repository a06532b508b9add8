package shared.framework.common.util;

import java.util.Locale;

import lib.framework.function.stats.StatsTracker;
import shared.cleaner.app.CloseReason;

/**
 * Reports why a page was closed, as the event "close_reason/&lt;reason&gt;".
 */
public class CloseReporter {

    public static void report(CloseReason reason) {
        // Locale.US keeps the lowercasing the same on every device, for example BACK_CLOSE gives
        // "close_reason/back_close".
        StatsTracker.getInstance().trackEvent("close_reason", reason.name().toLowerCase(Locale.US));
    }
}
