/*
 * Grid variant of the paged pull-to-refresh adapter. It inherits all paging, request, click and
 * row logic, and only keeps the grid inside the pull view and exposes the empty tip under another
 * name.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.widget.GridView;

import com.fentetro.laio.widget.pulltorefresh.PullToRefreshGridView;

/**
 * 网格形式的分页适配器，分页逻辑同AbsPullListViewAdapter。
 */
public abstract class AbsPullGridViewAdapter<T, VH> extends AbsPullListViewAdapter<T, VH> {
    protected GridView mGridView;

    public AbsPullGridViewAdapter(Context context, PullToRefreshGridView pullView) {
        super(context, pullView);
        // The grid is taken from the pull view after the parent constructor has already attached
        // this adapter and its listeners to that same view.
        mGridView = pullView.getRefreshableView();
    }

    protected void setEmptyView(String message) {
        setEmptytip(message);
    }
}
