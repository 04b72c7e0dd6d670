/*
 * A white 15 sp text label with side padding for the title bar. The constructor id becomes the
 * view id, which the single-argument add-button methods of BaseActivity pass back on click.
 */
package com.fentetro.sdk.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.fentetro.laio.common.Func;

/**
 * 只有文字的标题栏按钮。按钮 id（即 view id）会回传给 actionBarButtonCallBack。
 */
public class TextButton extends TextView {
    public TextButton(Context context, int id, String text) {
        super(context);
        setId(id);
        setText(text);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setGravity(Gravity.CENTER);
        int p = Func.dip2px(context, 8);
        setPadding(p, 0, p, 0);
    }
}
