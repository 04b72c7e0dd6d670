package com.fentetro.sdk.widget.browser;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 拦截网页里的应用内接口地址，形如 app://方法名?参数=值&参数=值。
 */
public abstract class NSUrlInterface {
    public static final String SCHEME = "app://";
    private final Context context;

    public NSUrlInterface(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    /** 在 shouldOverrideUrlLoading 中调用；应用内接口地址返回 true（已处理，不再加载） */
    public boolean onLoadding(WebView view, String url) {
        return isInnerInterface(url);
    }

    public boolean isInnerInterface(String url) {
        return url != null && url.startsWith(SCHEME);
    }

    public String getMethod(String url) {
        // The scheme length is cut without checking, so the address must already have passed
        // isInnerInterface.
        String s = url.substring(SCHEME.length());
        int end = s.length();
        for (char c : new char[]{'?', '/', '#'}) {
            int i = s.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return s.substring(0, end);
    }

    public Map<String, Object> getParam(String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        Uri uri = Uri.parse(url);
        for (String key : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first decoded value, so a repeated key keeps only its
            // first occurrence, and every value is a String.
            map.put(key, uri.getQueryParameter(key));
        }
        return map;
    }
}
