/*
 * Horizontal strip of item views that a HorizontalScrollViewAdapter builds into one inner
 * LinearLayout. Clicks are reported by position to an optional listener.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滑动的条目栏，条目由HorizontalScrollViewAdapter提供。
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View view, int pos);
    }

    private LinearLayout mContainer;
    private OnItemClickListener mListener;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 载入条目
     *
     * @param append true时加在已有条目之后，false时替换已有条目
     */
    public void initDatas(HorizontalScrollViewAdapter adapter, boolean append) {
        if (!append) {
            mContainer.removeAllViews();
            // Replace mode also scrolls back to the start of the strip.
            scrollTo(0, 0);
        }
        // Append mode builds only positions from the current child count upward, so 5 items shown
        // and an adapter of 8 add positions 5, 6 and 7. The adapter must still hold the earlier
        // items in the same order.
        int start = mContainer.getChildCount();
        for (int i = start; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, mContainer);
            // pos is copied into a final local for the click listener. mListener is read at click
            // time, so it may be set after initDatas.
            final int pos = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(v, pos);
                    }
                }
            });
            mContainer.addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
