/*
 * Holder for BaseQuickAdapter rows. It looks up child views once through a per-holder cache and
 * sends child clicks to the adapter's child-click listener with the row's current position.
 */
package com.fentetro.laio.adapter.Adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * BaseQuickAdapter的条目ViewHolder，缓存查找过的子View。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    /**
     * Set by BaseQuickAdapter for data rows only. If it is null, addOnClickListener clicks do
     * nothing.
     */
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id is stored as null, which reads back as absent, so it is searched for
            // again on the next call.
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** 子View的点击交给适配器的OnItemChildClickListener */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.onItemChildClickListener != null) {
                    // The position is taken when the click happens, not when the row was bound.
                    adapter.onItemChildClickListener.onItemChildClick(adapter, v, getLayoutPosition());
                }
            }
        });
        return this;
    }
}
