/*
 * ListView that asks for the next page when scrolling stops at its end, with a text footer that
 * shows the load state. onScrollStateChanged sets mLoading before it calls loadMore, so the caller
 * must clear it with setLoadState(false) when the page arrives or another request can never start.
 * setLoadFinish stops all further requests and changes the footer text.
 */
package com.fentetro.laio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滚动到底部时加载更多的ListView，底部显示加载状态。
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void loadMore();
    }

    private TextView mFooter;
    private OnLoadMoreListener mListener;
    private boolean mLoading;
    private boolean mFinish;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, pad, 0, pad);
        mFooter.setTextColor(0xFF808080);
        mFooter.setText("正在加载...");
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /** 是否正在加载 */
    public void setLoadState(boolean loading) {
        mLoading = loading;
    }

    /** 没有更多数据 */
    public void setLoadFinish() {
        mFinish = true;
        mFooter.setText("没有更多了");
    }

    public void removerFooter() {
        removeFooterView(mFooter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer counts in getCount, so getLastVisiblePosition reaching getCount() - 1 means
        // the footer itself is on screen. The check only runs once scrolling has come to rest.
        if (scrollState == SCROLL_STATE_IDLE && !mLoading && !mFinish && mListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            mLoading = true;
            mListener.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
