/*
 * Pull-to-refresh list that only adds the two-argument constructor that inflating it from a layout
 * needs.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fentetro.laio.widget.pulltorefresh.PullToRefreshListView;

/**
 * 布局中使用的下拉刷新列表。
 */
public class CustomPullRefreshListView extends PullToRefreshListView {

    public CustomPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
