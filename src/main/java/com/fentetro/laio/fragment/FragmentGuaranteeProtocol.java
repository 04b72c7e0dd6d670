/*
 * Fetches a protocol document from the server and shows it in a web view, falling back to a
 * bundled asset page. On each view creation, onCreateView may copy request parameters from the
 * arguments of the fragment tagged "student_guarantee". initView then wires the height callback
 * and calls getData at once. getData builds a JSON body whose single FindList entry depends on
 * ReqType and sends it as command 10502 or 10503, depending on pro_type. The reply goes through
 * messageBack and parseData to loadView. The host hears about events through sendBackMsg: message
 * 8 when the fragment is shown and message 4 from the height callback.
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

/**
 * 返费保证金协议书
 * 
 */
public class FragmentGuaranteeProtocol extends BaseFragment {

     private View view;
     public Handler sendBackMsg;
     private TextView txtTitle;
     private Context context;
     /**
      * Defaults to 1, which selects command 10503; getBundleData overwrites it and yields 0 when
      * the key is absent.
      */
     private int pro_type = 1;
     /**
      * These keys name both bundle entries and JSON request fields; ClassTypeList_Key is only a
      * bundle key, since the request uses the literal "ClassTypeList".
      */
     public static final String Type_Key = "Type";
     public static final String Id_Key = "Id";
     public static final String Class_Type_Key = "ClassType";
     public static final String Req_Type_Key = "ReqType";
     public static final String Protocol_Type_Key = "ProtocolType";
     public final static String TestSubId_Key = "TestSubId";
     public final static String ClassTrainId_Key = "ClassTrainId";
     public final static String DistrictId_Key = "DistrictId";
     public final static String ClassTypeList_Key = "ClassTypeListId";

     private int ReqType;// 协议类型 0 通过报名参数备案号查询 1通过报班信息备案号查询
     private int ProtocolType;// 协议类型 1学员 2教练 3培训机构 4系统

     // 报名参数备案
     private int TestSubId;// 科目编号
     private int ClassTrainId;// 车型编号
     private int DistrictId;// 区域编号
     /**
      * Null when the bundle has no list, in which case getData sends an empty ClassTypeList array.
      */
     private List<Integer> ClassTypeList;// 教学模式编号列表

     // 报班信息备案号
     private int Type;// 备案类型 1-学员 2-教练 3-培训机构(返费保，退费保)
     private int Id;// 受检对象编号 学员编号/教练用户编号/机构编号
     private int ClassType;// 报班类型 1-基础班 2-提高班 3-强化班 4-复习班

     public JasonWebView webView;
     /**
      * False until the first height callback, so the first pass sends message 4 only when content
      * is taller than the space available.
      */
     boolean flag = false;
     private View mOptionView;

