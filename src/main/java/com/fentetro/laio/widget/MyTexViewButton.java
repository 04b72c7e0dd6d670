/*
 * A TextView subclass with no added behavior, inflatable from layout XML through its two-argument
 * constructor.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字按钮。
 */
public class MyTexViewButton extends TextView {

    public MyTexViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
