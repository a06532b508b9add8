package lib.cleaner.app.business.reward;

/**
 * The reward request in flight: running while one is out. The page that asked clears it when it
 * closes, and an answer that comes after that is dropped.
 */
public class RewardTaskManager {

    public static class Holder {
        public static final RewardTaskManager INSTANCE = new RewardTaskManager();
    }

    /**
     * Volatile, because answers may clear the flag on a thread other than the page's.
     */
    public volatile boolean running;
}
