/*
 * Wraps SwipeRefreshLayout with its own listener type, which adds nothing to the framework one,
 * and with refreshFinish, which stops the refresh indicator.
 */
package com.fentetro.laio.widget.OnReFlashRcyview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新容器（RecyclerView/WebView）。
 */
public class NestedRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 刷新结束 */
    public void refreshFinish() {
        setRefreshing(false);
    }
}
