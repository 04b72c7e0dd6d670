/*
 * An empty LinearLayout subclass that only declares TitleTabChangeListener, whose callback
 * receives a tab position. Nothing here calls that callback.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 标题页签栏；应用只用到它的切换回调类型。
 */
public class Widget_TitleTab extends LinearLayout {

    public interface TitleTabChangeListener {
        void onTitleTabChangeListener(int position);
    }

    public Widget_TitleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
