/*
 * Builds a full-window PopupWindow around a translucent RelativeLayout. The given content is
 * placed with the caller's layout params. Tapping the mask calls close.
 */
package com.fentetro.sdk.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * 全屏半透明遮罩上的弹出层，内容按给定的 RelativeLayout 布局参数摆放；点遮罩或返回键关闭。
 */
public class NsPopupwindow {
    private final Activity act;
    private final PopupWindow pw;

    private NsPopupwindow(Context context, View content, ViewGroup.LayoutParams lp) {
        // The context must be an Activity, because show needs its window.
        act = (Activity) context;
        RelativeLayout root = new RelativeLayout(context);
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // 内容自己吃掉点击，不会传到遮罩上
        content.setClickable(true);
        root.addView(content, lp);
        // A focusable popup with a background drawable is dismissed by the back key.
        pw = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns a new instance on every call.
     */
    public static NsPopupwindow getInstence(Context context, View content, ViewGroup.LayoutParams lp) {
        return new NsPopupwindow(context, content, lp);
    }

    public void show() {
        if (!pw.isShowing()) {
            // Anchored to the decor view at 0,0, so it covers the whole window. It does nothing if
            // already showing.
            pw.showAtLocation(act.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 0, 0);
        }
    }

    public void close() {
        if (pw.isShowing()) {
            pw.dismiss();
        }
    }
}
