/*
 * Builds, in code, a vertical block: a horizontal row holding the title, a small red dot, the
 * right-hand text and an arrow, with a one-pixel divider below it. The title comes from the
 * layout's android:text. The setters change the texts, the colors and the visibility of the dot
 * and the divider.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置/筛选行：左侧标题(android:text)、红点、右侧内容、箭头，底部分隔线。
 */
public class Widget_Multi_Text_Button extends LinearLayout {
    private static final int[] ATTRS = { android.R.attr.text };
    private TextView mTextLeft;
    private TextView mTextRight;
    private TextView mArrow;
    private View mRedPoint;
    private View mBottomLine;

    public Widget_Multi_Text_Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Sizes are given in dp and multiplied by density. At density 2, the row is at least 96px
        // tall with 30px side padding, and the dot is 16px square.
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight((int) (48 * dp));
        row.setPadding((int) (15 * dp), 0, (int) (15 * dp), 0);
        mTextLeft = new TextView(context);
        mTextLeft.setTextSize(15);
        mTextLeft.setTextColor(0xFF333333);
        mRedPoint = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF0000);
        mRedPoint.setBackgroundDrawable(dot);
        mRedPoint.setVisibility(GONE);
        mTextRight = new TextView(context);
        mTextRight.setTextSize(14);
        mTextRight.setTextColor(0xFF808080);
        mTextRight.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mArrow = new TextView(context);
        mArrow.setText(" >");
        mArrow.setTextColor(0xFF808080);
        row.addView(mTextLeft);
        LayoutParams dotLp = new LayoutParams((int) (8 * dp), (int) (8 * dp));
        dotLp.leftMargin = (int) (5 * dp);
        row.addView(mRedPoint, dotLp);
        // Width 0 with weight 1 lets the right text fill the space between the dot and the arrow,
        // so its right gravity places the text next to the arrow.
        row.addView(mTextRight, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(mArrow);
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mBottomLine = new View(context);
        mBottomLine.setBackgroundColor(0xFFE0E0E0);
        // The height is a fixed 1 pixel, not 1dp.
        addView(mBottomLine, LayoutParams.MATCH_PARENT, 1);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mTextLeft.setText(a.getText(0));
        a.recycle();
    }

    public void setTextLeft(String text) {
        mTextLeft.setText(text);
    }

    public CharSequence getTextLeft() {
        return mTextLeft.getText();
    }

    public void setTextRight(CharSequence text) {
        mTextRight.setText(text);
    }

    /**
     * Applies one color to the title, the right text and the arrow, replacing their separate
     * defaults.
     */
    public void setTextColor(int color) {
        mTextLeft.setTextColor(color);
        mTextRight.setTextColor(color);
        mArrow.setTextColor(color);
    }

    /**
     * The dot starts GONE and takes no space until shown.
     */
    public void setShowredpoint(boolean show) {
        mRedPoint.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBottomLineVisiable(boolean visible) {
        mBottomLine.setVisibility(visible ? VISIBLE : GONE);
    }
}
