package lib.framework.function.stats;

import java.util.ArrayList;
import java.util.List;

import lib.framework.base.tools.log.PushLog;

/**
 * Event statistics: each event is kept as "category/action" in the order it happened and logged.
 * event, onEvent, record, track, trackEvent and trackEventImmediately are the one operation under
 * the names its callers use.
 */
public class StatsTracker {
    private static final StatsTracker INSTANCE = new StatsTracker();

    /**
     * Grows with every event for the life of the process; nothing here removes entries. Read it
     * under the instance lock, which trackEvent holds while adding.
     */
    public final List<String> events = new ArrayList<>();

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that events from several threads keep one order. A null part is stored as
     * the text null.
     */
    public synchronized void trackEvent(String category, String action) {
        events.add(category + "/" + action);
        PushLog.debug("stats", category + "/" + action);
    }

    /**
     * The aliases only forward; a change belongs in trackEvent.
     */
    public void event(String category, String action) {
        trackEvent(category, action);
    }

    public void onEvent(String category, String action) {
        trackEvent(category, action);
    }

    public void record(String category, String action) {
        trackEvent(category, action);
    }

    public void track(String category, String action) {
        trackEvent(category, action);
    }

    public void trackEventImmediately(String category, String action) {
        trackEvent(category, action);
    }
}
