/*
 * Shows the order preview sent by the previous screen. On the button it places the order by
 * resending the caller's request JSON with OpeType set to 1. The reply decides the next screen:
 * payment for a new order, order details for an existing one, or a prompt when no order id comes
 * back. ProType selects the command and is passed on to payment, and ClassType selects deposit or
 * full payment.
 */
package com.fentetro.laio.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.PayActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.find.ProOrderSubResultData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认：显示预览结果，确认后用同一请求(OpeType 1)正式下单，报名10532、培训10533，成功后去支付。
 */
public class ProSubmitActivity extends BaseStuActivity implements View.OnClickListener {
    /**
     * Request JSON from the previous screen. Each tap rebuilds the body from this string, so
     * repeated taps send the same request.
     */
    private String mSubJson;
    private int ProType, ClassType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_pro_submit);
        Intent intent = getIntent();
        ProOrderSubResultData data = (ProOrderSubResultData) intent.getSerializableExtra("param_key");
        mSubJson = intent.getStringExtra("param_key_two");
        ProType = intent.getIntExtra("param_key_three", 0);
        ClassType = intent.getIntExtra("ClassType", 0);
        if (data != null && data.Content != null) {
            ((TextView) findViewById(R.id.txtProSubmitContent)).setText(Html.fromHtml(data.Content));
        }
        findViewById(R.id.btnProSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            JSONObject js = new JSONObject(mSubJson);
            js.put("OpeType", 1);// 操作类型：提交
            showWaitDialog();
            // ProType 0 sends 10532 and any other value sends 10533. messageBack accepts replies
            // for both codes.
            DataLoadTask.getInstance().loadData((short) (ProType == 0 ? 10532 : 10533), js.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void messageBack(int code, String result) {
        // Replies with any other command code go to the base handler unchanged.
        if (code != 10532 && code != 10533) {
            super.messageBack(code, result);
            return;
        }
        closeWaitDialog();
        ProOrderSubResultData data = JSON.parseObject(result, ProOrderSubResultData.class);
        Intent intent;
        // Example: Code 1 with OrderId 57 opens payment for order 57, Code 0 with OrderId 57 opens
        // that order's details, and OrderId 0 only shows the server text while the screen stays
        // open.
        if (data.Code == 1 && data.OrderId > 0) {
            // 先学后付(ClassType 1)只付定金
            intent = new Intent(this, PayActivity.class);
            intent.putExtra(PayActivity.ORDER_ID, data.OrderId);
            intent.putExtra(PayActivity.PRO_TYPE, ProType);
            intent.putExtra(PayActivity.ORDER_PAY_TYPE, ClassType == 1 ? PayActivity.PAY_TYPE_DEPOSIT : PayActivity.PAY_TYPE_ALL);
            intent.putExtra("logOrder", false);
        } else if (data.OrderId > 0) {// 已有该订单
            intent = new Intent(this, OrderDetailsActivity.class);
            intent.putExtra("param_key", data.OrderId);
            intent.putExtra("logOrder", false);
        } else {
            showPrompt("提示", data.Content);
            return;
        }
        // This screen closes as soon as the next one is started.
        startActivity(intent);
        finish();
    }

    @Override
    protected void setTitleFunc() {
        setTitle("确认订单");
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
