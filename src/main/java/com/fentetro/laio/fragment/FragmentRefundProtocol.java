/*
 * Shows a refund-protocol HTML page in a custom web view and fetches that page from the server
 * through the shared DataLoadTask. onCreateView reads the arguments of the fragment tagged
 * "refund_rule". When their ProtocolType is 1, it copies the query fields into this fragment
 * before initView runs. initView sets up the web view and calls getData, so the fields have to be
 * in place first. getData builds a JSON request whose FindList shape depends on ReqType and sends
 * it as 10502 or 10503, chosen by pro_type. messageBack routes either reply through parseData to
 * loadView, and the size callback and onHiddenChanged signal the host through sendBackMsg.
 */
package com.fentetro.laio.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseFragment;
import com.fentetro.laio.common.Fun;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.JasonScrollView;
import com.fentetro.laio.widget.JasonWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRefundProtocol extends BaseFragment {
    /**
     * These are bundle keys read by getBundleData, and all but one are also JSON field names in
     * the getData request. ClassTypeList_Key ("ClassTypeListId") is only a bundle key; the JSON
     * array itself is named "ClassTypeList".
     */
    public static final String ClassTrainId_Key = "ClassTrainId";
    public static final String ClassTypeList_Key = "ClassTypeListId";
    public static final String Class_Type_Key = "ClassType";
    public static final String DistrictId_Key = "DistrictId";
    public static final String Id_Key = "Id";
    public static final String Protocol_Type_Key = "ProtocolType";
    public static final String Req_Type_Key = "ReqType";
    public static final String TestSubId_Key = "TestSubId";
    public static final String Type_Key = "Type";

    private Context context;
    private TextView txtTitle;
    private View view;
    public JasonWebView webView;
    /**
     * Selects the request code in getData: 0 sends 10502 and any other value sends 10503. It
     * starts at 1, but getBundleData overwrites it with the bundle's "pro_type" read without a
     * fallback, so a bundle lacking that key yields 0 and therefore 10502.
     */
    private int pro_type = 1;
    /**
     * Sent as the request's ProtocolType. Only the value 1 makes onCreateView load the other query
     * fields from the bundle.
     */
    private int ProtocolType;

    /**
     * Handler supplied by the host. It receives 3 from the size callback and 8 when this fragment
     * is shown again.
     */
    public Handler sendBackMsg;

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            case 10502:
                parseData(result);
                break;
            case 10503:
                parseData(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_servicerefundstudent_protocol, null);
        // The arguments come from the fragment registered under "refund_rule", not from this
        // fragment's own arguments. If that tag is absent, every query field stays at its default
        // and pro_type stays 1, so getData sends 10503 with zeros.
        if (getFragmentManager().findFragmentByTag("refund_rule") != null) {
            Bundle bundleRefund = getFragmentManager().findFragmentByTag("refund_rule").getArguments();
            // ProtocolType is passed as its own fallback, so a bundle without the key keeps the
            // current value, which is 0 on first creation.
            ProtocolType = bundleRefund.getInt(Protocol_Type_Key, ProtocolType);
            if (ProtocolType == 1) {
                getBundleData(bundleRefund);
            }
        }
        // Runs after the bundle is read because initView immediately calls getData, which
        // serializes the fields as they stand at that moment.
        initView();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only on becoming visible: message 8 tells the host that this page is now showing, and
        // hiding sends nothing.
        if (!hidden) {
            if (sendBackMsg != null) {
                sendBackMsg.sendEmptyMessage(8);
            }
            mylog.e("-------refund----hidden--------->>> " + hidden);
        }
    }

    /**
     * Query parameters for getData. ReqType 0 uses TestSubId, ClassTrainId, DistrictId and
     * ClassTypeList; ReqType 1 uses Type, Id and ClassType.
     */
    private int ReqType, TestSubId, ClassTrainId, DistrictId, Type, Id, ClassType;
    private List<Integer> ClassTypeList;

    public void getBundleData(Bundle bundle) {
        // Each getInt passes the field's current value as the fallback, so keys missing from the
        // bundle leave earlier values intact. ClassTypeList, by contrast, is replaced and becomes
        // null when its key is missing.
        ReqType = bundle.getInt(Req_Type_Key, ReqType);
        TestSubId = bundle.getInt(TestSubId_Key, TestSubId);
        ClassTrainId = bundle.getInt(ClassTrainId_Key, ClassTrainId);
        DistrictId = bundle.getInt(DistrictId_Key, DistrictId);
        ClassTypeList = bundle.getIntegerArrayList(ClassTypeList_Key);

        Type = bundle.getInt(Type_Key, Type);
        Id = bundle.getInt(Id_Key, Id);
        ClassType = bundle.getInt(Class_Type_Key, ClassType);
        pro_type = bundle.getInt("pro_type");
        mylog.e("===== pro_type ====>>> " + pro_type);
    }


    public void initView() {
        webView = (JasonWebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultFontSize(14);
        // The custom web view asks this callback for a height after loading. The callback returns
        // the larger of the content height and the scroll parent's height minus the option view,
        // and messages the host when the content is taller.
        webView.setJasonWebViewBack(new JasonWebView.IJasonWebViewBack() {
            @Override
            public int onLoadOverAndChangeSize(View view, int webViewH) {
                // Example: a scroll parent of 1200 with a 200-high option view leaves 1000. A
                // 1500-high page then sends 3 and returns 1500. An 800-high page returns 1000 and
                // sends 3 only on a later call, once loading has finished.
                int parentH = JasonScrollView
                        .getScrollParentH(mOptionView);
                int opHeight = 0;
                if (mOptionView != null) {
                    opHeight = mOptionView.getHeight();
                }
                parentH = parentH - opHeight;
                if (parentH < webViewH) {
                    sendBackMsg
                            .sendEmptyMessage(3);
                } else {
                    // flag is false on the first call, so a page that fits sends no message until
                    // a later size call made after the web view reports isloadOver.
                    if (flag) {
                        if (webView.isloadOver) {
                            if (sendBackMsg != null) {
                                sendBackMsg
                                        .sendEmptyMessage(3);
                            }
                        }
                    }
                }
                flag = true;
                if (webViewH >= parentH) {
                    parentH = webViewH;
                }
                return parentH;
            }
        });
        getData();
    }

    /**
     * 更新界面
     */
    public void loadView(BaseResponseStatusData data) {
        // A reply with Code 1 and non-empty Content is shown directly. A null reply, another code
        // or empty content falls back to the bundled index.html asset.
        if (data != null)
            if (data.Code == 1 && !TextUtils.isEmpty(data.Content)) {
                // The base URL and history URL are empty, and the content is rendered as HTML text
                // in UTF-8.
                webView.loadDataWithBaseURL("", data.Content, "text/html",
                        "UTF-8", "");
            } else {
                webView.loadUrl("file:///android_asset/index.html");
            }
        else {
            webView.loadUrl("file:///android_asset/index.html");
        }

    }

    /**
     * Installs a chrome client that copies each received page title into txtTitle. It also
     * installs a web client that, after a page finishes, writes the app's version name into the
     * element with id systemver.
     */
    public void setWebView(WebView webView) {
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                txtTitle.setText(title);
            }
        };
        webView.setWebChromeClient(wvcc);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String ver = "版本号："
                        + Fun.packageInfo(getActivity(), "versionName");
                // Here webView is the method parameter, which shadows the field. The version text
                // is placed inside single quotes, so the script receives it as a JavaScript string
                // literal.
                webView.loadUrl("javascript:document.getElementById('systemver').innerHTML='"
                        + ver + "'");
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Example with ReqType 1, Type 2, Id 5, ClassType 3 and ProtocolType 1:
     * {"ReqType":1,"ProtocolType":1,"FindList":[{"Type":2,"Id":5,"ClassType":3}]}.
     */
    public void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Req_Type_Key, ReqType);
            jsonObject.put(Protocol_Type_Key, ProtocolType);
            JSONArray FindList = new JSONArray();
            JSONObject findListObj = new JSONObject();
            // A ReqType other than 0 or 1 leaves findListObj empty, so FindList still holds one
            // empty object.
            switch (ReqType) {
                case 0:
                    findListObj.put(TestSubId_Key, TestSubId);
                    findListObj.put(ClassTrainId_Key, ClassTrainId);
                    findListObj.put(DistrictId_Key, DistrictId);
                    JSONArray classTypeListArray = new JSONArray();
                    // Each id becomes an {"Id": n} object. A null list produces an empty
                    // ClassTypeList array rather than omitting the key.
                    if (ClassTypeList != null) {
                        for (int i = 0; i < ClassTypeList.size(); i++) {
                            JSONObject ClassTypeIdObj = new JSONObject();
                            ClassTypeIdObj.put(Id_Key, ClassTypeList.get(i));
                            classTypeListArray.put(ClassTypeIdObj);
                        }
                    }
                    findListObj.put("ClassTypeList", classTypeListArray);
                    break;
                case 1:
                    findListObj.put(Type_Key, Type);
                    findListObj.put(Id_Key, Id);
                    findListObj.put(Class_Type_Key, ClassType);
                    break;
            }
            FindList.put(findListObj);
            jsonObject.put("FindList", FindList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (pro_type == 0) {
            DataLoadTask
                    .getInstance()
                    .loadData((short) 10502,
                            jsonObject.toString(), this);
        } else {
            DataLoadTask.getInstance().loadData(
                    (short) 10503, jsonObject.toString(),
                    this);
        }

    }

    public void parseData(String result) {
        // fastjson maps the reply onto BaseResponseStatusData, and loadView treats a null result
        // the same way as a failed reply.
        BaseResponseStatusData data = JSON.parseObject(result,
                BaseResponseStatusData.class);
        loadView(data);
    }


    /**
     * Set to true after the first size callback and never reset in this class, so the
     * loaded-and-fits branch becomes active from the second call on.
     */
    boolean flag = false;


    /**
     * Probes the URL with an HTTP request off the main thread and loads it only when the response
     * code is 200. Exceptions leave the code at -1, so any failure or other status loads the local
     * index.html instead. A null or empty URL returns without loading anything.
     */
    private void checkWebViewUrl(final WebView webView, final String url) {
        if (url == null || url.equals("")) {
            return;
        }

        AsyncTask<String, Void, Integer> task = new AsyncTask<String, Void, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                int responseCode = -1;
                try {
                    URL url = new URL(params[0]);
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    responseCode = connection.getResponseCode();
                } catch (Exception e) {

                }
                return responseCode;
            }

            @Override
            protected void onPostExecute(Integer resultUrl) {
                // The Integer is unboxed for the comparison, so this is a numeric test against
                // 200.
                if (resultUrl != 200) {
                    webView.loadUrl("file:///android_asset/index.html");
                } else {
                    webView.loadUrl(url);
                }
            }
        };
        task.execute(url);
    }

    /**
     * Set by the host through sendView. The size callback passes it to getScrollParentH and
     * subtracts its height from the parent's height.
     */
    private View mOptionView;

    public void sendView(View optionView) {
        mOptionView = optionView;
    }

}
