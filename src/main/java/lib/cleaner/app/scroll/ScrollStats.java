package lib.cleaner.app.scroll;

/**
 * Where a list stands after its last scroll: the scroll state, the distance scrolled and the rows
 * in view.
 */
public class ScrollStats {
    public int state;
    public int scrolledY;
    /**
     * -1 until the list has come to rest for the first time.
     */
    public int firstVisible = -1;
    public int lastVisible = -1;
    public int itemCount;

    public boolean isAtEnd() {
        // false for an empty list; with 10 rows and row 9 in view it is true.
        return itemCount > 0 && lastVisible >= itemCount - 1;
    }
}
