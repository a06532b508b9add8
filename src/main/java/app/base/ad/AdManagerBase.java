package app.base.ad;

import java.util.HashSet;
import java.util.Set;

import lib.framework.function.stats.StatsTracker;

/**
 * The ad SDKs of the app: which of them are initialised, and where ad statistics go.
 */
public class AdManagerBase {
    public final StatsTracker statTracker = StatsTracker.getInstance();
    public final Set<Integer> initializedSdks = new HashSet<>();

    public static final class AdManager {
        /**
         * Created on first use of AdManager, by the lazy holder idiom.
         */
        public static final AdManagerBase instance = new AdManagerBase();
    }

    /**
     * Initialises the SDK of the platform id once.
     */
    public synchronized void initSdk(int id) {
        // Adding an id already in the set leaves it unchanged, so repeated calls are harmless.
        initializedSdks.add(id);
    }
}
