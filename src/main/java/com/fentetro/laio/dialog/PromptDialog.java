/*
 * Bare Dialog subclass that only forwards the context to Dialog.
 */
package com.fentetro.laio.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示对话框。
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Context context) {
        super(context);
    }
}
