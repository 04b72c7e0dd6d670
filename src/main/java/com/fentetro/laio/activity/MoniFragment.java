/*
 * Shows the mock exam hall web page in a WebView and keeps the action bar buttons, the home tab
 * bar and the chosen city in step with it. Once its activity is created, it asks DataLoadTask for
 * the exam page with request 9334 and loads the returned address with city and location parameters
 * added. A second request, 24579, fetches the open-city list so isShowNociyt can tell the host
 * IndexActivity whether the current city is served. MyWebViewClient routes every link and switches
 * the buttons per page, while the flags NeedReload, gobackTwice, gobackTwiceformap and backfrommap
 * carry state between page events and the back button. The city picker reports back through
 * onActivityResult, which saves the new city and reloads the page.
 */
package com.fentetro.laio.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.config.ExceptionType;
import com.fentetro.laio.data.CityListOpenData;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.model.exam.Exam;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.views.UpdateCityDataInterface;
import com.fentetro.laio.views.WebAppInterface;
import com.fentetro.laio.views.WebViewActivity;
import com.fentetro.laio.views.exam.TeachActivity;
import com.fentetro.laio.widget.OnReFlashRcyview.NestedRefreshLayout;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.addr.AddrNewActivity;
import com.fentetro.sdk.browser.JSInterface;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.ImageTextButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名称 MoniFragment
 * @描述 模拟考场界面Fragment
 */
@SuppressLint("ValidFragment")
public class MoniFragment extends com.fentetro.sdk.widget.base.BaseFragment implements IResponseListener {
    /**
     * Static so that the static Loadurlpay can reach it; it holds the view of whichever instance
     * last ran initView, and onDestroy sets it back to null.
     */
    private static WebView webview;
    MyLog myLog = new MyLog(getClass());
    private ImageTextButton abBackBtn;
    private ImageTextButton RefBtn;
    private ImageTextButton addrBtn;
    /**
     * Set when a logged-out user follows a returnurl link; once logged in, onPageFinished uses it
     * to reopen saveUrl.
     */
    private boolean NeedReload;// 是否需要重新加载
    /**
     * Address of the last stuinfo.html page that started loading; it is reopened after login.
     */
    private String saveUrl;
    /**
     * Set after the post-login reload so the back button steps back past that reload too; any
     * later onPageStarted clears it.
     */
    private boolean gobackTwice;
    private Widget_Button wb_share;
    private NestedRefreshLayout refreshLayout;
    private UpdateCityDataInterface updateCityDataInterface;
    private FragmentActivity fragmentActivity;
    private View topView;
    public IndexhomeTabbar indexhomeTabbar;
    MyWebViewClient myWebViewClient = new MyWebViewClient();
    MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
    /**
     * Sent as CityDM with request 4135 from onPageFinished and never changed in this class.
     */
    int CityDM = 510100;
    /**
     * Holds the value of the sitemap page's areadm field, written by local_obj.showSource.
     */
    public String areadm = "";
    public boolean isRepeat;
    /**
     * Result of the last isShowNociyt scan; it keeps its earlier value whenever the scan is
     * skipped.
     */
    private boolean ifNocity = false;
    public static int type = 1;
    /**
     * 地图选择完成后scrilipt返回的数据
     **/
    public boolean backfrommap;
    /**
     * Set after the map reload in onPageFinished; the first finished page outside sitelist, or a
     * back press, clears it.
     */
    private boolean gobackTwiceformap;
    /**
     * Open-city list from reply 24579; it is null until that reply arrives and is passed to the
     * city picker as the extra citylist.
     */
    private CityListOpenData cityListOpenData;

    /**
     * @param updateCityDataInterface 刷新城市信息
     * @param indexhomeTabbar         控制导航栏
     */
    @SuppressLint("ValidFragment")
    public MoniFragment(UpdateCityDataInterface updateCityDataInterface,
                        IndexhomeTabbar indexhomeTabbar) {
        this.updateCityDataInterface = updateCityDataInterface;
        this.indexhomeTabbar = indexhomeTabbar;
    }

