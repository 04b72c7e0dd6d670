/*
 * Shows the refund application record for one order. The order id arrives as the "param_key"
 * intent extra, and initView immediately sends a request with message id 10552. messageBack routes
 * the reply with that same id to parseOrderBackApplyRecord. When the reply's Code is 1, its
 * Content is rendered as HTML in the text view; any other code shows that Content in a prompt
 * instead.
 */
package com.fentetro.laio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.OrdMoneyBackApplyRecordData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONObject;

public class OrderBackApplyRecordActivity extends BaseStuActivity {
    private TextView mTxtBackRecord;
    /**
     * Stays -1 when the intent carries no "param_key" extra, and that value is then sent as
     * OrderId unchanged.
     */
    private int OrderId = -1;

    @Override
    public void messageBack(int what, String json) {
        switch (what) {
            case 10552:
                parseOrderBackApplyRecord(json);
                break;
            // Replies other than 10552 are left to the base activity.
            default:
                super.messageBack(what, json);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_order_back_apply_record);
        Intent intent = getIntent();
        OrderId = intent.getIntExtra("param_key", OrderId);
        initView();
    }

    public void initView() {
        mTxtBackRecord = (TextView) findViewById(R.id.txtBackRecord);
        getOrderBackApplyRecord();
    }

    public void loadView(OrdMoneyBackApplyRecordData data) {
        if (data != null) {
            // Html.fromHtml turns the markup into styled text; a null reply leaves the previous
            // text in place.
            mTxtBackRecord.setText(Html.fromHtml(data.Content));
        }
    }

    public void getOrderBackApplyRecord() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderId", OrderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The wait dialog opened here is closed in parseOrderBackApplyRecord, whichever Code comes
        // back.
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 10552, jsonObject.toString(), this);
    }

    public void parseOrderBackApplyRecord(String json) {
        closeWaitDialog();
        OrdMoneyBackApplyRecordData data = JSON.parseObject(json, OrdMoneyBackApplyRecordData.class);
        if (data.Code == 1) {
            loadView(data);
        } else {
            showPrompt(data.Content);
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("申请退款记录");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int btnId, View view, Event event) {
        switch (btnId) {
            case 0:
                // 0 is the value of RESULT_CANCELED, so the caller always gets a cancel result
                // from this screen.
                setResult(0);
                finish();
                break;
            default:
                break;
        }
    }

}