     /**
      * Both protocol commands carry the same response shape, so they share parseData.
      */
     @Override
     public void messageBack(int commandid, String content) {
          super.messageBack(commandid, content);
          switch (commandid) {
               case 10503:
                    parseData(content);
                    break;
               case 10502:
                    parseData(content);
                    break;
          }
     }

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
     }

     @Override
     public void onHiddenChanged(boolean hidden) {
          super.onHiddenChanged(hidden);
          // Only the change to visible sends message 8, and only once the host has assigned the
          // handler.
          if (hidden == false && sendBackMsg != null) {
               sendBackMsg.sendEmptyMessage(8);
               mylog.e("-------guarantee hidden--------->>> " + hidden);
          }
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          // Unlike the other fragments, this inflates a new view each time, so initView and the
          // request run again on every view creation.
          view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.activity_servicerefundstudent_protocol, null);
          // ProtocolType is always taken from the tagged fragment's arguments when that fragment
          // exists, but the other parameters are copied only when it equals 2; otherwise they keep
          // their zero defaults, so ReqType 0 is sent.
          if (getFragmentManager().findFragmentByTag("student_guarantee") != null) {
               Bundle bundleStudent = getFragmentManager().findFragmentByTag("student_guarantee")
                         .getArguments();
               ProtocolType = bundleStudent.getInt(Protocol_Type_Key, ProtocolType);
               if (ProtocolType == 2) {
                    getBundleData(bundleStudent);
               }
          }
          initView();
          return view;
     }

     /**
      * Each getInt falls back to the field's current value except pro_type, which becomes 0 when
      * missing and so switches the request to command 10502.
      */
     public void getBundleData(Bundle bundle) {
          ReqType = bundle.getInt(Req_Type_Key, ReqType);

          // 报名参数备案
          TestSubId = bundle.getInt(TestSubId_Key, TestSubId);// 科目编号
          ClassTrainId = bundle.getInt(ClassTrainId_Key, ClassTrainId);// 车型编号
          DistrictId = bundle.getInt(DistrictId_Key, DistrictId);// 区域编号
          ClassTypeList = bundle.getIntegerArrayList(ClassTypeList_Key);// 教学模式编号列表

          // 报班信息备案号
          Type = bundle.getInt(Type_Key, Type);// 备案类型 1-学员
                                               // 2-教练 3-培训机构(返费保，退费保)
          Id = bundle.getInt(Id_Key, Id);// 受检对象编号 学员编号/教练用户编号/机构编号
          ClassType = bundle.getInt(Class_Type_Key, ClassType);// 报班类型 1-基础班 2-提高班 3-强化班
                                                               // 4-复习班
          pro_type = bundle.getInt("pro_type");
          mylog.e("===== pro_type ====>>> " + pro_type);
     }

     public void initView() {
          webView = (JasonWebView) view.findViewById(R.id.webview);
          webView.getSettings().setDefaultFontSize(14); // 设置文字的大小

          webView.setJasonWebViewBack(new JasonWebView.IJasonWebViewBack() {

               @Override
               public int onLoadOverAndChangeSize(View v, int contentH) {
                    // Example: parent 1000 minus option 200 gives 800; content 1000 sends message
                    // 4 and returns 1000; content 500 on the first pass sends nothing and returns
                    // 800, while a later pass after isloadOver sends 4.
                    int h = JasonScrollView.getScrollParentH(mOptionView)
                              - (mOptionView != null ? mOptionView.getHeight() : 0);
                    if (h < contentH) {
                         if (sendBackMsg != null)
                              sendBackMsg.sendEmptyMessage(4);
                    } else if (flag && webView.isloadOver)
                         if (sendBackMsg != null)
                              sendBackMsg.sendEmptyMessage(4);
                    // Set after the test, so only the first short-content callback is silent.
                    flag = true;
                    return (Math.max(contentH, h));
               }
          });
          getData();
     }

     public void loadView(BaseResponseStatusData mData) {
          if (mData != null) {
               // The server HTML is shown only when Code is 1 and Content is non-empty; any other
               // reply, or a null parse, loads the bundled page.
               if (mData.Code == 1 && !TextUtils.isEmpty(mData.Content))
                    webView.loadDataWithBaseURL("", mData.Content, "text/html", "UTF-8", "");
               else
                    webView.loadUrl("file:///android_asset/index.html");
          } else {
               webView.loadUrl("file:///android_asset/index.html");
          }
     }

     /**
      * WebViewClient;
      */
     public void setWebView(WebView webView) {
          // Puts the page title into txtTitle, which must be assigned before a title is received.
          WebChromeClient wvcc = new WebChromeClient() {
               @Override
               public void onReceivedTitle(android.webkit.WebView view, String title) {
                    super.onReceivedTitle(view, title); // 设置标题
                    txtTitle.setText(title);
               }
          };
          webView.setWebChromeClient(wvcc);
          webView.setWebViewClient(new WebViewClient() {
               @Override
               public void onPageFinished(WebView view, String url) {
                    // After each page finishes, the app version text is written into the element
                    // with id systemver by a javascript: URL; pages without that element are left
                    // unchanged.
                    String html = "版本号：" + Fun.packageInfo(getActivity(), "versionName");
                    webView.loadUrl("javascript:document.getElementById('systemver').innerHTML='"
                              + html + "'");

                    super.onPageFinished(view, url);
               };
          });
     }

     /**
      * 请求格式: { "ReqType": 0, "ProtocolType": 4, "FindList":
      * [ { "TestSubId": 1, // 科目编号 "ClassTrainId": 1, // 车型编号 "DistrictId": 1, //
      * 区域编号 "ClassTypeList": [{ "Id": 1 // 教学模式编号 }] }] }
      */
     public void getData() {
          JSONObject jsonObject = new JSONObject();
          try {
               jsonObject.put(Req_Type_Key, ReqType);
               jsonObject.put(Protocol_Type_Key, ProtocolType);
               JSONArray FindList = new JSONArray();
               JSONObject findListObj = new JSONObject();

               // ReqType 0 sends subject, car and district plus class types, so a list [2,5]
               // becomes "ClassTypeList":[{"Id":2},{"Id":5}]; ReqType 1 sends Type, Id and
               // ClassType; any other value still adds one empty object to FindList.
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

                    default:
                         break;
               }
               FindList.put(findListObj);
               jsonObject.put("FindList", FindList);
          } catch (JSONException e) {
               e.printStackTrace();
          }

          // pro_type 0 uses command 10502 and every other value uses 10503; both replies come back
          // to parseData.
          if (pro_type == 0)
               DataLoadTask.getInstance().loadData((short) 10502, jsonObject.toString(), this);
          else
               DataLoadTask.getInstance().loadData((short) 10503, jsonObject.toString(), this);
     }

     public void parseData(String content) {
          // A null parse result is passed through and turned into the fallback page by loadView.
          BaseResponseStatusData data = JSON.parseObject(content, BaseResponseStatusData.class);
          loadView(data);
     }

     /**
      * 检测URL是否有效，无效加载本地页面
      * 
      * @param webView
      * @param url
      */
     private void checkWebViewUrl(final WebView webView, final String url) {
          // Null or empty URLs load nothing and start no background check.
          if (url == null || url.equals("")) {
               return;
          }
          new AsyncTask<String, Void, Integer>() {

               @Override
               protected Integer doInBackground(String... params) {
                    // Stays -1 when opening or reading the connection throws, so any failure
                    // counts as not 200.
                    int responseCode = -1;
                    try {
                         URL u = new URL(params[0]);
                         HttpURLConnection connection = (HttpURLConnection) u.openConnection();

                         responseCode = connection.getResponseCode();

                    } catch (Exception e) {
                    }
                    return responseCode;
               }

               // Runs on the UI thread, where the web view may be used; only a 200 response loads
               // the given URL, anything else loads the bundled page.
               @Override
               protected void onPostExecute(Integer result) {
                    if (result != 200) {
                         webView.loadUrl("file:///android_asset/index.html");
                    } else {
                         webView.loadUrl(url);
                    }
               }

          }.execute(url);
     }

     /**
      * Gives the height callback the view whose height is subtracted from the scroll parent's
      * height.
      */
     public void sendView(View optionView) {
          mOptionView = optionView;
     }

}
