/*
 * Builds a horizontal row holding an optional icon, a title that collapses when empty, and a red
 * rounded badge for a count; the constructor id becomes the view id. Title, icon and count are
 * kept in fields so clone can rebuild an equal button with the same id and no parent. That copy
 * can go into a bar while the template stays where it is.
 */
package com.fentetro.sdk.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.laio.common.Func;

/**
 * 标题栏按钮：图标 + 文字 + 未读数角标。按钮 id（即 view id）会回传给 actionBarButtonCallBack。
 * 模板按钮（Config.abBack 等）用 clone() 复制后再加到标题栏。
 */
public class ImageTextButton extends LinearLayout implements Cloneable {
    private String title;
    private final Integer icon;
    private int cnt;
    private final TextView titleTv;
    private final TextView cntTv;

    /** icon 为图片资源 id，null 表示无图标 */
    public ImageTextButton(Context context, int id, String title, Integer icon) {
        super(context);
        setId(id);
        this.icon = icon;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int p = Func.dip2px(context, 8);
        setPadding(p, 0, p, 0);
        if (icon != null) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(icon);
            addView(iv);
        }
        titleTv = new TextView(context);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleTv.setSingleLine(true);
        addView(titleTv);
        cntTv = new TextView(context);
        cntTv.setTextColor(Color.WHITE);
        cntTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        cntTv.setGravity(Gravity.CENTER);
        cntTv.setPadding(Func.dip2px(context, 4), 0, Func.dip2px(context, 4), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(Func.dip2px(context, 8));
        cntTv.setBackground(bg);
        // The badge starts hidden and is shown only when setCnt receives a positive count.
        cntTv.setVisibility(GONE);
        addView(cntTv);
        setTitle(title);
    }

    public void setTitle(String title) {
        this.title = title;
        titleTv.setText(title);
        // A null or empty title hides the text view, so an icon-only button has no blank gap.
        titleTv.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    /** 角标数字，0 及以下隐藏 */
    public void setCnt(int cnt) {
        this.cnt = cnt;
        // Counts above 99 display "99+", so 150 shows "99+", while the field keeps the real count
        // for clone.
        cntTv.setText(cnt > 99 ? "99+" : String.valueOf(cnt));
        cntTv.setVisibility(cnt > 0 ? VISIBLE : GONE);
    }

    @Override
    public ImageTextButton clone() {
        // A new instance is built instead of calling super.clone, so the copy gets its own child
        // views. The count is copied afterwards because the constructor always starts with the
        // badge hidden.
        ImageTextButton b = new ImageTextButton(getContext(), getId(), title, icon);
        b.setCnt(cnt);
        return b;
    }
}
