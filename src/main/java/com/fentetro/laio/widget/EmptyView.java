/*
 * Centred placeholder holding a single grey tip that reads "暂无数据" until setEmptyTip replaces it.
 * getEmptyView builds one in code without attributes.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无数据提示。
 */
public class EmptyView extends LinearLayout {
    private TextView mTip;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mTip = new TextView(context);
        mTip.setTextColor(0xFF808080);
        // The size 15 is in sp, the unit that setTextSize uses by default.
        mTip.setTextSize(15);
        mTip.setText("暂无数据");
        addView(mTip);
    }

    public static EmptyView getEmptyView(Context context) {
        return new EmptyView(context);
    }

    public void setEmptyTip(String tip) {
        mTip.setText(tip);
    }
}
