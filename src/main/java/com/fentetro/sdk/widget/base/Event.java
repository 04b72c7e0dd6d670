package com.fentetro.sdk.widget.base;

/**
 * 标题栏按钮事件，作为 actionBarButtonCallBack 的第三个参数
 */
public enum Event {
    /**
     * This is the only value, so every title bar click passes CLICK.
     */
    CLICK
}
