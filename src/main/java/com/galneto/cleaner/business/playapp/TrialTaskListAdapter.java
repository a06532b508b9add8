/*
 * Renders TaskItem rows for the trial task list. Each row shows an icon loaded through
 * ImageRequest, with the launcher icon as fallback, plus the title, the content and a button whose
 * look follows the item's received flag. The owner assigns the tasks field directly. On the first
 * bind of each item, a stats event is sent and, for items not built from config, the item's show
 * URLs are reported; the item's shown flag keeps this to once per item object. Button clicks go to
 * a TrialTaskClickListener built from this adapter, the item and the bound position.
 */
package com.galneto.cleaner.business.playapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.mrqlgj1cjskv.R;

import java.util.List;
import java.util.Locale;

import app.helper.core.utils.data.collection.CollectionUtils;
import modules.app.cleaner.business.playapp.TrialTaskClickListener;
import modules.framework.base.item.TaskItem;
import modules.framework.base.item.report.ReportManager;
import modules.framework.core.image.loader.request.ImageRequest;
import lib.framework.function.stats.StatsTracker;

/**
 * 试玩赚取鹿币任务列表适配器
 */
public class TrialTaskListAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public List<TaskItem> tasks;
    public Context context;
    public TrialTaskActionListener listener;

    /**
     * tasks starts as null whatever is passed, so getItemCount returns 0 until the owner sets the
     * field.
     */
    public TrialTaskListAdapter(Context context, List<TaskItem> tasks) {
        this.context = context;
        this.tasks = null;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    public TrialTaskViewHolder createViewHolder(final @NonNull ViewGroup parent) {
        // Inflates against the parent for layout params, with attachToRoot false, since
        // RecyclerView attaches the view itself.
        return new TrialTaskViewHolder(inflater.inflate(R.layout.item_trial_task_list, parent, false), null);
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        TrialTaskViewHolder holder = (TrialTaskViewHolder) viewHolder;
        // tasks is non-null here, because binding happens only when getItemCount is above 0.
        final TaskItem trialTaskItem = tasks.get(position);

        // 设置app icon
        TaskItem.Icon iconInfo = trialTaskItem.icon;
        // An item without icon info gets the launcher mipmap directly; with icon info, the same
        // mipmap serves as placeholder and error image.
        if (iconInfo != null) {
            ImageRequest request = new ImageRequest(context);
            request.url = iconInfo.url;
            request.placeholderRes = R.mipmap.ic_launcher;
            request.errorRes = R.mipmap.ic_launcher;
            request.into(holder.icon);
        } else {
            holder.icon.setImageResource(R.mipmap.ic_launcher);
        }

        // 设置app title
        holder.title.setText(trialTaskItem.title);
        // 设置app content
        holder.content.setText(trialTaskItem.content);

        // Both branches set enabled state, background and text, so a recycled holder never keeps
        // the previous row's button state.
        if (trialTaskItem.received) {
            holder.receiveButton.setEnabled(false);
            holder.receiveButton.setBackgroundResource(R.drawable.make_money_item_button_bg_gray);
            holder.receiveButton.setText(R.string.trial_task_claimed);
        } else {
            holder.receiveButton.setEnabled(true);
            holder.receiveButton.setBackgroundResource(R.drawable.make_money_item_button_bg_red);
            holder.receiveButton.setText(R.string.make_money_get_now);
        }

        //点击事件
        holder.receiveButton.setOnClickListener(new TrialTaskClickListener(this, trialTaskItem, position));

        // The event name joins the kind with the item's tag, e.g. tag "abc" gives "app_show_abc".
        // An item that is neither an app task nor a wake task logs nothing but is still marked
        // shown.
        if (!trialTaskItem.shown) {
            if (trialTaskItem.isAppTask()) {
                StatsTracker.getInstance().event("play_app", String.format(Locale.getDefault(), "app_show_%s", trialTaskItem.tag));
            } else if (trialTaskItem.isWakeTask()) {
                StatsTracker.getInstance().event("play_app", String.format(Locale.getDefault(), "wake_show_%s", trialTaskItem.tag));
            }
            trialTaskItem.shown = true;
            // 上报展示地址（配置生成的任务不上报）
            ReportManager reportManager = ReportManager.Holder.INSTANCE;
            // Items built from config are skipped; the others report each show URL with an empty
            // second argument.
            if (!trialTaskItem.fromConfig) {
                List<String> urls = trialTaskItem.showReportUrls;
                if (!CollectionUtils.isEmpty(urls)) {
                    for (String url : urls) {
                        reportManager.report(url, "");
                    }
                }
            }
        }
    }

    /**
     * Declares no methods; the activity implements it and assigns itself to the listener field.
     */
    public interface TrialTaskActionListener {
    }

    /**
     * Caches the four row views once per holder, so binding does no view lookups.
     */
    public static class TrialTaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView content;
        public Button receiveButton;

        public TrialTaskViewHolder(View view, TrialTaskClickListener trialTaskItemClickListener) {
            super(view);
            icon = view.findViewById(R.id.iv_trial_task_app_icon);
            title = view.findViewById(R.id.tv_trial_task_app_title);
            content = view.findViewById(R.id.tv_trial_task_app_content);
            receiveButton = view.findViewById(R.id.bt_trial_task_app_receive);
        }
    }
}
