/*
 * Hosts the earn-money task list and drives it through the shared TaskPresenter singleton.
 * onCreateView binds this fragment as the presenter's view and state listener, and onDestroyView
 * unbinds both, cancels the presenter's running subscription and releases its state view.
 * refreshData reloads tasks only while the fragment is both resumed and visible; a date-change
 * receiver registered in onActivityCreated also reloads them. Sign-in and double-reward results
 * arrive in showSignInResult and showDoubleResult, which reconfigure one SignInDialog. A rewarded
 * video started with request code 9999 returns an action, which onActivityResult turns into a
 * background sign-in-double or claim task.
 */
package com.galneto.cleaner.business.m;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.m.adapter.MakeMoneyListAdapter;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.framework.base.BaseFragment;

import java.util.ArrayList;

import flow.core.handle.Cancellable;
import kit.app.main.feature.money.ItemClickListener;
import kit.app.main.feature.money.LoadMoreCallback;
import kit.app.main.feature.money.RefreshClickListener;
import kit.app.main.feature.money.dialog.ActionClickListener;
import kit.app.main.feature.money.dialog.CloseClickListener;
import kit.app.main.feature.money.dialog.DismissClickListener;
import kit.app.main.feature.money.dialog.SignInDialog;
import kit.app.main.feature.money.task.ClaimCallback;
import kit.app.main.feature.money.task.ClaimTask;
import kit.app.main.feature.money.task.SignInDoubleTask;
import kit.app.main.feature.money.task.StateView;
import kit.app.main.feature.money.task.TaskPresenter;
import kit.app.main.thread.pool.Threads;
import kit.framework.core.task.run.Tasks;
import lib.cleaner.app.scroll.ScrollStats;
import lib.cleaner.app.scroll.ScrollTracker;
import kit.framework.core.util.func.ResultFunction;
import lib.framework.base.tools.log.PushLog;
import lib.framework.function.stats.StatsTracker;
import lib.base.core.util.DeviceUtils;
import lib.framework.base.util.CommonUtils;
import base.app.AppContext;

/**
 * 说明: 赚钱主页面
 **/
public class MakeMoneyFragment extends BaseFragment implements TaskPresenter.View, StateView.Listener {
    /**
     * A singleton whose tasks, view and stateView outlive this fragment, which is why onCreateView
     * clears tasks and onDestroyView sets view back to null.
     */
    public TaskPresenter presenter = TaskPresenter.Holder.INSTANCE;
    public RecyclerView taskList;
    public MakeMoneyListAdapter adapter;
    public LinearLayoutManager layoutManager;

