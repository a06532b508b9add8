/*
 * Adapter positions run as the header row (0 or 1), then the data rows, then the load-more row (0
 * or 1). getItemViewType, onBindViewHolder and the click handler all subtract getHeaderCount to
 * turn an adapter position into a data index. For example, with one header, 3 items and a
 * load-more listener, getItemCount is 5: position 0 is the header, 1 to 3 are items 0 to 2, and 4
 * is load-more. The header row is a single LinearLayout that every header view is added to.
 */
package com.talrobex.framework.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clean.mrqlgj1cjskv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one header row (a vertical layout of header views), the data rows bound by
 * {@link #convert} and an optional load-more row at the end that asks its listener for more.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseQuickAdapter.ViewHolder> {
    /**
     * These must differ from every value getDataViewType returns; the default data type is 0.
     */
    public static final int TYPE_HEADER = 0x111;
    public static final int TYPE_LOAD_MORE = 0x222;

    public final int layoutResId;
    public List<T> data;
    public LinearLayout headerLayout;
    public RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;
    public RequestLoadMoreListener loadMoreListener;
    public boolean loadMoreEnable = true;
    public final LoadMoreView loadMoreView = new LoadMoreView();

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** The state of the load-more row: 1 default, 2 loading, 3 failed, 4 no more. */
    public static class LoadMoreView {
        public int status = 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so the size checks below never meet null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(ViewHolder holder, T item);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        // Only the first header creates the row and announces the insert; later headers grow the
        // existing row in place.
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    public int getHeaderCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getLoadMoreViewCount() {
        // With no data the load-more row is hidden, so an empty list never asks for more.
        return loadMoreListener != null && loadMoreEnable && !data.isEmpty() ? 1 : 0;
    }

    public int getLoadMoreViewPosition() {
        return getHeaderCount() + data.size();
    }

    public T getItem(int position) {
        // Takes a data index, not an adapter position, and returns null instead of throwing when
        // the index is out of range.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        if (position - getHeaderCount() < data.size()) {
            return getDataViewType(position - getHeaderCount());
        }
        return TYPE_LOAD_MORE;
    }

    /** The view type of a data row; subclasses with several row kinds override it. */
    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The one header layout can still be attached to the parent of an older holder when a
            // new header holder is created; detaching it avoids the single-parent
            // IllegalStateException.
            ViewGroup oldParent = (ViewGroup) headerLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(headerLayout);
            }
            return new ViewHolder(headerLayout);
        }
        if (viewType == TYPE_LOAD_MORE) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER) {
            return;
        }
        if (type == TYPE_LOAD_MORE) {
            // Only status 1 asks for more and moves to 2. While it is 2, 3 or 4, later binds do
            // not ask again, and nothing in this class sets it back to 1.
            if (loadMoreView.status == 1) {
                loadMoreView.status = 2;
                loadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        convert(holder, data.get(position - getHeaderCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row that has moved reports its current
                // index. RecyclerView.NO_POSITION (-1) minus the header count is negative and is
                // ignored.
                int dataPosition = holder.getAdapterPosition() - getHeaderCount();
                if (onItemClickListener != null && dataPosition >= 0) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, dataPosition);
                }
            }
        });
    }
}
