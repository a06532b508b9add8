/*
 * Shows the list of trial-app tasks. On create it copies each item of the TrialTaskConfig held by
 * TaskConfigManager into a TaskItem inside a new TrialTaskPresenter. It then subscribes a Flowable
 * built from TrialTaskSource and TrialTaskMapper, running on an io thread, with
 * TrialTaskResultConsumer and TrialTaskErrorConsumer receiving results on the main thread.
 * showLoading and showTaskList switch between the hint, loading and list views. onActivityResult
 * writes result flags onto the item at pendingPosition. onDestroy clears the presenter callback,
 * removes its two MainHandler tasks and disposes the subscription.
 */
package com.galneto.cleaner.business.playapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.playapp.TrialTaskListAdapter.TrialTaskActionListener;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;
import com.talrobex.framework.view.NaviBar;
import lib.framework.base.tools.log.PushLog;

import java.util.ArrayList;
import java.util.List;

import app.helper.core.utils.data.collection.CollectionUtils;
import modules.app.cleaner.business.playapp.trial.TrialTaskErrorConsumer;
import modules.app.cleaner.business.playapp.trial.TrialTaskInfo;
import modules.app.cleaner.business.playapp.trial.TrialTaskMapper;
import modules.app.cleaner.business.playapp.trial.TrialTaskPresenter;
import modules.app.cleaner.business.playapp.trial.TrialTaskResultConsumer;
import modules.app.cleaner.business.playapp.trial.TrialTaskSource;
import modules.app.cleaner.business.task.manager.TaskConfigManager;
import modules.app.cleaner.business.task.model.TrialTaskConfig;
import modules.framework.base.item.TaskItem;
import lib.framework.base.util.CommonUtils;
import lib.framework.base.thread.MainHandler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 试玩赚取鹿币任务列表界面
 */
public class TrialTaskListActivity extends BaseFrameActivity implements TrialTaskPresenter.Callback, TrialTaskActionListener {

    /**
     * Views are looked up once in onActivityCreate and reused by showLoading and showTaskList, which
     * both return early once destroyed is set.
     */
    public NaviBar naviBar;
    public RecyclerView taskList;
    public View loadingLayout;
    public TextView loadingText;
    public HintView hintView;
    public TrialTaskListAdapter taskAdapter;
    // 任务列表数据加载
    public TrialTaskPresenter taskPresenter;
    // 记录当前操作item position
    public int pendingPosition = -1;


    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        statusBarEnabled = false;
        context = this;
        setContentView(R.layout.activity_trial_task_list);
        naviBar = findViewById(R.id.nb_trial_task_list);
        taskList = findViewById(R.id.rv_trial_task_list);
        loadingLayout = findViewById(R.id.cl_trial_task_loading);
        loadingText = findViewById(R.id.tv_trial_task_list_loading);
        hintView = findViewById(R.id.hint_view_trial_task_list);

        naviBar.setTitle(getString(R.string.try_to_earn_lu_coins));
        applyStatusBarColor(R.color.make_money_bg);
        taskList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter constructor stores null rather than its list argument, so getItemCount
        // returns 0 until showTaskList assigns taskAdapter.tasks.
        taskAdapter = new TrialTaskListAdapter(context, null);
        taskAdapter.listener = this;
        taskList.setAdapter(taskAdapter);
        // 首先显示默认布局
        hintView.show(HintView.State.LOADING, getString(R.string.news_hint_view_loading), "");
        hintView.setVisibility(View.VISIBLE);
        taskList.setVisibility(View.GONE);

