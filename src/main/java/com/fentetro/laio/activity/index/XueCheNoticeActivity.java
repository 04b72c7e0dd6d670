/*
 * Opens the page given by the "URL" extra in a full-screen WebView that has JavaScript turned on.
 * The title comes from the "Title" extra when the caller sends one, and otherwise from the page's
 * own title as it arrives. http and https links load inside the view, and any other scheme is
 * handed to the system. The back button first walks back through the WebView history and closes
 * the screen only when there is no earlier page, while the close button always closes it.
 */
package com.fentetro.laio.activity.index;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.sdk.widget.base.Event;

/**
 * 网页界面：打开"URL"，标题取"Title"，没有时取网页标题(学车指南、在线预约等)
 */
@SuppressLint("SetJavaScriptEnabled")
public class XueCheNoticeActivity extends BaseStuActivity {
    /**
     * Created in onCreate and used as the whole content view, so every later callback assumes it
     * is non-null.
     */
    protected WebView webview;
    /**
     * Holds the "Title" extra and stays null when the caller sent none, which lets the page title
     * take over.
     */
    String Title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        webview = new WebView(this);
        setContentView(webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Applies only to pages that do not declare their own charset.
        webview.getSettings().setDefaultTextEncodingName("GB2312");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links in place.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // tel:、weixin:// 等交给系统中对应的应用
                try {
                    // Every other scheme opens as an ACTION_VIEW intent, and returning true keeps
                    // the WebView from trying to load it itself.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                    // 没有可处理该链接的应用时忽略
                }
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Title is read from the intent before loadUrl runs, so by the time a page title
                // arrives this check already knows whether the caller fixed the title.
                if (Title == null) {
                    setTitle(title);
                }
            }
        });
        Intent intent = getIntent();
        Title = intent.getStringExtra("Title");
        if (Title != null) {
            setTitle(Title);
        }
        // With no "URL" extra nothing is loaded and the screen stays blank.
        String URL = intent.getStringExtra("URL");
        if (URL != null) {
            webview.loadUrl(URL);
        }
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) webview.getParent()).removeView(webview);
        // The view is detached from its parent before destroy() so that a destroyed WebView is
        // never left in the view tree.
        webview.destroy();
        super.onDestroy();
    }

    /**
     * Left empty because the title is set from the intent or from the page instead of here.
     */
    @Override
    protected void setTitleFunc() {
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
        addRightButton(Config.abClose.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // 0 返回上一页，没有上一页时关闭；40 关闭
        if (id == 0 && webview.canGoBack()) {
            webview.goBack();
        } else if (id == 0 || id == 40) {
            finish();
        }
    }
}
