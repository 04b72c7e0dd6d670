/*
 * Builds a row of equal-width text tabs from a title array and colors the selected one. setTitle
 * rebuilds the children and marks tab 0 without a callback. A tap or setSelection recolors the
 * tabs and then notifies the listener, while setSelectionWithoutListener only recolors.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 详情页的横向页签，选中项文字变色。
 */
public class OptionTab extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFF4500;
    private static final int COLOR_NORMAL = 0xFF333333;

    /** 两代页面分别实现两种回调之一；默认的两参数回调转给单参数回调 */
    public interface OptionTabChangeListener {
        /**
         * Both methods are default, so an implementation overrides just one. setSelection always
         * calls the two-argument form, which reaches this one only when it is not overridden.
         */
        default void onOptionTabChangeListener(int position) {
        }

        default void onOptionTabChangeListener(View view, int position) {
            onOptionTabChangeListener(position);
        }
    }

    private OptionTabChangeListener mListener;

    public OptionTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Old tabs are removed first, so a second call replaces them. Each tab has width 0 and weight
     * 1, so three titles each take a third of the row. An empty array leaves the row empty.
     */
    public void setTitle(String[] titles) {
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, (int) (10 * dp), 0, (int) (10 * dp));
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(position);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectionWithoutListener(0);
    }

    public void setOptionTabChangeListener(OptionTabChangeListener listener) {
        mListener = listener;
    }

    /** 选中并通知回调 */
    public void setSelection(int position) {
        setSelectionWithoutListener(position);
        if (mListener != null) {
            mListener.onOptionTabChangeListener(this, position);
        }
    }

    /** 只改变选中显示，不通知回调 */
    public void setSelectionWithoutListener(int position) {
        // Each child is cast to TextView, which holds while children come only from setTitle. A
        // position outside 0 to count-1 leaves every tab in the normal color.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
