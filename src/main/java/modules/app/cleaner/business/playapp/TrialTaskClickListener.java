package modules.app.cleaner.business.playapp;

import android.view.View;

import com.galneto.cleaner.business.playapp.TrialTaskDetailActivity;
import com.galneto.cleaner.business.playapp.TrialTaskListActivity;
import com.galneto.cleaner.business.playapp.TrialTaskListAdapter;

import modules.framework.base.item.TaskItem;

/**
 * The button of a trial task row: the list remembers the row and opens the task's page for request
 * 1000, whose answer marks the row.
 */
public class TrialTaskClickListener implements View.OnClickListener {
    public final TrialTaskListAdapter adapter;
    public final TaskItem task;
    public final int position;

    public TrialTaskClickListener(TrialTaskListAdapter adapter, TaskItem task, int position) {
        this.adapter = adapter;
        this.task = task;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener must be the TrialTaskListActivity, or this cast throws.
        TrialTaskListActivity activity = (TrialTaskListActivity) adapter.listener;
        // Stored before the page opens so that the result for request 1000 can mark this row.
        activity.pendingPosition = position;
        // The detail page also gets the presenter's rules text.
        activity.startActivityForResult(TrialTaskDetailActivity.createIntent(activity, task, activity.taskPresenter.description), 1000);
    }
}
