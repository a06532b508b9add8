package shared.cleaner.app;

/**
 * Why a page was closed, as CloseReporter reports it.
 */
public enum CloseReason {
    /**
     * The lowercased name is the reported event, so renaming this constant changes the event.
     */
    BACK_CLOSE
}
