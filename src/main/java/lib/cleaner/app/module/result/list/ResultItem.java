package lib.cleaner.app.module.result.list;

/**
 * A row of the result list; its kind picks the row's layout.
 */
public class ResultItem {
    public static final int KIND_FUNCTION = 0;
    public static final int KIND_HEADER = 1;
    public static final int KIND_AD = 2;

    /**
     * Plain items are function rows; the header and ad rows override this.
     */
    public int getKind() {
        return KIND_FUNCTION;
    }

    /** Releases what the row holds when the page goes. */
    public void destroy() {
    }
}
