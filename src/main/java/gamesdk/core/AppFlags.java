package gamesdk.core;

/**
 * Flags of the game SDK for this process. payloadPending: the layout payload has not been handed
 * to the shared store yet.
 */
public class AppFlags {
    /**
     * Volatile so a change made on one thread is seen by every other thread at once.
     */
    public static volatile boolean payloadPending = true;
}
