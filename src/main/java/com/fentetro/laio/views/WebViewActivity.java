/*
 * An activity that shows a web page in a WebView: either the URL passed in its intent, or, when
 * the intent's type is nonzero, a page whose address arrives in messageBack under code 9334 after
 * Exam.teach is called. MyWebViewClient routes tapped links. Tel links and links to other hosts go
 * to other apps, links containing "m=0x" go to SkipTools, and same-host links load in place. Page
 * callbacks share the flags NeedReload, isRepeat, gobackTwice, gobackTwiceformap, backfrommap and
 * the fields saveUrl and areadm to manage a login round trip and a return from a map page, and the
 * back button reads the same flags.
 */
package com.fentetro.laio.views;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.exam.Exam;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.browser.JSInterface;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseStuActivity implements
        IResponseListener {

    WebView webview;

    MyWebViewClient myWebViewClient = new MyWebViewClient();

    MyWebChromeClient myWebChromeClient = new MyWebChromeClient();

    String url = "";

    /**
     * Static, so the last intent's value is shared by every instance; 0 means load url directly,
     * and any other value is passed to Exam.teach here and again in onResume.
     */
    public static int type = 0;

    private Exam e;

    public boolean isRepeat;

    /**
     * Sent with Id in request 4135 after the first finished page; the intent extra uses the same
     * default.
     */
    int CityDM = 510100;

    private boolean pause = false;

    public static String shareContent;

    /**
     * -1 means nothing to report; onPageFinished sends request 4135 once and then resets this to
     * -1, so later pages send nothing.
     */
    int Id;

    /**
     * Set when login is launched from a returnurl link; while set, onResume re-runs Exam.teach
     * after login, and the sitelist page finishing reloads saveUrl.
     */
    private boolean NeedReload;

    private String saveUrl;

    /**
     * Set after saveUrl is reloaded so the back button steps back twice; the next onPageStarted
     * clears it.
     */
    private boolean gobackTwice;

    /**
     * Set after a page is reloaded with areadm from the map, making back close the activity; any
     * finished page that is not sitelist clears it.
     */
    private boolean gobackTwiceformap;

    public boolean backfrommap;

    public String areadm = "";

    public String InviteUUID;

    public OldStudentInviteData oldStudentInviteData;

    Widget_Button wb_share;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean haveActiobar) {

        // Always passes true, whatever haveActiobar holds.
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.webview_ad);

        Intent i = getIntent();
        url = i.getStringExtra("url");
        this.InviteUUID = i.getStringExtra("InviteUUID");
        this.Id = i.getIntExtra("Id", -1);
        this.CityDM = i.getIntExtra("CityDM", 510100);
        type = i.getIntExtra("type", 0);
        initview();

        if (url != null && url.contains("shareapp=true")) {
            wb_share.setVisibility(View.VISIBLE);
        } else {
            wb_share.setVisibility(View.GONE);
        }


        // This check runs after the shareapp check and sets visibility again, so the button's
        // final visibility depends only on InviteUUID.
        if (InviteUUID == null || InviteUUID.length() == 0) {
            wb_share.setVisibility(View.GONE);
        } else {
            wb_share.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("InviteUUID", InviteUUID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply comes back through messageBack as code 10374 and fills
            // oldStudentInviteData, which the share button reads.
            DataLoadTask.getInstance().loadData((short) 10374, jsonObject.toString(), this);
        }
    }

    private void initview() {

        wb_share = (Widget_Button) findViewById(R.id.wb_share);
        webview = (WebView) findViewById(R.id.webview_ad);
        // Three script objects are exposed; the sitemap page script later calls local_obj.
        webview.addJavascriptInterface(new WebAppInterface(this),
                "myInterfaceName");
        webview.addJavascriptInterface(new JSInterface(this), "call");// call改成可交互的对象
        webview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);// 显示放大缩小 controler
        webview.getSettings().setUseWideViewPort(true);
        // 设置支持中文字符集
        webview.getSettings().setDefaultTextEncodingName("GB2312");
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDatabaseEnabled(false);
        String ua = webview.getSettings().getUserAgentString();
        // Appends an app marker to the default user agent so pages can tell they run inside the
        // app.
        webview.getSettings().setUserAgentString(ua + " LaioAdr/2.5");
        webview.setWebViewClient(myWebViewClient);
        webview.setWebChromeClient(myWebChromeClient);
        if (type == 0) {
            webview.loadUrl(url);
        } else {
            setTitle("考场模拟预约");
            // The spinner stays until messageBack receives code 9334.
            Loading.show(this);
            Exam.teach(this, type);
        }
        wb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite data may not have arrived yet, so a null check falls back to the
                // static text. For example, shareContent "Join us " gives "Join us " plus the page
                // url; with invite data, ShareInfo plus ShareUrl is shared with ShareTitle.
                if (InviteUUID == null || InviteUUID.length() == 0 || oldStudentInviteData == null) {
                    if (shareContent == null) {
                        shareContent = "";
                    } else {
                        shareContent += url;
                    }
                } else {
                    shareContent = oldStudentInviteData.ShareInfo + oldStudentInviteData.ShareUrl;
                }
                WebViewActivity.this.showShare(WebViewActivity.shareContent, "",
                        oldStudentInviteData != null ? oldStudentInviteData.ShareTitle : "");
            }
        });
    }

    /**
     * 清空WebView缓存
     */
    public void clearWebViewCache() {

        // 清理Webview缓存数据
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            case 9334:
                Loading.close();
                e = Exam.prase(result);
                // The city code and coordinates are appended with "&" directly after the page URL
                // that Exam.prase returns.
                webview.loadUrl(e.getPageUrl() + "&citydm="
                        + ConfigallStu.setandGetDefaultCityInfo.getCityDM()
                        + "&lat=" + ConfigallStu.Lat + "&lng="
                        + ConfigallStu.Lng);
                break;
            case 10374:
                oldStudentInviteData = JSON.parseObject(result, OldStudentInviteData.class);
                break;
            default:
                break;
        }
    }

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
        // Id 0 is treated as back and id 40 as close.
        if (id == 0) {
            if (webview.canGoBack()) {
                webview.goBack();
                // The second step skips the history entry left when saveUrl was reloaded after
                // login.
                if (gobackTwice == true) {
                    webview.goBack();
                }
                // After returning from the map, back leaves the activity instead of walking the
                // history.
                if (gobackTwiceformap) {
                    gobackTwiceformap = false;
                    finish();
                }
            } else {
                finish();
            }
        } else if (id == 40) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Re-requests the exam page once the user comes back logged in from LoginActivity.
        if (NeedReload && ConfigAll.isLogin) {
            Loading.show(this);
            Exam.teach(this, type);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static text so the next instance does not inherit this page's share content.
        shareContent = "";
        if (webview != null) {
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    /**
     * 页面里的链接只有与当前页同一站点时才在本页打开；别的站点交给浏览器，拿不到本页的脚本接口
     */
    public static void loadSameSite(Context context, WebView view, String url) {
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
            view.loadUrl(url);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
                // 没有可处理该链接的应用时忽略
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String processUrl = url;
            // Phone links are handed to another app and never loaded in the view.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // 没有可处理该链接的应用时忽略
                }
            } else if (processUrl.contains("m=0x")) {
                // The link is handed to SkipTools and the view loads nothing.
                SkipTools.parseUrlorKey(processUrl, getApplicationContext());
            } else {
                if (!processUrl.startsWith("http://")
                        && !processUrl.startsWith("https://")) {
                    processUrl = "http://" + processUrl;
                    loadSameSite(WebViewActivity.this, view, processUrl);
                } else {
                    // isRepeat makes this login redirect happen at most once per activity; later
                    // returnurl links load normally.
                    if (!ConfigAll.isLogin && url.contains("returnurl")
                            && !isRepeat) {
                        NeedReload = true;
                        isRepeat = true;
                        Intent intent = new Intent(WebViewActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                    } else {
                        loadSameSite(WebViewActivity.this, view, processUrl);
                    }

                }
            }
            // Returning true stops the WebView from loading on its own, because each branch above
            // has already handled the link.
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A first visit to stuinfo.html without returnurl saves its URL for the reload after
            // login, and opens login if the user is signed out.
            if (url.contains("stuinfo.html")) {
                if (!url.contains("returnurl") && !isRepeat) {
                    isRepeat = true;
                    saveUrl = url;
                    if (!ConfigAll.isLogin) {
                        Intent intent = new Intent(WebViewActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                }
            }

            if (gobackTwice) {
                gobackTwice = false;
            }
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (WebViewActivity.this.Id != -1) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CityDM", WebViewActivity.this.CityDM);
                    jsonObject.put("Id", WebViewActivity.this.Id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DataLoadTask.getInstance().loadData((short) 4135, jsonObject.toString(), WebViewActivity.this);
                WebViewActivity.this.Id = -1;
            }
            if (url.contains("shareapp=true")) {
                // Calls the page's own getappsharecontent function once a share-enabled page has
                // loaded.
                view.loadUrl("javascript:getappsharecontent()");
            }
            // Landing on sitelist after login means the saved stuinfo page can now be shown, so it
            // is reloaded once.
            if (NeedReload && ConfigAll.isLogin
                    && url.contains("/dpsite/sitelist.html?ltestuuid=")) {
                NeedReload = false;
                webview.loadUrl(saveUrl);
                gobackTwice = true;
            }
            if (url.contains("/dpsite/sitemap.html")) {
                // Reads the page's areadm input and passes it to showSource, which sets areadm and
                // backfrommap for the next finished page.
                view.loadUrl("javascript:window.local_obj.showSource(document.getElementById('areadm').value);");
            }
            if (!url.contains("/dpsite/sitelist.html?")) {
                gobackTwiceformap = false;
            }
            if (backfrommap) {
                backfrommap = false;
                // Drops the old query and keeps only areadm, so ".../sitelist.html?ltestuuid=1"
                // with areadm "123" becomes ".../sitelist.html?areadm=123".
                String[] tmpUrl = url.split("\\?");
                String loadUrl = tmpUrl[0] + "?areadm=" + areadm;
                view.loadUrl(loadUrl);
                gobackTwiceformap = true;
            }
        }

        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            try {
                webview.stopLoading();
            } catch (Exception e) {
            }

            // Any load error replaces the page with the bundled asset page.
            webview.loadUrl("file:///android_asset/index.html");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

    }

    private class MyWebChromeClient extends WebChromeClient {

        public void onProgressChanged(WebView view, int progress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title replaces any title set earlier, including the exam booking title.
            setTitle(title);
        }

        @Override
        public void onReachedMaxAppCacheSize(long paramLong1, long paramLong2,
                                             WebStorage.QuotaUpdater paramQuotaUpdater) {
            // Grants twice the first argument each time the limit is reached.
            paramQuotaUpdater.updateQuota(paramLong1 * 2);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    final class InJavaScriptLocalObj {
        /* 提供给页面JS调用的本地方法 */
        @JavascriptInterface
        public void showSource(String html) {
            // Called from page script on a WebView binder thread, so these fields are only read
            // when the next page finishes.
            areadm = html;
            backfrommap = true;
        }
    }

}
