package k.h.a.m.g;

import com.galneto.cleaner.home.fragment.ToolBoxFragment;

import java.util.List;

import io.reactivex.functions.Consumer;
import k.h.a.m.f.ToolboxItem;

/**
 * Fills the toolbox list of the page with the loaded items. The rows a resume removes (VIP rows,
 * the switch row) are removed at once when the page is already showing.
 */
public class ToolboxConsumer implements Consumer<List<ToolboxItem>> {
    public final ToolBoxFragment fragment;

    public ToolboxConsumer(ToolBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<ToolboxItem> items) {
        // Replaces the rows instead of appending, so a second load does not double them.
        fragment.adapter.data.clear();
        fragment.adapter.data.addAll(items);
        fragment.enabledFlag = true;
        fragment.adapter.notifyDataSetChanged();
        // Running onResume again strips from the new data the rows a resume removes.
        if (fragment.isResumed()) {
            fragment.onResume();
        }
    }
}
