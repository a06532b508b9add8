package lib.cleaner.app.scroll;

/**
 * Where a list's scrolling stands: its scroll state and how far it has scrolled.
 */
public class ScrollStats {
    public int state;
    public int scrolledY;
}
