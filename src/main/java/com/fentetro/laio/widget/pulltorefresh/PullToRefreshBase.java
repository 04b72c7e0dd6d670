/*
 * Hosts a list created by the subclass inside a wrapper frame that sits over a header fixed at the
 * top and a footer fixed at the bottom. When the list cannot scroll further and a drag in an
 * allowed direction passes the touch slop, the container takes over the gesture and moves the
 * wrapper by half the drag, uncovering the header or footer. Releasing at or past the threshold
 * pins the wrapper there and calls the listener. Until onRefreshComplete is called, the wrapper
 * stays pinned and touches go to the list; a shorter release snaps back.
 */
package com.fentetro.laio.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载的列表容器：列表到顶(底)后继续拖动，松手超过头部高度即触发刷新。
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends AbsListView> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 头部/底部提示文字的代理 */
    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    protected T mRefreshableView;
    private FrameLayout mWrapper;
    private View mEmptyView;
    private LoadingLayout mHeader, mFooter;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    /**
     * mThreshold is 60dp, which is 180px at density 3. It is both the header and footer height and
     * the translation needed to start a refresh.
     */
    private final int mTouchSlop, mThreshold;
    private float mInitY;
    // 1 下拉, -1 上拉, 0 未拖动
    private int mPull;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context, "下拉刷新", "释放立即刷新", "正在刷新...");
        mFooter = new LoadingLayout(context, "上拉加载更多", "释放加载更多", "正在加载...");
        // The wrapper is added last, so it draws above the header and footer and hides them until
        // it is moved.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold, Gravity.TOP));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold, Gravity.BOTTOM));
        mWrapper = new FrameLayout(context);
        mRefreshableView = createRefreshableView(context);
        mWrapper.addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mWrapper, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * The two listener kinds exclude each other. Setting one clears the other, so only the last
     * one set is called.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
        mListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
        mListener = null;
    }

    /**
     * Each call returns a new proxy that writes the same label to both the header and the footer.
     * A null label hides their second line.
     */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeader.setLastUpdatedLabel(label);
                mFooter.setLastUpdatedLabel(label);
            }
        };
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /** 空数据视图放到列表所在位置，由列表负责显示/隐藏 */
    public void setEmptyView(View emptyView) {
        // A view can have only one parent. The previous empty view is therefore removed from the
        // wrapper, and the new one is detached from any current parent before it is added over the
        // list.
        if (mEmptyView != null) {
            mWrapper.removeView(mEmptyView);
        }
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyView = emptyView;
        mWrapper.addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRefreshableView.setEmptyView(emptyView);
    }

    /** 刷新结束，收起头部/底部 */
    public void onRefreshComplete() {
        // Also called when a drag is released short of the threshold, so it resets the drag state
        // as well as ending a refresh.
        mRefreshing = false;
        mPull = 0;
        mWrapper.setTranslationY(0);
        mHeader.setVisibility(INVISIBLE);
        mFooter.setVisibility(INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, neither method takes the gesture, so the list scrolls
        // normally.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mInitY = ev.getY();
            mPull = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mPull == 0) {
            checkPull(ev.getY());
        }
        // Once checkPull sets a direction, this returns true. The list then gets a cancel event,
        // and the rest of the gesture goes to onTouchEvent.
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0 && !checkPull(ev.getY())) {
                    break;
                }
                // 阻尼：拖动距离的一半
                float d = (ev.getY() - mInitY) / 2;
                // The clamp keeps the wrapper from crossing its rest position. Dragging back past
                // the start during a pull-down stops at 0 instead of uncovering the footer.
                d = mPull > 0 ? Math.max(d, 0) : Math.min(d, 0);
                mWrapper.setTranslationY(d);
                LoadingLayout l = mPull > 0 ? mHeader : mFooter;
                l.setVisibility(VISIBLE);
                // Example at density 3: a 400px drag gives 200, which is at least 180, so the
                // label shows state 1, the release text. A 300px drag gives 150 and keeps state 0.
                l.setState(Math.abs(d) >= mThreshold ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull != 0 && Math.abs(mWrapper.getTranslationY()) >= mThreshold) {
                    startRefresh(mPull > 0);
                } else {
                    onRefreshComplete();
                }
                break;
        }
        return true;
    }

    /**
     * The list must be at its top for a pull-down, or at its bottom for a pull-up, and the move
     * must pass the touch slop. The start point is reset to the current y, so the translation
     * begins at 0 instead of jumping by the slop.
     */
    private boolean checkPull(float y) {
        float dy = y - mInitY;
        if (dy > mTouchSlop && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)
                && !mRefreshableView.canScrollVertically(-1)) {
            mPull = 1;
        } else if (dy < -mTouchSlop && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)
                && !mRefreshableView.canScrollVertically(1)) {
            mPull = -1;
        }
        if (mPull != 0) {
            mInitY = y;
        }
        return mPull != 0;
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        mWrapper.setTranslationY(fromStart ? mThreshold : -mThreshold);
        (fromStart ? mHeader : mFooter).setState(2);
        // If mListener is set, it takes precedence and is called for both directions; mListener2
        // tells the two directions apart. With no listener, the wrapper still stays pinned until
        // onRefreshComplete.
        if (mListener != null) {
            mListener.onRefresh(this);
        } else if (mListener2 != null) {
            if (fromStart) {
                mListener2.onPullDownToRefresh(this);
            } else {
                mListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** 头部/底部：状态文字 + 上次更新时间 */
    private static class LoadingLayout extends LinearLayout {
        private final String[] mTexts;
        private final TextView mLabel, mSub;

        /**
         * setState uses the state, 0 to 2, as an index into these texts, so exactly three must be
         * passed. The layout starts in state 0 and invisible.
         */
        LoadingLayout(Context context, String... texts) {
            super(context);
            mTexts = texts;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            mLabel = new TextView(context);
            mSub = new TextView(context);
            mSub.setTextSize(12);
            mSub.setVisibility(GONE);
            addView(mLabel);
            addView(mSub);
            setState(0);
            setVisibility(INVISIBLE);
        }

        // 0 拖动中, 1 可释放, 2 刷新中
        void setState(int state) {
            mLabel.setText(mTexts[state]);
        }

        void setLastUpdatedLabel(CharSequence label) {
            mSub.setText(label);
            mSub.setVisibility(label == null ? GONE : VISIBLE);
        }
    }
}
