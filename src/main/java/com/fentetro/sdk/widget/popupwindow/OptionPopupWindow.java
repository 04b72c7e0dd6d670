/*
 * Shows one bottom option sheet at a time through a static PopupWindow. show closes any current
 * sheet, then stacks one TextView per option at the bottom of a translucent mask. Tapping the mask
 * or the last option closes the sheet. Any other option calls the listener and leaves the sheet
 * open until closeWithAnim.
 */
package com.fentetro.sdk.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出的选项单（全局只有一个），点中一项回调 onSetChangeItemListener；最后一项是“取消”，只关闭。
 */
public class OptionPopupWindow {

    public interface onSetChangeItemListener {
        void onClick(View v, int position);
    }

    /**
     * Static, so a new show from any caller replaces the sheet.
     */
    private static PopupWindow pw;

    public static void show(Activity act, final String[] options, final onSetChangeItemListener listener) {
        closeWithAnim();
        LinearLayout root = new LinearLayout(act);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity pushes the options down, and the empty area above them is the tappable
        // mask.
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithAnim();
            }
        });
        // 14dp of vertical padding per option.
        int pad = (int) (14 * act.getResources().getDisplayMetrics().density);
        for (int i = 0; i < options.length; i++) {
            final int position = i;
            TextView t = new TextView(act);
            t.setText(options[i]);
            t.setGravity(Gravity.CENTER);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            t.setTextColor(Color.DKGRAY);
            t.setBackgroundColor(Color.WHITE);
            t.setPadding(0, pad, 0, pad);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last index is the cancel item. Example: with three options, only
                    // position 2 closes. A one-element array holds only the cancel item.
                    if (position == options.length - 1) {
                        closeWithAnim();
                    } else {
                        // The sheet stays open. The caller closes it with closeWithAnim.
                        listener.onClick(v, position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 1 px gap lets the mask color show between options as a divider.
            lp.topMargin = 1;
            root.addView(t, lp);
        }
        pw = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Uses the platform input-method animation for sliding in and out.
        pw.setAnimationStyle(android.R.style.Animation_InputMethod);
        pw.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** 关闭当前选项单（带退出动画），没有显示时什么也不做 */
    public static void closeWithAnim() {
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
        pw = null;
    }
}
