package kit.app.main.feature.money.task;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clean.mrqlgj1cjskv.R;
import com.talrobex.framework.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * Shows the load state of the task list in its listener's page: the tasks and the coin balance, or
 * the error view with its refresh button when the list could not be read.
 */
public class StateView {
    public Listener listener;
    public View root;

    /**
     * The page the state is shown in; a fragment is one as it is.
     */
    public interface Listener {
        View getView();
    }

    /**
     * Puts the presenter's own list into the adapter without a copy, so the presenter's later
     * clear and addAll change what the adapter holds.
     */
    @SuppressWarnings("unchecked")
    public void showTasks(List<MoneyTask> tasks, int coins) {
        if (!attach()) {
            return;
        }
        root.findViewById(R.id.hint_view).setVisibility(View.GONE);
        RecyclerView list = root.findViewById(R.id.task_list);
        list.setVisibility(View.VISIBLE);
        // Assumes the page set a BaseQuickAdapter of tasks on the list.
        BaseQuickAdapter<MoneyTask> adapter = (BaseQuickAdapter<MoneyTask>) list.getAdapter();
        adapter.data = tasks;
        adapter.notifyDataSetChanged();
        ((TextView) root.findViewById(R.id.tv_coin_balance)).setText(root.getContext().getString(R.string.mm_coin_balance, coins));
    }

    public void showError(String error) {
        if (!attach()) {
            return;
        }
        root.findViewById(R.id.task_list).setVisibility(View.GONE);
        root.findViewById(R.id.hint_view).setVisibility(View.VISIBLE);
        ((TextView) root.findViewById(R.id.tv_error)).setText(error);
    }

    /**
     * Looks root up from the listener on first use and keeps it until release. A null view (page
     * not created) makes the show calls do nothing.
     */
    boolean attach() {
        if (root == null && listener != null) {
            root = listener.getView();
        }
        return root != null;
    }

    /**
     * Lets go of the page's views.
     */
    public void release() {
        // Call this when the page's views go away. The next show looks them up again.
        root = null;
    }
}
