/*
 * Adapts a list of ResultItem to three kinds of row: a header, function rows on the base layout,
 * and ad rows that host an ad's view. getDataViewType takes the kind from each item,
 * onCreateViewHolder picks the layout, and convert fills each row according to the item's class.
 * Item taps go to the CleanResultActivity, which acts as the click listener. removeItem edits the
 * backing list in place.
 */
package com.galneto.cleaner.business.result.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.business.result.CleanResultActivity;
import com.talrobex.framework.adapter.BaseQuickAdapter;

import java.util.Iterator;
import java.util.List;

import lib.cleaner.app.module.result.list.IntentFactory;
import lib.cleaner.app.module.result.list.ResultAdManager;
import lib.cleaner.app.module.result.list.ResultItem;

/**
 * The result page's list: the title row, the recommended items (title, text, action) and ad rows.
 * Taps go to the page.
 */
public class ResultListAdapter extends BaseQuickAdapter<ResultItem> {
    public final int pageType;

    public ResultListAdapter(CleanResultActivity page, List<ResultItem> items, int pageType) {
        super(R.layout.item_result_function, items);
        this.pageType = pageType;
        onItemClickListener = page;
    }

    @Override
    protected int getDataViewType(int position) {
        // The item's kind is used directly as the view type.
        return data.get(position).getKind();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ResultItem.KIND_HEADER) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_header, parent, false));
        }
        if (viewType == ResultItem.KIND_AD) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_ad, parent, false));
        }
        // Any kind other than header or ad falls back to the base adapter's function row layout.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(ViewHolder holder, ResultItem item) {
        // Rows are filled by class, not by view type. An item of neither class keeps its layout as
        // inflated.
        if (item instanceof IntentFactory) {
            IntentFactory entry = (IntentFactory) item;
            holder.setText(R.id.tv_item_title, entry.title).setText(R.id.tv_item_desc, entry.desc)
                    .setText(R.id.tv_item_action, entry.action);
        } else if (item instanceof ResultAdManager.AdItem) {
            View adView = ((ResultAdManager.AdItem) item).ad.view;
            FrameLayout container = holder.getView(R.id.fl_result_ad);
            // Clearing the container first keeps a recycled ad row from showing an old ad beside
            // the new one.
            container.removeAllViews();
            if (adView != null) {
                // A view can have only one parent, so the ad view is detached from any earlier
                // container before it is added. Without this, addView throws
                // IllegalStateException.
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                container.addView(adView);
            }
        }
    }

    /** Removes the items of a type. */
    public void removeItem(String type) {
        // Only IntentFactory items whose type is equal are removed, and type must be non-null once
        // such an item is reached. Removing through the iterator avoids
        // ConcurrentModificationException. The adapter is not notified here.
        Iterator<ResultItem> iterator = data.iterator();
        while (iterator.hasNext()) {
            ResultItem item = iterator.next();
            if (item instanceof IntentFactory && type.equals(((IntentFactory) item).type)) {
                iterator.remove();
            }
        }
    }
}
