/*
 * Keeps one static ProgressDialog. Each show closes the previous dialog first, so at most one is
 * tracked at a time, and close dismisses it and drops the reference.
 */
package com.fentetro.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载中对话框。close() 在没有显示时什么也不做。
 */
public class Loading {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String msg) {
        close();
        // 对话框要挂在界面上，传入应用 Context（如 SkipTools 的部分调用）时不显示
        if (!(context instanceof Activity)) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Touches outside are ignored, but the dialog can still be cancelled with Back, which is
        // why close checks isShowing before dismissing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void close() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // 所属界面已销毁
            }
            // The reference is cleared even when dismiss threw, so the next show starts fresh.
            dialog = null;
        }
    }
}
