/*
 * Lays out an icon, a label and a count badge side by side, centered. The constructor builds the
 * badge as white text on a red rounded background, hidden at first, then reads four layout
 * attributes into the icon and label. After that, the setters change each part, and the icon and
 * badge hide themselves when given no content.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图标 + 文字 + 计数角标的按钮；布局中的android:src、android:text、android:textColor、
 * android:textSize作用于内部的图标和文字。
 */
public class Widget_Image_Text_Btn extends LinearLayout {
    // 须按属性id升序
    private static final int[] ATTRS = { android.R.attr.textSize, android.R.attr.textColor, android.R.attr.src, android.R.attr.text };
    private ImageView mImage;
    private TextView mText;
    private TextView mCount;

    public Widget_Image_Text_Btn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        mText = new TextView(context);
        mCount = new TextView(context);
        mCount.setTextColor(0xFFFFFFFF);
        mCount.setTextSize(10);
        mCount.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(0xFFFF0000);
        // A radius far above the badge height rounds the ends fully, giving a pill or circle
        // shape. The padding is in pixels, not dp.
        dot.setCornerRadius(100);
        mCount.setBackgroundDrawable(dot);
        mCount.setPadding(8, 0, 8, 0);
        mCount.setVisibility(GONE);
        addView(mImage);
        addView(mText);
        addView(mCount);

        // Indices 0 to 3 follow the order of ATTRS: size, color, source, text.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        if (a.hasValue(0)) {
            // getDimension has already converted units such as sp into pixels, so the size is
            // applied in pixels. The hasValue checks keep the TextView's default size and color
            // when the layout sets none.
            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0, 0));
        }
        if (a.hasValue(1)) {
            mText.setTextColor(a.getColorStateList(1));
        }
        setImage(a.getDrawable(2));
        mText.setText(a.getText(3));
        a.recycle();
    }

    /** 图标，null时隐藏 */
    public void setImage(Drawable drawable) {
        mImage.setImageDrawable(drawable);
        mImage.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setTextViewText(String text) {
        mText.setText(text);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    /** 计数角标，空时隐藏 */
    public void setCountText(String text) {
        mCount.setText(text);
        mCount.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setBackgrounds(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }
}
