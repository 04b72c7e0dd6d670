/*
 * Shows the deduction-fee standard for one order in a web view. The order id comes from the
 * "param_key" extra, a request with message id 10551 asks for the page, and the reply's Url is
 * loaded when present. Without an order id, the screen shows a prompt and closes when it is
 * dismissed.
 */
package com.fentetro.laio.activity.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.OrdCancleFeesData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONObject;

/**
 * 扣费说明
 *
 */
public class OrderFeesIntroActivity extends BaseStuActivity {

    private WebView mWebView;
    private int OrderId = -1;

    @Override
    public void messageBack(int what, String json) {
        switch (what) {
            case 10551:
                parseOrderFees(json);
                break;
            default:
                super.messageBack(what, json);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_order_fees_intro);
        // -1 marks a missing extra; getFeesUrl checks for it before any request is sent.
        OrderId = getIntent().getIntExtra("param_key", -1);
        initView();
    }

    public void initView() {
        mWebView = (WebView) findViewById(R.id.webView);
        getFeesUrl();
    }

    public void getFeesUrl() {
        if (OrderId == -1) {
            // Dismissing the prompt also finishes the activity, since there is no order to load
            // fees for.
            showPrompt("不存在此订单", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("OrderId", OrderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showWaitDialog();
            DataLoadTask.getInstance().loadData((short) 10551, jsonObject.toString(), this);
        }
    }

    public void parseOrderFees(String json) {
        closeWaitDialog();
        OrdCancleFeesData data = JSON.parseObject(json, OrdCancleFeesData.class);
        // A null reply or an empty Url leaves the web view blank, though the wait dialog is still
        // closed first.
        if (data != null && !TextUtils.isEmpty(data.Url)) {
            mWebView.loadUrl(data.Url);
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("扣费标准说明");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int btnId, View view, Event event) {
        switch (btnId) {
            case 0:
                // 0 equals RESULT_CANCELED, so the caller always sees a cancelled result.
                setResult(0);
                finish();
                break;
            default:
                break;
        }
    }
}
