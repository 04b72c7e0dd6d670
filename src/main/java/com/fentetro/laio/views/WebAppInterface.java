/*
 * Gives WebView JavaScript one method that stores the page's share text in the static
 * WebViewActivity.shareContent.
 */
package com.fentetro.laio.views;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class WebAppInterface {
    Context mContext;

    public WebAppInterface(Context context) {
        mContext = context;
    }

    /**
     * The annotation is what exposes this method to page scripts on newer Android versions.
     */
    @JavascriptInterface
    public void getAppShareContent(String sharecontent) {

        WebViewActivity.shareContent = sharecontent;
    }

}
