/*
 * Builds and immediately shows alert dialogs, and keeps at most one progress dialog in a static
 * field so any screen can close the one another screen opened. The alert helpers return the dialog
 * already on screen. The overloads only fill in defaults or reorder arguments before reaching one
 * of two builders.
 */
package com.fentetro.laio.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具：提示框、确认框和全局唯一的等待框。
 */
public class DialogUtils {
    /**
     * The wait dialog currently tracked, or null when there is none; each showWaitingDialog call
     * replaces it.
     */
    private static ProgressDialog waitDialog;

    /** 两个按钮的确认框 */
    public static AlertDialog showDialog(Context context, String title, String msg, boolean cancelable,
                                         String negText, DialogInterface.OnClickListener negListener,
                                         String posText, DialogInterface.OnClickListener posListener) {
        // show() is called here, so the context passed in must be able to host a window.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setNegativeButton(negText, negListener).setPositiveButton(posText, posListener).show();
    }

    public static AlertDialog showDialog(Context context, String title, String msg,
                                         String negText, DialogInterface.OnClickListener negListener,
                                         String posText, DialogInterface.OnClickListener posListener) {
        // Defaults to cancelable, so the back key dismisses it.
        return showDialog(context, title, msg, true, negText, negListener, posText, posListener);
    }

    /** 定位城市切换确认框，肯定按钮在前 */
    public static AlertDialog showDialogLocation(Context context, String title, String msg, boolean cancelable,
                                                 String posText, DialogInterface.OnClickListener posListener,
                                                 String negText, DialogInterface.OnClickListener negListener) {
        // Only the parameter order differs: the positive text and listener come first here and are
        // passed to showDialog in its own order.
        return showDialog(context, title, msg, cancelable, negText, negListener, posText, posListener);
    }

    /** 只有一个按钮的提示框 */
    public static AlertDialog showCancleDialog(Context context, String title, String msg, String button,
                                               DialogInterface.OnClickListener listener) {
        // A null listener still lets the button close the dialog, because AlertDialog dismisses on
        // a button click.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(button, listener).show();
    }

    public static AlertDialog showCancleDialog(Context context, String title, String msg) {
        return showCancleDialog(context, title, msg, "确定", null);
    }

    public static AlertDialog showTextDialog(Context context, String title, String msg, String button) {
        return showCancleDialog(context, title, msg, button, null);
    }

    /** 显示等待框，已有的先关闭 */
    public static void showWaitingDialog(Context context, String text) {
        // Closing first keeps a single tracked dialog. Without it, the previous dialog would stay
        // on screen with no reference left to dismiss it.
        closeWaitDialog();
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(text);
        // Outside touches are ignored, but the back key can still cancel the dialog because
        // setCancelable keeps its default.
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
    }

    public static void showWaitingDialog(Context context, int resId) {
        showWaitingDialog(context, context.getString(resId));
    }

    public static void closeWaitDialog() {
        // isShowing skips a dialog that was already cancelled; the field is cleared either way.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }
}
