/*
 * Holds the Context passed at construction and hands it to subclasses through getContext.
 */
package com.fentetro.sdk.widget.browser;

import android.content.Context;

/**
 * 网页 JS 桥对象的基类，持有所在界面。
 */
public abstract class NSJavascriptInterface {
    private final Context context;

    public NSJavascriptInterface(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }
}
