/*
 * Thin wrappers over DialogUtils, and every showDialog variant passes the title "提示"; the shorter
 * overloads default the button to "确定". rFailed forwards a failure only to an object implementing
 * IResponseListener and silently drops it otherwise.
 */
package com.fentetro.sdk.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.fentetro.laio.dialog.DialogUtils;
import com.fentetro.laio.tcp.IResponseListener;

/**
 * 提示对话框和请求失败转发。
 */
public class Utils {

    public static void showDialog(Activity act, String msg) {
        showDialog(act, msg, "确定", null);
    }

    public static void showDialog(Activity act, String msg, DialogInterface.OnClickListener ok) {
        showDialog(act, msg, "确定", ok);
    }

    public static void showDialog(Activity act, String msg, String button, DialogInterface.OnClickListener l) {
        DialogUtils.showCancleDialog(act, "提示", msg, button, l);
    }

    public static void showDialog(Activity act, String msg, String posText, String negText,
                                  DialogInterface.OnClickListener pos, DialogInterface.OnClickListener neg) {
        // DialogUtils receives the negative text and listener before the positive pair, which
        // reverses this method's own parameter order.
        DialogUtils.showDialog(act, "提示", msg, negText, neg, posText, pos);
    }

    /** 组包或发送请求出错时，按同一个命令码通知界面失败 */
    public static void rFailed(Object act, int code, String msg) {
        // act is typed as Object so any holder can be passed. Anything else, including null, fails
        // the instanceof check and is ignored.
        if (act instanceof IResponseListener) {
            ((IResponseListener) act).messageBackFailed(code, msg);
        }
    }
}
