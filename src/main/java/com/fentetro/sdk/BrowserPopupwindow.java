/*
 * Shows web pages in a full-screen popup over the given activity, with a close text on top and a
 * WebView filling the rest. Each instance owns its own popup and web view. show, loadUrl and close
 * act on them, and show returns the instance so calls can be chained.
 */
package com.fentetro.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 全屏网页弹出层，顶部有关闭按钮。
 */
public class BrowserPopupwindow {
    private final Activity act;
    private final PopupWindow pw;
    private final WebView web;

    private BrowserPopupwindow(Activity act) {
        this.act = act;
        LinearLayout root = new LinearLayout(act);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView close = new TextView(act);
        int pad = (int) (12 * act.getResources().getDisplayMetrics().density);
        close.setPadding(pad, pad, pad, pad);
        close.setText("关闭");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setGravity(Gravity.RIGHT);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        web = new WebView(act);
        web.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // being handed to another app.
        web.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the WebView all the height below the close bar.
        root.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        pw = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Builds a new instance on every call; nothing is cached or shared.
     */
    public static BrowserPopupwindow getInstence(Activity act) {
        return new BrowserPopupwindow(act);
    }

    public BrowserPopupwindow show() {
        // The popup is anchored to the activity's decor view, so that window must already be
        // attached.
        pw.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return this;
    }

    public void loadUrl(String url) {
        web.loadUrl(url);
    }

    public void close() {
        pw.dismiss();
    }
}
