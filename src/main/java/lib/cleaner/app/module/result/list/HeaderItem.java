package lib.cleaner.app.module.result.list;

/**
 * The title row above the recommended items.
 */
public class HeaderItem extends ResultItem {

    /**
     * Gives the header a row layout of its own, apart from function rows.
     */
    @Override
    public int getKind() {
        return KIND_HEADER;
    }
}
