/*
 * ProgressDialog preset with a loading message that outside touches do not close.
 */
package com.fentetro.laio.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框。
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCanceledOnTouchOutside(false);
    }
}
