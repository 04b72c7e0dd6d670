/*
 * WebView that reports its content height in pixels whenever it changes and resizes itself to the
 * height the callback returns. onDraw sets isloadOver once progress reaches 100. It also caches
 * the scaled content height in mContentHeight, so the callback runs only when the height changes.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 内容高度变化时回调，并按回调返回的高度设置自身高度（嵌在ScrollView中）。
 */
public class JasonWebView extends WebView {

    public interface IJasonWebViewBack {
        /** 返回WebView应设置的高度 */
        int onLoadOverAndChangeSize(View v, int height);
    }

    /** 页面是否已加载完 */
    public boolean isloadOver = false;
    private IJasonWebViewBack mBack;
    /**
     * Starts at -1 so that the first draw always counts as a change and calls back.
     */
    private int mContentHeight = -1;

    public JasonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJasonWebViewBack(IJasonWebViewBack back) {
        mBack = back;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getProgress() == 100) {
            isloadOver = true;
        }
        // getContentHeight is scaled by screen density: a content height of 600 at density 2.0
        // gives 1200 px.
        final int h = (int) (getContentHeight() * getResources().getDisplayMetrics().density);
        if (mBack != null && h != mContentHeight) {
            mContentHeight = h;
            final int newH = mBack.onLoadOverAndChangeSize(this, h);
            // The layout change is posted so it runs after the current draw instead of inside
            // onDraw. It is skipped when the height already matches.
            post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    if (lp != null && lp.height != newH) {
                        lp.height = newH;
                        setLayoutParams(lp);
                    }
                }
            });
        }
    }
}
