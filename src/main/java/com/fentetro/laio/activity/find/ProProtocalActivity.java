/*
 * Shows a service agreement page: onCreate sends request 10498 through DataLoadTask with a wait
 * dialog up, and the reply, routed by id in messageBack, has its Url field loaded into the
 * WebView.
 */
package com.fentetro.laio.activity.find;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务详情协议说明页
 */
public class ProProtocalActivity extends BaseStuActivity {

    private WebView mWebView;

    @Override
    public void messageBack(int mid, String info) {
        // Only replies with id 10498 are handled here; other ids go to the base activity.
        switch (mid) {
            case 10498:
                parseServerProtocal(info);
                break;
            default:
                super.messageBack(mid, info);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_pro_intro);
        mWebView = (WebView) findViewById(R.id.weibo);
        CMD_getServiceProtocal();
    }

    @Override
    protected void setTitleFunc() {
    }

    @Override
    protected void setActionBarButtonFunc() {
    }

    @Override
    protected void actionBarButtonCallBack(int id, View view, Event type) {
    }

    /**
     * 获取业务协议
     */
    private void CMD_getServiceProtocal() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ProType",0);  //业务类型(0:报名、1:练车、2:模拟考试、3:真题实考)
            obj.put("ClassType",0);  //课程类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is closed in parseServerProtocal when the reply arrives.
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 10498, obj.toString(), this);
    }

    /**
     * 解析业务协议并加载页面
     */
    private void parseServerProtocal(String info) {
        // The dialog is closed before parsing, so it goes away even when the reply lacks a valid
        // Url.
        closeWaitDialog();
        try {
            JSONObject obj = new JSONObject(info.toString());
            // A reply without Url throws JSONException, which is logged, and the page stays empty.
            mWebView.loadUrl(obj.getString("Url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
