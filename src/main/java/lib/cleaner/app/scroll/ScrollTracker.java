/*
 * Listens on a RecyclerView and writes into a shared ScrollStats: every state change and scroll
 * step calls onScrollChanged, and on coming to rest the visible range and item count are refreshed
 * before onScrollStopped.
 */
package lib.cleaner.app.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows the scrolling of a list into its {@link ScrollStats}: the callback hears each change, and
 * each time the list comes to rest with the rows then in view.
 */
public class ScrollTracker extends RecyclerView.OnScrollListener {
    public final ScrollStats stats;
    public final LinearLayoutManager layoutManager;
    public final Callback callback;

    public interface Callback {
        /**
         * Both methods default to empty, so a caller overrides only the one it needs.
         */
        default void onScrollChanged(ScrollStats stats, LinearLayoutManager layoutManager) {
        }

        default void onScrollStopped(ScrollStats stats) {
        }
    }

    public ScrollTracker(ScrollStats stats, LinearLayoutManager layoutManager, Callback callback) {
        this.stats = stats;
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        stats.state = newState;
        // Runs before the idle refresh below, so here the visible positions are still those of the
        // previous stop.
        callback.onScrollChanged(stats, layoutManager);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            stats.firstVisible = layoutManager.findFirstVisibleItemPosition();
            stats.lastVisible = layoutManager.findLastVisibleItemPosition();
            stats.itemCount = layoutManager.getItemCount();
            callback.onScrollStopped(stats);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A running sum of vertical deltas since tracking began, positive downward; nothing here
        // resets it.
        stats.scrolledY += dy;
        callback.onScrollChanged(stats, layoutManager);
    }
}
