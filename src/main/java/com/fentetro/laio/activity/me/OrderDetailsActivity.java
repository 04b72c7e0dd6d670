/*
 * Loads one order by the int "param_key" extra and drives every follow-up action from its Status.
 * getOrderDetails sends 0x2951, and the reply is parsed into mOrder, after which refreshView fills
 * in the text, an HTML summary and the two buttons. onClick turns the current status into the next
 * screen, or into a 0x2939 refund-info request whose reply opens the refund application. Any
 * RESULT_OK from a screen started for result marks isStateChange and reloads the order. goBack
 * uses the moniPay and logOrder extras to decide where leaving the screen goes.
 */
package com.fentetro.laio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.MoniFragment;
import com.fentetro.laio.activity.PayActivity;
import com.fentetro.laio.activity.find.CoachEvaluateActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.OrderData;
import com.fentetro.laio.data.me.OrdMoneyBackInfoData;
import com.fentetro.laio.model.order.OrderProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.views.order.OrderCancleActivity;
import com.fentetro.laio.widget.JasonWebView;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情：按订单Id请求订单(0x2951)，按状态提供支付、取消、申请退款、评价和退款记录；
 * 订单状态变了时返回RESULT_OK。
 */
public class OrderDetailsActivity extends BaseStuActivity implements View.OnClickListener {
    private TextView mTxtOrderNum, mTxtOrderTime, mTxtState, mTxtOrderPrice, mTxtProInfo;
    private JasonWebView mWebOrderContent;
    private Button mBtnCancel, mBtnAction;
    /**
     * Null until a 0x2951 reply parses to an object. refreshView and onClick both do nothing while
     * it is null.
     */
    private OrderProtos.OrderItem mOrder;
    private boolean isStateChange = false;// 是否有订单状态发生变化
    private boolean logOrder = true;// 为false时返回到主页的订单页
    private boolean moniPay = false;// 从考场模拟页支付过来，返回时刷新该页
    /**
     * Read from "param_key" and defaults to 0 when the extra is absent. It is sent as OrderId in
     * both requests.
     */
    public int OrderId;
    /**
     * Request codes for the screens started for result. onActivityResult does not check them and
     * reacts to any RESULT_OK.
     */
    public final int Request_Code_PayOrder = 10, Request_Code_OrderCancle = 5, Request_Code_OrderMoneyBack = 6,
            Request_Code_Evaluate = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_orderbukao_details);
        Intent intent = getIntent();
        OrderId = intent.getIntExtra("param_key", 0);
        logOrder = intent.getBooleanExtra("logOrder", true);
        moniPay = intent.getBooleanExtra("moniPay", false);
        mTxtOrderNum = (TextView) findViewById(R.id.txtOrderNum);
        mTxtOrderTime = (TextView) findViewById(R.id.txt_order_time);
        mTxtState = (TextView) findViewById(R.id.order_style_tv);
        mTxtProInfo = (TextView) findViewById(R.id.webView_ProInfo);
        mTxtOrderPrice = (TextView) findViewById(R.id.txtOrderPrice);
        mWebOrderContent = (JasonWebView) findViewById(R.id.web_OrderContent);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mBtnAction = (Button) findViewById(R.id.btn_bottom_Fullpay);
        mBtnCancel.setOnClickListener(this);
        mBtnAction.setOnClickListener(this);
        // The request is sent after the listeners are set. Clicks before the reply do nothing
        // because mOrder is still null.
        getOrderDetails();
    }

    @Override
    public void messageBack(int what, String json) {
        switch (what) {
            case 0x2951:// 订单详情
                closeWaitDialog();
                // If the reply does not parse, mOrder becomes null. refreshView then returns early
                // and leaves the old content showing, and clicks are ignored from then on.
                mOrder = JSON.parseObject(json, OrderProtos.OrderItem.class);
                refreshView();
                break;
            case 0x2939: {// 退款信息
                closeWaitDialog();
                OrdMoneyBackInfoData data = JSON.parseObject(json, OrdMoneyBackInfoData.class);
                // If the refund info does not parse, the wait dialog still closes and nothing
                // opens.
                if (data != null) {
                    Intent intent = new Intent(this, OrderMoneyBackApplyActivity.class);
                    intent.putExtra("param_key", OrderId);
                    // The parsed info is passed whole, and the apply screen reads it back as a
                    // Serializable extra instead of requesting it again.
                    intent.putExtra("param_key_two", data);
                    startActivityForResult(intent, Request_Code_OrderMoneyBack);
                }
            }
            break;
            default:
                super.messageBack(what, json);
                break;
        }
    }

    public void getOrderDetails() {
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 0x2951, orderIdJson(), this);
    }

    /**
     * Builds the shared body for the 0x2951 and 0x2939 requests, for example {"OrderId":123}.
     */
    private String orderIdJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderId", OrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void refreshView() {
        if (mOrder == null) {
            return;
        }
        mTxtOrderNum.setText("订单编号：" + mOrder.getNum());
        mTxtOrderTime.setText("下单时间：" + mOrder.getOrderTime());
        mTxtProInfo.setText(mOrder.getName());
        mTxtOrderPrice.setText(getString(R.string.account, String.valueOf(mOrder.getDealSum())));
        String[][] rows = {{"教练", mOrder.getCoachName()}, {"车型", mOrder.getCarType()}, {"科目", mOrder.getTestSub()},
                {"培训开始", mOrder.getTrainStartTime()}, {"培训结束", mOrder.getTrainEndTime()},
                {"消费码", mOrder.getCustomerCode()}};
        StringBuilder html = new StringBuilder();
        // Rows whose value is null or empty are skipped, and each kept row ends with <br>. For
        // example, an order with only a coach and a car type shows two lines.
        for (String[] row : rows) {
            if (!TextUtils.isEmpty(row[1])) {
                html.append(row[0]).append("：").append(row[1]).append("<br>");
            }
        }
        mWebOrderContent.loadDataWithBaseURL("", html.toString(), "text/html", "utf-8", "");
        // 按状态显示左右两个按钮，左边：取消订单/退款记录，右边：支付/申请退款/评价
        String state, cancel = null, action = null;
        // Status values map as follows: 0 awaiting payment, 1 paid, 2 completed (split by
        // StatusAppraise), -1, -6 and -7 refunding, -2 refunded, and -3, -4 and -5 cancelled. Any
        // other value shows unknown with both buttons hidden.
        switch (mOrder.getStatus()) {
            case 0:// 新增未支付
                state = "待付款";
                cancel = "取消订单";
                action = "立即支付";
                break;
            case 1:// 已支付
                state = "待培训";
                action = "申请退款";
                break;
            case 2:// 完成
                // The review action is offered only while StatusAppraise is 0. Any other value
                // shows the order as finished with no action.
                if (mOrder.getStatusAppraise() == 0) {
                    state = "待评价";
                    action = "立即评价";
                } else {
                    state = "已完成";
                }
                break;
            case -1:// 申请退款--退款中
            case -6:
            case -7:
                state = "退款中";
                cancel = "退款记录";
                break;
            case -2:// 取消并已退款
                state = "已退款";
                cancel = "退款记录";
                break;
            case -3:
            case -4:
            case -5:
                state = "已取消";
                break;
            default:
                state = "未知";
        }
        mTxtState.setText("订单状态：" + state);
        // A null label hides its button, and setText(null) just clears the text of the hidden
        // button.
        mBtnCancel.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        mBtnCancel.setText(cancel);
        mBtnAction.setVisibility(action == null ? View.GONE : View.VISIBLE);
        mBtnAction.setText(action);
    }

    @Override
    public void onClick(View v) {
        if (mOrder == null) {
            return;
        }
        Intent intent;
        // The left button means cancel for status 0. Otherwise it opens the refund record, and
        // refreshView makes it visible only for -1, -2, -6 and -7.
        if (v.getId() == R.id.btnCancel) {
            if (mOrder.getStatus() == 0) {
                intent = new Intent(this, OrderCancleActivity.class);
                intent.putExtra("param_key", OrderId);
                intent.putExtra("orderType", mOrder.getOrderType());
                startActivityForResult(intent, Request_Code_OrderCancle);
            } else {
                intent = new Intent(this, OrderBackApplyRecordActivity.class);
                intent.putExtra("param_key", OrderId);
                startActivity(intent);
            }
            return;
        }
        // Only statuses 0, 1 and 2 give the right button a label, so those are the only cases
        // handled here.
        switch (mOrder.getStatus()) {
            case 0:
                intent = new Intent(this, PayActivity.class);
                intent.putExtra(PayActivity.ORDER_ID, OrderId);
                intent.putExtra(PayActivity.ORDER_Num, mOrder.getNum());
                intent.putExtra(PayActivity.PRO_TYPE, mOrder.getOrderType());
                intent.putExtra(PayActivity.ORDER_PAY_TYPE, PayActivity.PAY_TYPE_ALL);
                startActivityForResult(intent, Request_Code_PayOrder);
                break;
            case 1:// 先取退款金额和原因，再打开退款申请
                showWaitDialog();
                DataLoadTask.getInstance().loadData((short) 0x2939, orderIdJson(), this);
                break;
            case 2:
                intent = new Intent(this, CoachEvaluateActivity.class);
                intent.putExtra("orderId", OrderId);
                startActivityForResult(intent, Request_Code_Evaluate);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付、取消、退款申请、评价成功后重新加载
        if (resultCode == RESULT_OK) {
            isStateChange = true;
            getOrderDetails();
        }
    }

    private void goBack() {
        // There are three exits. From the exam simulation page, that page is refreshed. From the
        // order list (logOrder, the default), the result reports whether the order changed.
        // Otherwise the home screen is reopened with index 3 and the order data. finish runs in
        // every case.
        if (moniPay) {
            MoniFragment.Loadurlpay();
        } else if (logOrder) {
            setResult(isStateChange ? RESULT_OK : RESULT_CANCELED);
        } else {
            ConfigAll.isOrderJumpToIndex = true;
            Intent i = new Intent(this, IndexActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings an existing home screen to the front and
            // delivers these extras through onNewIntent instead of creating a new instance.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("index", 3);
            i.putExtra("from_order_detail", true);
            OrderData orderData = new OrderData();
            orderData.type = 16;// 学车订单
            orderData.status = mOrder == null ? -1 : mOrder.getStatus();
            i.putExtra("from_order_data", orderData);
            startActivity(i);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through goBack, so it sets the same result and navigation as
        // the toolbar back button.
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base teardown to release its resources.
        mWebOrderContent.destroy();
    }

    @Override
    protected void setTitleFunc() {
        setTitle("订单详情");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int btnId, View view, Event event) {
        if (btnId == 0) {
            goBack();
        }
    }
}