    public MoniFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // A fragment that the system restores takes both callbacks from its host, IndexActivity.
        if (indexhomeTabbar == null) {
            indexhomeTabbar = (IndexhomeTabbar) getActivity();
            updateCityDataInterface = (UpdateCityDataInterface) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentActivity = getActivity();

        // The inflated layout is reused whenever the view is rebuilt, so the same WebView and its
        // history survive; with a null parent, the root's layout params are not resolved against
        // the container.
        if (topView == null) {
            topView = inflater.inflate(R.layout.webview_moni, null);
        }
        return topView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView binds the WebView and starts request 9334; the city list request follows so
        // isShowNociyt can run when its reply comes back.
        initView();
        // Falls back to the label 城市 while no city has been chosen.
        String s = Config.CITY_DATA == null ? "城市" : Config.CITY_DATA.getMC();
        addrBtn.setTitle(s);
        // The starting state matches the list pages: TabbarHind(true), city button shown and back
        // button hidden; onPageFinished switches these per page.
        indexhomeTabbar.TabbarHind(true);
        addrBtn.setVisibility(View.VISIBLE);
        abBackBtn.setVisibility(View.GONE);
        CmdOpencitylist();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init(true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the city title on every resume, for example after the city picker closes.
        addrBtn.setTitle(Config.CITY_DATA == null ? "城市" : Config.CITY_DATA
                .getMC());
    }

    @Override
    public void onDestroy() {
        // Detaching from the parent before destroy takes the view out of the layout; the null
        // makes Loadurlpay skip loading, and the cookies are cleared last.
        if (webview != null) {
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
            clearWebViewCache();
        }
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        wb_share = (Widget_Button) topView.findViewById(R.id.wb_share);
        wb_share.setVisibility(View.GONE);

        refreshLayout = (NestedRefreshLayout) topView
                .findViewById(R.id.refreshLayout);
        webview = (WebView) topView.findViewById(R.id.webview_ad);
        // Three bridges are exposed to page script, under myInterfaceName, call and local_obj;
        // only local_obj is called from this class, on the sitemap page.
        webview.addJavascriptInterface(new WebAppInterface(getActivity()),
                "myInterfaceName");

        webview.addJavascriptInterface(new JSInterface(getActivity()), "call");

        webview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setUseWideViewPort(true);
        // This encoding applies only to pages that declare no charset of their own.
        webview.getSettings().setDefaultTextEncodingName("GB2312");

        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDatabaseEnabled(false);

        String ua = webview.getSettings().getUserAgentString();
        // Appends LaioAdr/2.5 to the stock user agent so pages can tell this WebView apart from a
        // browser.
        webview.getSettings().setUserAgentString(ua + " LaioAdr/2.5");
        webview.setWebViewClient(myWebViewClient);
        webview.setWebChromeClient(myWebChromeClient);

        // The loading dialog shown here is closed by messageBack on code 9334 or by
        // messageBackFailed.
        Loading.show(getActivity());
        Loadurl();
    }

    /**
     * 加载开通城市列表
     */
    public void CmdOpencitylist() {
        JSONObject js = new JSONObject();
        try {
            js.put("CityType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = js.toString();
        // The body is always {"CityType":2}; the reply reaches messageBack with code 24579.
        DataLoadTask.getInstance().loadData((short) 24579, content,
                this);
    }

    public void clearWebViewCache() {
        // 清除cookie
        CookieSyncManager.createInstance(getActivity());
        CookieManager.getInstance().removeAllCookie();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String processUrl = url;

            // tel: links open through ACTION_VIEW; if no app can handle them, nothing happens.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // 没有可处理该链接的应用时忽略
                }
            } else if (processUrl.contains("m=0x")) {
                // Links that carry m=0x are handed to SkipTools instead of being loaded.
                SkipTools.parseUrlorKey(processUrl, getActivity());
            } else if (!processUrl.startsWith("http://") && !processUrl.startsWith("https://")) {
                processUrl = "http://" + processUrl;
                WebViewActivity.loadSameSite(getActivity(), view, processUrl);
            } else {
                // When logged out, a returnurl link loads nothing; it only sets NeedReload and
                // isRepeat so that, after login, the sitelist page reopens saveUrl.
                if (!ConfigAll.isLogin) {
                    if (url.contains("returnurl")) {
                        NeedReload = true;
                        isRepeat = true;
                    } else {
                        WebViewActivity.loadSameSite(getActivity(), view, processUrl);
                    }
                } else {
                    WebViewActivity.loadSameSite(getActivity(), view, processUrl);
                }
            }
            // Every branch returns true, so the WebView never follows a link on its own; all loads
            // go through the handlers above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // stuinfo.html requires login: its address is saved and logged-out users get
            // LoginActivity, and the return skips the gobackTwice reset.
            if (url.contains("stuinfo.html")) {
                isRepeat = true;
                saveUrl = url;
                if (!ConfigAll.isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

            }
            // Any page start clears gobackTwice, including the start of the saveUrl reload itself.
            if (gobackTwice) {
                gobackTwice = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // id starts at 0, so the first finished page sends request 4135 with CityDM and Id 0;
            // setting -1 afterwards makes this happen once per instance.
            if (id != -1) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CityDM", CityDM);
                    jsonObject.put("Id", id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DataLoadTask.getInstance().loadData((short) 4135,
                        jsonObject.toString(), MoniFragment.this);
                id = -1;
            }
            if (url.contains("shareapp=true")) {
                // Pages marked shareapp=true get their getappsharecontent script run.
                view.loadUrl("javascript:getappsharecontent()");
            }
            if (NeedReload && ConfigAll.isLogin) {
                // After login, the first sitelist page carrying ltestuuid swaps in the saved
                // stuinfo page and arms the double back step.
                if (url.contains("/dpsite/sitelist.html?ltestuuid=")) {
                    NeedReload = false;
                    webview.loadUrl(saveUrl);
                    gobackTwice = true;
                }
            }
            if (url.contains("/dpsite/sitemap.html")) {
                // The areadm value returns through local_obj on the bridge thread and sets
                // backfrommap, so the reload takes place in a later onPageFinished.
                view.loadUrl("javascript:window.local_obj.showSource("
                        + "document.getElementById('areadm').value);");
            }
            if (gobackTwiceformap) {
                // While the user stays on sitelist pages the flag holds; any other finished page
                // clears it.
                if (!url.contains("/dpsite/sitelist.html?")) {
                    gobackTwiceformap = false;
                }
            }
            // Site list, noappoint and applogin pages show the city button and call
            // TabbarHind(true); every other page shows the back button and calls
            // TabbarHind(false).
            if (url.contains("/dpsite/sitelist") || url.contains("noappoint.html") || url.contains("applogin")) {// 已进入选择考场列表
                indexhomeTabbar.TabbarHind(true);
                addrBtn.setVisibility(View.VISIBLE);
                abBackBtn.setVisibility(View.GONE);
            } else {
                indexhomeTabbar.TabbarHind(false);
                addrBtn.setVisibility(View.GONE);
                abBackBtn.setVisibility(View.VISIBLE);
            }

            // 从地图返回WEBVIEW
            if (backfrommap) {
                backfrommap = false;
                String[] tmpUrl = url.split("\\?");
                String loadUrl = tmpUrl[0] + "?areadm=" + areadm;
                view.loadUrl(loadUrl);
                gobackTwiceformap = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            try {
                // Any exception from stopping is ignored, and then the bundled asset page replaces
                // the failed one.
                webview.stopLoading();
            } catch (Exception e) {
            }
            MoniFragment.webview.loadUrl("file:///android_asset/index.html");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling makes the WebView refuse any page whose certificate fails.
            handler.cancel();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                             WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested size; for example, a request for 5 MB sets the quota to
            // 10 MB.
            quotaUpdater.updateQuota(requiredStorage * 2);// 扩大2倍
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10002 is the request code the city button uses in actionBarButtonCallBack.
        if (requestCode == 10002) {
            if (data != null) {
                CityData Bean = (CityData) data.getSerializableExtra("city");
                if (Bean != null) {
                    // Only a city whose name differs, ignoring case, triggers the save, the
                    // district reset, the host notice, the reload and the open-city check;
                    // choosing the same city does nothing.
                    if (!Bean.getMC().equalsIgnoreCase(Config.CITY_DATA.getMC())) {
                        Config.saveCityData(Bean);// 保存数据
                        Config.DIS_DATA = null;
                        Config.saveDisData(null);
                        updateCityDataInterface.setUpateFragment(getClass().getName());
                        Loadurl();
                        if (cityListOpenData != null) {
                            isShowNociyt(Config.CITY_DATA.getMC());
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void setTitleFunc() {
        setTitle("考场模拟");
    }

    @Override
    protected void setActionBarButtonFunc() {
        if (addrBtn == null) {
            // Each button is cloned once from its shared Config template and then reused; ids 1, 3
            // and 2 are the ones actionBarButtonCallBack switches on.
            addLeftButton(1, addrBtn = Config.abAddr.clone());
        } else {
            addLeftButton(1, addrBtn);
        }

        if (abBackBtn == null) {
            addLeftButton(3, abBackBtn = Config.abBack.clone());
        } else {
            addLeftButton(3, abBackBtn);
        }
        if (RefBtn == null) {
            addRightButton(2, RefBtn = Config.moniwebHome.clone());
        } else {
            addRightButton(2, RefBtn);
        }
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        if (id == 3) {
            // Back steps one page, or two when gobackTwice is set, and does nothing if there is no
            // history.
            if (webview.canGoBack()) {
                webview.goBack();
                if (gobackTwice) {
                    webview.goBack();
                }
                if (gobackTwiceformap) {
                    gobackTwiceformap = false;
                }
            }
        } else if (id == 2) {
            // The home button reloads the exam page through request 9334.
            Loadurl();
        } else if (id == 1) {
            Intent addr = new Intent(fragmentActivity, AddrNewActivity.class);
            addr.putExtra("citylist", cityListOpenData);
            // Started from the host activity, so the result reaches the activity before this
            // fragment.
            fragmentActivity.startActivityForResult(addr, 10002);
        }
    }

    /**
     * 首页Tabbar的显示与隐藏
     */
    public interface IndexhomeTabbar {

        void TabbarHind(boolean b);

    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        // A failure ends both the loading dialog and any pull-to-refresh.
        Loading.close();
        if (refreshLayout != null) {
            refreshLayout.refreshFinish();
        }
    }

    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            case 9334:
                Loading.close();
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish();
                }
                // The parsed exam goes into the static field shared with Loadurlpay. Parameters
                // are appended with &, so the page URL is treated as already having a query
                // string, for example p?t=1 becomes p?t=1&citydm=..&lat=..&lng=..
                exam = Exam.prase(result);
                webview.loadUrl(exam.getPageUrl() + "&citydm=" + ConfigallStu.setandGetDefaultCityInfo.getCityDM() + "&lat="
                        + ConfigallStu.Lat + "&lng=" + ConfigallStu.Lng);
                break;
            case 24579:
                // fastjson parses the reply; a null result skips the check.
                cityListOpenData = JSON.parseObject(result, CityListOpenData.class);
                if (cityListOpenData != null) {
                    isShowNociyt(Config.CITY_DATA.getMC());
                }
                break;
        }
    }

    /**
     * Sends {"PageType":1,"CityDM":..,"TestUUID":..}; if building or sending throws, request 9334
     * is reported as failed with the name ExceptionType gives for 10001.
     */
    public void Loadurl() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("PageType", 1);
            jo.put("CityDM", ConfigallStu.setandGetDefaultCityInfo.CityDM);
            jo.put("TestUUID", TeachActivity.TestUUID);
            DataLoadTask.getInstance().loadData((short) 9334,
                    jo.toString(), this);
        } catch (Exception e) {
            Utils.rFailed(this, 9334,
                    ExceptionType.getName(10001));
        }
    }

    private static Exam exam;
    int id;

    /**
     * Static twin of Loadurl with its own listener, so it runs with no fragment instance. It loads
     * into the static webview if one exists, and failures are ignored.
     */
    public static void Loadurlpay() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("PageType", 1);
            jo.put("CityDM", ConfigallStu.setandGetDefaultCityInfo.CityDM);
            jo.put("TestUUID", TeachActivity.TestUUID);
            DataLoadTask.getInstance().loadData((short) 9334,
                    jo.toString(), new IResponseListener() {

                        @Override
                        public void messageBackFailed(int errorCode, String error) {
                        }

                        @Override
                        public void messageBack(int code, String result) {
                            switch (code) {
                                case 9334:
                                    Loading.close();
                                    exam = Exam.prase(result);
                                    if (webview != null) {
                                        webview.loadUrl(exam.getPageUrl() + "&citydm=" + ConfigallStu.setandGetDefaultCityInfo.getCityDM() + "&lat="
                                                + ConfigallStu.Lat + "&lng=" + ConfigallStu.Lng);
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void messageBack(int code, int lenght, int tcplenght) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * The scan runs only when the list is non-empty and NoOpenURL is set. A match sets ifNocity
     * false and stops; each mismatch or null name sets it true. For example, with the list [A, B]
     * and mc B: A sets true, then B sets false and breaks, giving false. With mc C the result is
     * true.
     */
    public void isShowNociyt(String mc) {
        if (getActivity() == null) {
            return;
        }
        if (cityListOpenData != null) {
            if (cityListOpenData.getCityList() != null
                    && cityListOpenData.getCityList().size() > 0) {
                if (!TextUtils.isEmpty(cityListOpenData.getNoOpenURL())) {
                    for (CityListOpenData.CityListBean beandata : cityListOpenData.getCityList()) {
                        if (beandata.getMC() != null) {
                            if (beandata.getMC().equalsIgnoreCase(mc)) {
                                ifNocity = false;
                                break;
                            } else {
                                ifNocity = true;
                            }
                        } else {
                            ifNocity = true;
                        }
                    }
                }
            }
        }
        // The host is cast to IndexActivity; the NoOpenURL, or an empty string when it is missing,
        // is passed with the ifNocity result.
        if (ifNocity) {
            IndexActivity index = (IndexActivity) getActivity();
            index.setShowNOcity(cityListOpenData.getNoOpenURL() != null ? cityListOpenData
                    .getNoOpenURL() : "", true);
        } else {
            IndexActivity index = (IndexActivity) getActivity();
            String url = "";
            if (cityListOpenData != null && cityListOpenData.getNoOpenURL() != null) {
                url = cityListOpenData.getNoOpenURL();
            }
            index.setShowNOcity(url, false);
        }
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            // Runs on the WebView's bridge thread, not the UI thread, and only stores values for
            // onPageFinished to read.
            areadm = html;
            backfrommap = true;
        }
    }
}