    public View hintView;
    public ImageView errorIcon;
    public TextView errorText;
    public TextView refreshButton;
    public SignInDialog signDialog;
    public BroadcastReceiver dateChangeReceiver;
    /**
     * refreshData needs this flag and resumed to both be true; onResume and onPause maintain
     * resumed, and setUserVisibleHint maintains this one.
     */
    public boolean userVisible = false;
    public boolean resumed = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PushLog.log("dev", "onActivityResult: " + requestCode + " : " + resultCode);
        // Only a rewarded result for request code 9999 counts; any other code, a non-rewarded
        // result, a null intent or an empty action does nothing. The action "sign_in", set by
        // startCheckInVideo, doubles the sign-in reward, and any other action is claimed as a
        // task.
        if (requestCode == 9999 && resultCode == CoinVideoActivity.RESULT_REWARDED) {
            if (data != null) {
                String action = data.getStringExtra("extra_task_action");
                PushLog.log("dev", "onActivityResult: action: " + action);
                if (!TextUtils.isEmpty(action)) {
                    if ("sign_in".equals(action)) {
                        // Both tasks run on the background pool and report back through the
                        // presenter, which calls this fragment's result methods while it is bound.
                        Tasks.submit(null, Threads.background, new SignInDoubleTask(presenter));
                    } else {
                        Tasks.submit(null, Threads.background, new ClaimTask(action, new ClaimCallback(presenter)));
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears tasks left in the singleton by an earlier view, because the adapter below starts
        // with a new empty list.
        presenter.tasks.clear();
        View view = inflater.inflate(R.layout.make_money_fragment, container, false);

        hintView = view.findViewById(R.id.hint_view);
        errorIcon = view.findViewById(R.id.iv_error_icon);
        errorText = view.findViewById(R.id.tv_error);
        refreshButton = view.findViewById(R.id.bt_refresh);
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        taskList = view.findViewById(R.id.task_list);
        layoutManager = new LinearLayoutManager(getContext());
        taskList.setLayoutManager(layoutManager);
        adapter = new MakeMoneyListAdapter(new ArrayList<>());

        // 顶部增加间距
        View headerView = new View(getContext());
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(AppContext.context, 16.0f)));
        // A vertical header wrapper is created only if the adapter does not already have one.
        if (adapter.headerLayout == null) {
            adapter.headerLayout = new LinearLayout(headerView.getContext());
            adapter.headerLayout.setOrientation(LinearLayout.VERTICAL);
            adapter.headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Adding at childCount puts the spacer after any views already in the header wrapper.
        int childCount = adapter.headerLayout.getChildCount();
        adapter.headerLayout.addView(headerView, childCount);
        // An insertion is announced only when the spacer is the wrapper's first child. For
        // example, with no data and a header count of 1, position is 1 + 0 = 1.
        if (adapter.headerLayout.getChildCount() == 1) {
            int position = adapter.getHeaderCount() + adapter.data.size();
            if (position != -1) {
                adapter.notifyItemInserted(position);
            }
        }
        adapter.bindToRecyclerView(taskList);

        adapter.onItemClickListener = new ItemClickListener(this);

        // From here until onDestroyView, presenter callbacks and state changes reach this
        // fragment.
        presenter.view = this;
        presenter.stateView.listener = this;

        ScrollStats scrollStats = new ScrollStats();
        // LoadMoreCallback wraps this fragment, so the scroll tracker can ask it for more items as
        // the list scrolls.
        taskList.addOnScrollListener(new ScrollTracker(scrollStats, layoutManager, new LoadMoreCallback(this)));

        // One dialog per view, reused and reconfigured by both result methods and dismissed in
        // onDestroyView.
        signDialog = new SignInDialog(context);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels an unfinished presenter load so it cannot deliver to this view after it is gone;
        // the presenter itself lives on.
        Cancellable subscription = presenter.subscription;
        if (subscription != null && !subscription.isCancelled()) {
            presenter.subscription.cancel();
        }
        presenter.view = null;
        StateView stateView = presenter.stateView;
        stateView.listener = null;
        stateView.release();
        // Matches the registration made in onActivityCreated, so each view's receiver is removed
        // along with that view.
        if (dateChangeReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(dateChangeReceiver);
        }
        // The sign-in dialog and its countdown go with the view they were made for.
        signDialog.dismiss();
    }

    @Override
    public void showSignInResult(boolean isSuccess, int coin, String error) {
        if (isSuccess) {
            StatsTracker.getInstance().track("checkin", "success");

            // Whether an ad is ready decides the button: if one is, the button offers doubling and
            // a positive click starts the video; if not, it reads "got it" and the click only
            // dismisses.
            boolean showDouble = AdBridgeLoader.hasAvailableAd("check_in_reward_video");
            SignInDialog dialog = signDialog;
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        StatsTracker.getInstance().track("checkin", "close_double");
                    } else if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (showDouble) {
                            StatsTracker.getInstance().track("checkin", "click_double");
                            startCheckInVideo(MakeMoneyFragment.this);
                        }
                    }
                    // Every click ends in dismiss, whatever its which value.
                    dialog.dismiss();
                }
            };
            // Removes banner views and the show listener left from an earlier use of the shared
            // dialog before it is reconfigured.
            dialog.adContainer.removeAllViews();
            dialog.setOnShowListener(null);
            dialog.titleText.setText(R.string.mm_sign_success);
            dialog.contentText.setText(dialog.getContext().getString(R.string.mm_reward_success_tips, coin));
            dialog.actionButton.setVisibility(View.VISIBLE);
            dialog.actionButton.setText(showDouble ? R.string.mm_sign_in_click_double : R.string.mm_sign_in_got_it);
            dialog.closeButton.setOnClickListener(new CloseClickListener(dialog, listener));
            dialog.actionButton.setOnClickListener(new ActionClickListener(dialog, listener));
            dialog.loadBanner("check_in_banner");
            dialog.show();
            // The close button is disabled after show and a countdown of 3 is started, so the
            // dialog cannot be closed right away.
            dialog.closeButton.setEnabled(false);
            dialog.startCloseCountdown(3L);

