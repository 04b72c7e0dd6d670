/*
 * Loads one protocol page from the server and shows it in a WebView, taking its parameters from
 * fragments tagged "service_standard", "refund_rule" or "student_guarantee". onCreateView copies
 * query fields from the bundle whose ProtocolType matches its tag. initView then sets up the
 * WebView and calls getData, which always sends request 10503. messageBack passes the reply
 * through parseData to loadView. A tap on title_back steps back through the WebView's page
 * history.
 */
package com.fentetro.laio.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTrainProProtocol extends BaseFragment implements
        View.OnClickListener {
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
    private WebView webView;
    private int ReqType, TestSubId, ClassTrainId, DistrictId, Type, Id, ClassType, ProtocolType;
    private List<Integer> ClassTypeList;

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            case 10503:
                parseData(result);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_servicerefundstudent_protocol, null);
        // The three tag checks run in order, each guarded by its own flag so it is read once per
        // instance. Every bundle found writes ProtocolType, so the last one wins. For example, if
        // "service_standard" holds 0 and "refund_rule" holds 1, both bundles are loaded and the
        // request goes out with ProtocolType 1 and the refund fields.
        if (!flagService && getFragmentManager().findFragmentByTag("service_standard").getArguments() != null) {
            Bundle bundleService = getFragmentManager().findFragmentByTag("service_standard").getArguments();
            ProtocolType = bundleService.getInt(Protocol_Type_Key, ProtocolType);
            // Only a bundle whose ProtocolType equals its tag's expected value (0, 1 or 2)
            // supplies query fields. A mismatch still changes ProtocolType.
            if (ProtocolType == 0) {
                Log.i("zhfy", "0000");
                getBundleData(bundleService);
            }
            flagService = true;
        }
        if (!flagRefund && getFragmentManager().findFragmentByTag("refund_rule") != null) {
            Bundle bundleRefund = getFragmentManager().findFragmentByTag("refund_rule").getArguments();
            ProtocolType = bundleRefund.getInt(Protocol_Type_Key, ProtocolType);
            if (ProtocolType == 1) {
                Log.i("zhfy", "1111");
                getBundleData(bundleRefund);
            }
            flagRefund = true;
        }
        // flagGuarantee is set even when the "student_guarantee" fragment is absent, so this
        // instance never looks that tag up again.
        if (!flagGuarantee) {
            if (getFragmentManager().findFragmentByTag("student_guarantee") != null) {
                Bundle bundleStudent = getFragmentManager().findFragmentByTag("student_guarantee").getArguments();
                ProtocolType = bundleStudent.getInt(Protocol_Type_Key, ProtocolType);
                if (ProtocolType == 2) {
                    Log.i("zhfy", "2222");
                    getBundleData(bundleStudent);
                }
            }
            flagGuarantee = true;
        }

        initView();
        return view;
    }

    /**
     * Per-instance flags, so a new instance starts with all three false and reads the tags again.
     */
    private boolean flagService = false;
    private boolean flagRefund = false;
    private boolean flagGuarantee = false;


    public void getBundleData(Bundle bundle) {
        // Missing int keys keep the current values because each field is its own fallback, and
        // ClassTypeList becomes null without its key. Unlike in the refund fragment, no pro_type
        // is read here.
        ReqType = bundle.getInt(Req_Type_Key, ReqType);
        TestSubId = bundle.getInt(TestSubId_Key, TestSubId);
        ClassTrainId = bundle.getInt(ClassTrainId_Key, ClassTrainId);
        DistrictId = bundle.getInt(DistrictId_Key, DistrictId);
        ClassTypeList = bundle.getIntegerArrayList(ClassTypeList_Key);

        Type = bundle.getInt(Type_Key, Type);
        Id = bundle.getInt(Id_Key, Id);
        ClassType = bundle.getInt(Class_Type_Key, ClassType);
    }

    public void initView() {
        webView = (WebView) view.findViewById(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        getData();
    }

    /**
     * 更新界面
     */

    public void loadView(BaseResponseStatusData data) {
        // Code 1 with non-empty Content shows the server's HTML. Every other outcome, including a
        // null reply, shows the bundled index.html asset.
        if (data != null) {
            if (data.Code == 1 && !TextUtils.isEmpty(data.Content)) {
                webView.loadDataWithBaseURL("", data.Content, "text/html",
                        "UTF-8", "");
            } else {
                webView.loadUrl("file:///android_asset/index.html");
            }
        } else {
            webView.loadUrl("file:///android_asset/index.html");
        }
    }

    /**
     * Puts each received page title into txtTitle and, after every finished page, writes the app
     * version into the element with id systemver. The webView used inside is the parameter, not
     * the field.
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
                webView.loadUrl("javascript:document.getElementById('systemver').innerHTML='"
                        + ver + "'");
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Builds the same request shape as the refund fragment. For example, ReqType 0 with
     * ClassTypeList [4, 7] puts "ClassTypeList":[{"Id":4},{"Id":7}] into the single FindList
     * object, next to TestSubId, ClassTrainId and DistrictId.
     */
    public void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Req_Type_Key, ReqType);
            jsonObject.put(Protocol_Type_Key, ProtocolType);
            JSONArray FindList = new JSONArray();
            JSONObject findListObj = new JSONObject();
            // A ReqType other than 0 or 1 sends FindList with one empty object.
            switch (ReqType) {
                case 0:
                    findListObj.put(TestSubId_Key, TestSubId);
                    findListObj.put(ClassTrainId_Key, ClassTrainId);
                    findListObj.put(DistrictId_Key, DistrictId);
                    JSONArray classTypeListArray = new JSONArray();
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
        // Always requests 10503, the only code that messageBack handles in this class.
        DataLoadTask
                .getInstance()
                .loadData((short) 10503,
                        jsonObject.toString(), this);
    }

    public void parseData(String result) {
        BaseResponseStatusData data = JSON.parseObject(result,
                BaseResponseStatusData.class);
        loadView(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes back one page in the WebView's history when there is one, and otherwise does
            // nothing.
            case R.id.title_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks whether the URL is reachable on a background thread. A response of 200 loads the URL,
     * while -1 from any exception or any other status loads the local index.html. A null or empty
     * URL returns without loading anything.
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
                if (resultUrl != 200) {
                    webView.loadUrl("file:///android_asset/index.html");
                } else {
                    webView.loadUrl(url);
                }
            }
        };
        task.execute(url);
    }
}
