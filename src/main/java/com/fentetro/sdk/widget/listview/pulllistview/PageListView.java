/*
 * Adds pull-to-refresh and load-more to ZrcListView with a plain text header and footer.
 * onTouchEvent tracks a downward pull that starts at the top of the list, and a release past 60 dp
 * calls start(REFRESH). onScrollStateChanged calls start(MORE) when scrolling stops with the
 * footer visible. The loading field blocks any new start until success or failed resets it, and
 * every touch event is still passed to the superclass.
 */
package com.fentetro.sdk.widget.listview.pulllistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 分页列表：在顶部下拉松手回调 back(REFRESH)，滑到底部回调 back(MORE)。
 * 数据回来后调 success()，失败或没有更多时调 failed()，两者都结束刷新/加载状态。
 */
public class PageListView extends ZrcListView implements AbsListView.OnScrollListener {

    public enum RlState {
        REFRESH, MORE
    }

    public interface onCallBackListener {
        void back(RlState state);
    }

    private onCallBackListener callBackListener;
    private final TextView headerTv;
    private final TextView footerTv;
    /** 正在进行的刷新或加载，空闲时为 null */
    private RlState loading;
    /**
     * Y of the pull start, or -1 while no pull from the top is being tracked.
     */
    private float downY = -1;
    private final int pullDistance;

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        // pullDistance must be set first because tip derives its padding from it, giving a quarter
        // of 60 dp (15 dp) above and below the text.
        headerTv = tip(context);
        footerTv = tip(context);
        // Each tip sits in a FrameLayout so hiding the TextView collapses the wrapper while the
        // wrapper stays in the list; false makes the rows unselectable.
        addHeaderView(wrap(headerTv), null, false);
        addFooterView(wrap(footerTv), null, false);
        // The list listens to its own scrolling, so another setOnScrollListener call would replace
        // this and stop load-more.
        setOnScrollListener(this);
    }

    private TextView tip(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.GRAY);
        int p = pullDistance / 4;
        t.setPadding(0, p, 0, p);
        t.setVisibility(GONE);
        return t;
    }

    private View wrap(TextView t) {
        FrameLayout f = new FrameLayout(getContext());
        f.addView(t, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return f;
    }

    public void setOnCallBackListener(onCallBackListener listener) {
        this.callBackListener = listener;
    }

    public void success() {
        finish();
    }

    public void failed() {
        finish();
    }

    private void finish() {
        // Both outcomes only end the busy state and hide the tips; the list data is left to the
        // caller.
        loading = null;
        headerTv.setVisibility(GONE);
        footerTv.setVisibility(GONE);
    }

    private void start(RlState state) {
        loading = state;
        if (state == RlState.REFRESH) {
            headerTv.setText("正在刷新...");
            headerTv.setVisibility(VISIBLE);
        } else {
            footerTv.setText("正在加载...");
            footerTv.setVisibility(VISIBLE);
        }
        // loading is set before the callback, so the listener may call success or failed right
        // away.
        if (callBackListener != null) {
            callBackListener.back(state);
        }
    }

    private boolean atTop() {
        // The list is at the top when position 0 is first and its top edge has not scrolled above
        // the list padding; an empty list also counts.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull can also begin mid-gesture, once the list has scrolled back to the top.
                if (downY < 0 && atTop()) {
                    downY = ev.getY();
                }
                if (loading == null && downY >= 0) {
                    float dy = ev.getY() - downY;
                    // At a density of 2 pullDistance is 120 pixels. A 100-pixel pull shows "下拉刷新",
                    // a 130-pixel pull shows "松开刷新", and moving back above the start hides the
                    // header.
                    headerTv.setText(dy > pullDistance ? "松开刷新" : "下拉刷新");
                    headerTv.setVisibility(dy > 0 ? VISIBLE : GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (loading == null && downY >= 0) {
                    // Only a real release past the distance refreshes. A cancel, for example when
                    // a parent takes the gesture, just hides the header.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > pullDistance) {
                        start(RlState.REFRESH);
                    } else {
                        headerTv.setVisibility(GONE);
                    }
                }
                // Tracking ends with each gesture, so the next pull must start again at the top.
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Suppose this class's header and footer are the only extra rows. Then 10 rows give
        // getCount 12 and dataCount 10, and position 11 is the footer, so load-more fires once
        // scrolling stops with the footer in view. An empty list never triggers it.
        int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (scrollState == SCROLL_STATE_IDLE && loading == null && dataCount > 0
                && getLastVisiblePosition() >= getCount() - 1) {
            start(RlState.MORE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
