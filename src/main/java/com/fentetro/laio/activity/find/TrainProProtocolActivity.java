/*
 * Shows a product agreement as HTML in a WebView that fills the screen. onCreate builds the
 * request from intent extras and sends command 10503 behind a wait dialog. messageBack then loads
 * the returned Content into the WebView and passes other replies to the base handler.
 */
package com.fentetro.laio.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训产品协议：按调用方给的协议类型和时段请求10503，显示返回的HTML。
 */
public class TrainProProtocolActivity extends BaseStuActivity {
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        mWebView = new WebView(this);
        setContentView(mWebView);
        Intent intent = getIntent();
        JSONObject jsonObject = new JSONObject();
        JSONObject find = new JSONObject();
        try {
            // When an extra is absent, ReqType defaults to 1 and every other field to 0. FindList
            // holds exactly one entry; for example, Type 2, Id 8 and ClassType 1 give a body with
            // ReqType 1, ProtocolType 0 and FindList [{Type 2, Id 8, ClassType 1}].
            jsonObject.put("ReqType", intent.getIntExtra("ReqType", 1));
            jsonObject.put("ProtocolType", intent.getIntExtra("ProtocolType", 0));
            find.put("Type", intent.getIntExtra("Type", 0));
            find.put("Id", intent.getIntExtra("Id", 0));
            find.put("ClassType", intent.getIntExtra("ClassType", 0));
            jsonObject.put("FindList", new JSONArray().put(find));
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were already set.
            e.printStackTrace();
        }
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 10503, jsonObject.toString(), this);
    }

    @Override
    public void messageBack(int code, String result) {
        if (code == 10503) {
            closeWaitDialog();
            BaseResponseStatusData data = JSON.parseObject(result, BaseResponseStatusData.class);
            // The base and history URLs are empty, and the HTML is loaded as UTF-8 text.
            mWebView.loadDataWithBaseURL("", data.Content, "text/html", "utf-8", "");
        } else {
            super.messageBack(code, result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView was created in code rather than from a layout, and it is destroyed here
        // after the activity's own teardown.
        mWebView.destroy();
    }

    @Override
    protected void setTitleFunc() {
        setTitle("产品协议");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        if (id == 0) {
            finish();
        }
    }
}
