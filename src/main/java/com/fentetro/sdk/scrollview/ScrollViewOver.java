/*
 * A ScrollView subclass whose one addition switches on the framework's fillViewport flag, so a
 * child shorter than the view is stretched while measuring.
 */
package com.fentetro.sdk.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情页上半页的滚动区。autoHeight() 让内容至少占满整个可见高度。
 */
public class ScrollViewOver extends ScrollView {

    public ScrollViewOver(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void autoHeight() {
        setFillViewport(true);
    }
}
