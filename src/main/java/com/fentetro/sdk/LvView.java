/*
 * A TextView that shows a level as "LV" followed by the number.
 */
package com.fentetro.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 等级标签：显示会员或教练由经验值算出的等级。
 */
public class LvView extends TextView {

    public LvView(Context context) {
        super(context);
    }

    public LvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example, 7 shows as LV7; the value is not range checked.
     */
    public void setLv(int lv) {
        setText("LV" + lv);
    }
}
