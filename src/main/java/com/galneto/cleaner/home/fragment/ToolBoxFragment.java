/*
 * Builds the toolbox tab. It shows a list whose header holds fixed shortcuts to the cleaning,
 * cooling, battery and message-box screens plus a banner ad slot. Its rows are produced by
 * ToolboxSource from the fragment's ToolboxPresenter on an io thread and delivered to
 * ToolboxConsumer on the main thread. Header taps go to onClick; row taps go to onItemClick, which
 * turns the row's target into an Intent through IntentFactory. onResume prunes rows by VIP state,
 * enabledFlag and AdSwitch, onDestroy disposes the load subscription, and the ad loader follows
 * the lifecycle it observes.
 */
package com.galneto.cleaner.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.activity.MessageBoxOpenActivity;
import com.galneto.cleaner.business.battery.activity.MonitorBatteryInfoActivity;
import com.galneto.cleaner.business.clean.CoolingDownActivity;
import com.galneto.cleaner.business.clean.MemoryBoostActivity;
import com.galneto.cleaner.business.clean.TrashCleanActivity;
import com.galneto.cleaner.business.clean.WxCleanActivity;
import com.galneto.cleaner.home.adapter.ToolboxListAdapter;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.base.BaseFragment;

import base.app.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import k.h.a.j.o.h.IntentFactory;
import k.h.a.j.s.e.AdSwitch;
import k.h.a.m.f.ToolboxItem;
import k.h.a.m.f.ToolboxPresenter;
import k.h.a.m.f.ToolboxSource;
import k.h.a.m.g.ToolboxConsumer;
import lib.framework.core.util.ClickGuard;
import k.m.d.h.e.VipState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * 工具箱
 */
public class ToolBoxFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * The title is read from application resources when the field is set, so AppContext.context
     * must be set before construction.
     */
    public final String superCleanTitle = AppContext.context.getString(R.string.function_super_clean);
    /**
     * Final and created along with the fragment, so the same presenter is handed to ToolboxSource
     * each time onCreateView runs.
     */
    public final ToolboxPresenter presenter = new ToolboxPresenter();
    /**
     * Kept only so that onDestroy can dispose the load; it is null until onCreateView runs.
     */
    public Disposable disposable;
    public RecyclerView toolboxList;
    public ToolboxListAdapter adapter;
    /**
     * Defaults to false, and while it is false onResume never removes the VIP rows, whatever
     * VipState reports.
     */
    public boolean enabledFlag;
    /**
     * The slot in the list header that the banner loader draws into.
     */
    public FrameLayout adContainer;

    /**
     * Fragments need a public no-argument constructor so that the system can recreate them.
     */
    public ToolBoxFragment() {
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool_box, container, false);
        toolboxList = view.findViewById(R.id.toolbox_list);
        toolboxList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list, and the header is added before the adapter is
        // attached, so the shortcuts show before any rows arrive.
        adapter = new ToolboxListAdapter(R.layout.item_toolbox, new ArrayList<ToolboxItem>(0));
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_toolbox, toolboxList, false);
        headerView.findViewById(R.id.ll_phone_cooling).setOnClickListener(this);
        headerView.findViewById(R.id.ll_trash).setOnClickListener(this);
        headerView.findViewById(R.id.ll_cooling).setOnClickListener(this);
        headerView.findViewById(R.id.ll_wx_clean).setOnClickListener(this);
        headerView.findViewById(R.id.ll_message_box).setOnClickListener(this);
        headerView.findViewById(R.id.ll_package_center).setOnClickListener(this);
        adContainer = headerView.findViewById(R.id.ad_container);
        adapter.addHeaderView(headerView);
        // Assigned as a field, so row taps reach onItemClick on this fragment.
        adapter.onItemClickListener = this;
        toolboxList.setAdapter(adapter);
        // The toolbox list is loaded by ToolboxSource on the scheduler set in subscribeOn(...), and results
        // are delivered through observeOn(...) to ToolboxConsumer. The disposable is kept so onDestroy can
        // cancel it.
        disposable = Observable.create(new ToolboxSource(presenter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToolboxConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // The banner for position tools_box_banner goes into the header's ad container; listeners,
        // stats keys and ad types are left null, and cached ads may be used.
        AdBridgeLoader loader = new AdBridgeLoader();
        loader.listener = null;
        loader.activity = getActivity();
        loader.context = AppContext.context;
        loader.pos = "tools_box_banner";
        loader.container = adContainer;
        loader.autoLoad = true;
        loader.autoShow = true;
        loader.showListener = null;
        loader.expressWidth = -1.0F;
        loader.statPage = null;
        loader.statKey = null;
        loader.adTypes = null;
        loader.useCache = true;
        loader.positionSuffix = null;
        loader.cachedResult = null;
        loader.tag = null;
        // The loader observes the fragment lifecycle. With autoLoad and autoShow set,
        // loading, showing and teardown follow the lifecycle rather than explicit calls.
        getLifecycle().addObserver(loader);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This check covers an onDestroy without a prior onCreateView (the field is still null)
        // and a subscription that is already disposed.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Reads from the field adapter rather than from the callback parameter; a position that
        // has no item is ignored.
        ToolboxItem item = this.adapter.getItem(position);
        if (item == null) {
            return;
        }
        // When IntentFactory cannot build an Intent for the target it returns null, and the tap
        // does nothing.
        Intent intent = IntentFactory.buildIntent(item.target);
        if (intent == null) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            //手机降温
            case R.id.ll_phone_cooling:
                startActivity(CoolingDownActivity.createIntent());
                break;
            //垃圾清理
            case R.id.ll_trash:
                startActivity(TrashCleanActivity.createIntent());
                break;
            //微信清理
            case R.id.ll_wx_clean:
                startActivity(WxCleanActivity.createIntent());
                break;
            //内存加速
            case R.id.ll_cooling:
                startActivity(MemoryBoostActivity.createIntent());
                break;
            //电池信息
            case R.id.ll_message_box:
                startActivity(new Intent(activity, MonitorBatteryInfoActivity.class));
                break;

            //消息盒子
            case R.id.ll_package_center:
                startActivity(MessageBoxOpenActivity.createIntent());
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is filtered while there are no rows, for example with the initial empty list
        // from onCreateView.
        List<ToolboxItem> data = adapter.data;
        if (data != null && !data.isEmpty()) {
            // 按会员状态和开关移除部分条目
            Iterator<ToolboxItem> iterator = adapter.data.iterator();
            boolean vip = VipState.isVip();
            boolean changed = false;
            // VIP rows are removed only when the user is VIP and enabledFlag is set; the switch
            // row is removed whenever AdSwitch is on.
            boolean hideVipItems = vip && enabledFlag;
            boolean switchOn = AdSwitch.isEnabled();
            while (iterator.hasNext()) {
                String title = iterator.next().title;
                // Example: rows [A, vipTitle, switchTitle] with VIP, enabledFlag and AdSwitch all
                // true end as [A] with changed true; with only AdSwitch on they end as [A,
                // vipTitle].
                if (hideVipItems && (adapter.vipTitle.equals(title) || adapter.vipExtraTitle.equals(title))) {
                    iterator.remove();
                    changed = true;
                }
                if (switchOn && adapter.switchTitle.equals(title)) {
                    iterator.remove();
                    changed = true;
                }
            }
            // There is one full refresh after the whole pass, and none when nothing was removed.
            if (changed) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
