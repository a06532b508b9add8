package lib.cleaner.app.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows a list's scrolling into its ScrollStats and tells the callback after each change.
 */
public class ScrollTracker extends RecyclerView.OnScrollListener {
    public final ScrollStats stats;
    public final LinearLayoutManager layoutManager;
    public final Callback callback;

    public interface Callback {
        void onScrollChanged(ScrollStats stats, LinearLayoutManager layoutManager);
    }

    public ScrollTracker(ScrollStats stats, LinearLayoutManager layoutManager, Callback callback) {
        this.stats = stats;
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        stats.state = newState;
        callback.onScrollChanged(stats, layoutManager);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        stats.scrolledY += dy;
        callback.onScrollChanged(stats, layoutManager);
    }
}
