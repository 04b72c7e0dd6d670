/*
 * RecyclerView adapter with three view types. Data rows are inflated from one layout and filled by
 * convert; a single empty row wraps the empty view while the data list is empty; and one footer
 * row after the data drives loading more. Binding the footer while the load state is default
 * switches the state to loading and calls the load-more listener. The loadMore* calls set the
 * state and rebind the footer so its text changes, and tapping the footer after a failure resets
 * it so the next bind asks again. BaseViewHolder reads the child-click listener field directly to
 * report child clicks.
 */
package com.fentetro.laio.adapter.Adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView适配器：单一条目布局，条目/子View点击，空数据视图，滑到底部自动加载更多。
 * 直接使用传入的数据列表（不复制）。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * View types decide row kind. Load states double as indexes into the footer texts in
     * onBindViewHolder, so their values 0 to 3 must stay in step with that array.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_LOAD_MORE = 2;
    // 加载更多的状态
    private static final int LOAD_DEFAULT = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAIL = 2;
    private static final int LOAD_END = 3;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int mLayoutResId;
    private List<T> mData;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener onItemClickListener;
    /**
     * Package-private so BaseViewHolder.addOnClickListener can reach it.
     */
    OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private int mLoadState = LOAD_DEFAULT;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        // A null list is replaced with a new empty one, so mData is never null.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /** 数据为空时显示的视图 */
    public void setEmptyView(View emptyView) {
        // The wrapper is created once, with the first empty view's context, and then reused.
        // Filling the parent lets the empty view cover the whole RecyclerView.
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        // A View can have only one parent, so the empty view is detached from any old parent
        // before it is added.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /** 滑到最后一条时请求加载更多 */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
    }

    /** 本次加载完成，可以继续加载 */
    public void loadMoreComplete() {
        setLoadState(LOAD_DEFAULT);
    }

    /** 本次加载失败，点击底部重试 */
    public void loadMoreFail() {
        setLoadState(LOAD_FAIL);
    }

    /** 没有更多数据 */
    public void loadMoreEnd() {
        setLoadState(LOAD_END);
    }

    private void setLoadState(int state) {
        mLoadState = state;
        if (getLoadMoreCount() > 0) {
            // The footer sits at position mData.size(). It is rebound only when it exists, and
            // rebinding it in the default state starts another load request.
            notifyItemChanged(mData.size());
        }
    }

    private int getLoadMoreCount() {
        // The footer exists only when a load-more listener is set and there is at least one data
        // row.
        return mLoadMoreListener == null || mData.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: no data with an empty view set gives 1 row. No data without one gives 0. Five
        // items with a listener gives 6 rows.
        if (mData.isEmpty() && mEmptyLayout != null) {
            return 1;
        }
        return mData.size() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty() && mEmptyLayout != null) {
            return TYPE_EMPTY;
        }
        return position == mData.size() ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return (K) new BaseViewHolder(mEmptyLayout);
        }
        if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(parent.getContext());
            // 12 dp turned into pixels, for example 24 px at density 2.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, pad, 0, pad);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(0xFF808080);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a failed load is retried. Resetting to default rebinds the footer, and
                    // that bind fires the request again.
                    if (mLoadState == LOAD_FAIL) {
                        setLoadState(LOAD_DEFAULT);
                    }
                }
            });
            return (K) new BaseViewHolder(footer);
        }
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(mLayoutResId, parent, false));
        // Only data-row holders get the adapter reference, so child clicks work only in data rows.
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it follows later inserts and moves.
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                convert(holder, mData.get(position));
                break;
            case TYPE_LOAD_MORE:
                // Fires once per default state: switching to loading first stops repeated binds of
                // the footer from asking again until a loadMore* call resets the state.
                if (mLoadState == LOAD_DEFAULT) {
                    mLoadState = LOAD_LOADING;
                    mLoadMoreListener.onLoadMoreRequested();
                }
                String[] texts = { "", "正在加载...", "加载失败，点击重试", "没有更多数据了" };
                ((TextView) holder.itemView).setText(texts[mLoadState]);
                break;
        }
    }
}