            // This event is logged on every successful sign-in, including when showDouble is
            // false.
            StatsTracker.getInstance().track("checkin", "show_double");
            // Item 0 (the row after the header) is refreshed so the list can show the new sign-in state.
            adapter.notifyItemChanged(adapter.getHeaderCount());
        } else {
            CommonUtils.showToastText(error);
        }
    }

    /**
     * Static, with the fragment passed in, so the anonymous dialog listener can start the video;
     * "sign_in" and 9999 are exactly the values onActivityResult checks for on return.
     */
    public static void startCheckInVideo(MakeMoneyFragment fragment) {
        Intent intent = CoinVideoActivity.createIntent("check_in_reward_video");
        intent.putExtra("extra_task_action", "sign_in");
        fragment.startActivityForResult(intent, 9999);
    }

    @Override
    public void showDoubleResult(boolean isSuccess, int coin, String error) {
        if (isSuccess) {
            StatsTracker.getInstance().track("checkin", "suc_double");
            SignInDialog dialog = signDialog;
            dialog.adContainer.removeAllViews();
            dialog.setOnShowListener(null);
            dialog.titleText.setText(R.string.mm_reward_success);
            dialog.contentText.setText(dialog.getContext().getString(R.string.mm_reward_success_tips, coin));
            // A doubled reward offers nothing further, so the action button is hidden and loses
            // its listener, and closing only dismisses.
            dialog.actionButton.setVisibility(View.GONE);
            dialog.actionButton.setOnClickListener(null);
            dialog.closeButton.setOnClickListener(new DismissClickListener(dialog));
            dialog.loadBanner("check_in_banner");
            dialog.show();
            dialog.closeButton.setEnabled(false);
            dialog.startCloseCountdown(3L);
            adapter.notifyItemChanged(adapter.getHeaderCount());
        } else {
            CommonUtils.showToastText(error);
            StatsTracker.getInstance().track("checkin", "fail_double");
        }
    }

    /**
     * Claims the given action on the background pool, the same path onActivityResult uses for
     * actions other than sign-in; it always returns null.
     */
    public ResultFunction<String, Void> taskRunner = new ResultFunction<String, Void>() {
        @Override
        public Void apply(String action) {
            Tasks.submit(null, Threads.background, new ClaimTask(action, new ClaimCallback(presenter)));
            return null;
        }
    };

    /**
     * The resumed-and-visible check in refreshData still applies when refreshing through this
     * helper.
     */
    public static void triggerRefresh(MakeMoneyFragment fragment) {
        fragment.refreshData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        dateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A date change reloads tasks directly, skipping the resumed-and-visible check
                // that refreshData applies.
                presenter.loadTasks();
            }
        };
        if (getActivity() != null) {
            getActivity().registerReceiver(dateChangeReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        refreshData();
    }

    /**
     * Called from both onResume and setUserVisibleHint, so it loads on whichever of the two makes
     * the second condition true. For example, resuming while hidden does nothing, and the later
     * change to visible loads.
     */
    public final void refreshData() {
        if (resumed && userVisible) {
            StatsTracker.getInstance().track("money", "tab_show");
            // Redraws the rows that are already there before loadTasks fetches new ones.
            adapter.notifyDataSetChanged();
            presenter.loadTasks();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // If this hint arrives before the first onResume, resumed is still false, so refreshData
        // returns before touching the adapter, which may not exist yet.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        refreshData();
    }
}
