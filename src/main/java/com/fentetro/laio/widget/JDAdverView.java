/*
 * Notice ticker that shows one adapter row at a time. Once started with more than one row, it
 * swaps in the next row every 3 seconds, sliding up from below. setAdapter resets the ticker to
 * the first row. start and stop post and remove the same runnable, and start calls stop first, so
 * repeated start calls never queue two tickers.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 公告轮播：每3秒向上滚出下一条。
 */
public class JDAdverView extends LinearLayout {
    private static final int INTERVAL = 3000;
    private JDViewAdapter mAdapter;
    private int mPosition;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // The position wraps around: with 3 rows it goes 1, 2, 0, 1.
            mPosition = (mPosition + 1) % mAdapter.getCount();
            View next = mAdapter.getView(JDAdverView.this, mPosition);
            removeAllViews();
            addView(next, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The new row starts one view height below its place and slides up to 0, so each row
            // enters from the bottom.
            TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
            in.setDuration(500);
            next.startAnimation(in);
            postDelayed(this, INTERVAL);
        }
    };

    public JDAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(JDViewAdapter adapter) {
        mAdapter = adapter;
        mPosition = 0;
        removeAllViews();
        if (adapter.getCount() > 0) {
            addView(adapter.getView(this, 0), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    /** 开始轮播（多于一条时） */
    public void start() {
        stop();
        if (mAdapter != null && mAdapter.getCount() > 1) {
            postDelayed(mTicker, INTERVAL);
        }
    }

    public void stop() {
        removeCallbacks(mTicker);
    }
}