        // 引导进来正常的启动流程不会走到这里，走到这里已被判定为异常跳转
        if (TaskConfigManager.Holder.INSTANCE.getTrialTaskConfig() == null) {
            PushLog.log("TrialTask", "shit ! this process re established");
            finish();
        } else {
            taskPresenter = new TrialTaskPresenter();
            TrialTaskConfig config = TaskConfigManager.Holder.INSTANCE.getTrialTaskConfig();
            // 将配置中的任务转换为列表数据
            if (config != null) {
                // Caps the count at 30: a configured 50 becomes 30, while 12 stays 12.
                taskPresenter.maxCount = Math.min(config.maxCount, 30);
                // Only a switchState of exactly 1 turns the switch on; any other value means off.
                taskPresenter.switchOn = config.switchState == 1;
                String description = config.description;
                taskPresenter.description = description != null ? description : "";
                taskPresenter.tasks.clear();
                // Replaces a null item list with an empty one on the shared config object itself,
                // so later readers of the same config also see a non-null list.
                if (config.items == null) {
                    config.items = new ArrayList<>();
                }
                List<TrialTaskInfo> items = config.items;
                if (!CollectionUtils.isEmpty(items)) {
                    for (TrialTaskInfo info : items) {
                        TaskItem task = new TaskItem();
                        task.id = info.id;
                        task.icon = new TaskItem.Icon();
                        task.icon.url = info.iconUrl;
                        task.title = info.title;
                        task.content = info.content;
                        task.resources = new ArrayList<>();
                        TaskItem.Resource resource = new TaskItem.Resource();
                        resource.download = new TaskItem.Resource.Download();
                        resource.download.url = info.downloadUrl;
                        task.resources.add(resource);
                        task.tag = info.tag;
                        // fromConfig marks items built here; the adapter skips show-URL reporting
                        // for them.
                        task.fromConfig = true;
                        taskPresenter.tasks.add(task);
                    }
                }
            }
            // The callback is set before the subscription below starts, and onDestroy clears it
            // again.
            taskPresenter.callback = this;
            // 后台加载任务，主线程回调结果
            Flowable<List<TaskItem>> flowable = Flowable.create(new TrialTaskSource(taskPresenter), BackpressureStrategy.BUFFER);
            TrialTaskMapper mapper = new TrialTaskMapper(taskPresenter);
            taskPresenter.disposable = flowable.map(mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TrialTaskResultConsumer(taskPresenter), new TrialTaskErrorConsumer(taskPresenter));
        }
    }

    public void showLoading() {
        // Both view-switching methods return early after destruction, so late results never touch
        // views.
        if (destroyed) {
            return;
        }
        hintView.setVisibility(View.GONE);
        taskList.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        // The loading text depends on connectivity at the moment of the call.
        if (CommonUtils.isNetworkConnected()) {
            loadingText.setText(R.string.trial_task_preparation_str);
        } else {
            loadingText.setText(R.string.trial_task_network_problems_str);
        }
    }

    public void showTaskList(List<TaskItem> tasks) {
        if (destroyed) {
            return;
        }

        // A null or empty result is treated as a failure: the loading layout is shown, and the
        // network-problem text overrides whatever showLoading chose, even when connected.
        if (CollectionUtils.isEmpty(tasks)) {
            showLoading();
            loadingText.setText(R.string.trial_task_network_problems_str);
            return;
        }
        hintView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        taskList.setVisibility(View.VISIBLE);
        // The adapter takes the list by reference and refreshes every row.
        taskAdapter.tasks = tasks;
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results that carry data for request code 1000 are handled; anything else is
        // ignored.
        if (RESULT_OK == resultCode && null != data && 1000 == requestCode) {
            // 是否已领取
            boolean isReceived = data.getBooleanExtra("is_received", false);
            // A received result marks the pending item and redraws just its row. The >= 0 and size
            // checks keep the index in range.
            if (isReceived && pendingPosition != -1) {
                if (pendingPosition >= 0) {
                    List<TaskItem> currentTasks = taskAdapter.tasks;
                    if (currentTasks != null && currentTasks.size() > pendingPosition) {
                        taskAdapter.tasks.get(pendingPosition).received = true;
                        taskAdapter.notifyItemChanged(pendingPosition);
                    }
                }
            }

            // 是否已安装
            boolean isInstalled = data.getBooleanExtra("is_installed", false);
            // 是否可以领取鹿币
            boolean isCanReceiveLuCoins = data.getBooleanExtra("is_can_receive_lu_coins", false);
            boolean alreadyInstallInvented = data.getBooleanExtra("already_install_invented", false);

            // These three flags are stored on the item without a notify call, so no row is redrawn
            // here.
            final List<TaskItem> tasks = taskAdapter.tasks;
            if (!CollectionUtils.isEmpty(tasks) && pendingPosition != -1 && pendingPosition < tasks.size()) {
                TaskItem currentTask = tasks.get(pendingPosition);
                currentTask.installed = isInstalled;
                currentTask.canReceiveCoins = isCanReceiveLuCoins;
                currentTask.alreadyInstallInvented = alreadyInstallInvented;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除回调、移除延时任务并取消订阅
        if (taskPresenter != null) {
            taskPresenter.callback = null;
            MainHandler.remove(TrialTaskPresenter.refreshTask);
            MainHandler.remove(TrialTaskPresenter.timeoutTask);
            Disposable disposable = taskPresenter.disposable;
            if (disposable != null && !disposable.isDisposed()) {
                taskPresenter.disposable.dispose();
            }
        }
    }

    public static Intent createIntent(final Context context) {
        return new Intent(context, TrialTaskListActivity.class);
    }
}
