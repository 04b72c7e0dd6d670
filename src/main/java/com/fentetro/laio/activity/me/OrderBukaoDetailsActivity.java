/*
 * Shows one order's details and lets the user cancel or pay it while it is still unpaid.
 * getOrderDetails sends message 5654 with the order id from "param_key". The reply is parsed into
 * orderDetailRsp, which refreshView turns into the number, time, status label, price, name and an
 * HTML body; initTrainOrderView then sets the buttons for order type 31. Cancel, confirm-pay and
 * refund-info replies all come back through messageBack keyed by message id, and each success
 * reloads the details. isStateChange records whether anything changed, so the back paths can
 * report RESULT_OK or RESULT_CANCELED.
 */
package com.fentetro.laio.activity.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.MoniFragment;
import com.fentetro.laio.activity.PayActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.data.OrderData;
import com.fentetro.laio.data.index.StuBukaoFeeDetailData;
import com.fentetro.laio.data.me.OrdMoneyBackInfoData;
import com.fentetro.laio.dialog.DialogUtils;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.widget.JasonWebView;
import com.fentetro.sdk.scrollview.ScrollViewOver;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description订单详情
 */
public class OrderBukaoDetailsActivity extends BaseStuActivity {
    private ScrollViewOver topScrollView;
    private TextView mTxtOrderNum, mTxtOrderTime, orderStyleTv, mTxtOrderPrice, mTxtProInfo;
    private JasonWebView mWebOrderContent;
    private LinearLayout mLLayBottom;
    private Button mBtnCancel, mBtnBottomFullpay;
    private boolean isStateChange = false;// 是否有老状态发生变化
    private boolean logOrder = true;// 为false时点击返回键跳转到主页
    /**
     * Last parsed detail reply, null until the first 5654 reply arrives; goPay, pay, confirmPay
     * and parseMoneyBackInfo check it before using it.
     */
    private StuBukaoFeeDetailData orderDetailRsp;
    /**
     * When true, pay finishes this screen right after starting PayActivity, and both back paths
     * call MoniFragment.Loadurlpay instead of returning a result.
     */
    private boolean bukaofee = false;
    public int OrderType = 0, OrderId;
    /**
     * Request codes for startActivityForResult; onActivityResult matches on them to decide whether
     * to reload.
     */
    public final int Request_Code_PayOrder = 10, Request_Code_OrderCancle = 5, Request_Code_OrderMoneyBack = 6;

    @Override
    public void messageBack(int what, String json) {
        // Every reply goes to the base activity first, including the ones handled below.
        super.messageBack(what, json);
        switch (what) {
            // Reply to the cancel request from orderCancle. Code 1 hides both action buttons and
            // marks the order changed for the caller; dismissing the prompt reloads the details.
            case 5653:
                closeWaitDialog();
                try {
                    JSONObject js = new JSONObject(json);
                    if (js.has("Code") && 1 == Integer.valueOf(js.getInt("Code"))) {
                        mBtnBottomFullpay.setVisibility(View.GONE);
                        mBtnCancel.setVisibility(View.GONE);
                        isStateChange = true;
                    }
                    if (js.has("Content")) {
                        String Content = js.getString("Content");
                        showPrompt(Content, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getOrderDetails();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5654:
                parseOrderDetails(json);
                break;
            case 10547:
                parseConfirmPay(json);
                break;
            case 10553:
                parseMoneyBackInfo(json);
                break;
            // Only the server's Content is shown. If that field is missing, getString throws, the
            // exception is caught and no prompt appears, though the wait dialog is already closed.
            case 10580: {
                closeWaitDialog();
                try {
                    JSONObject js = new JSONObject(json);
                    String Content = js.getString("Content");
                    showPrompt(Content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_orderbukao_details);
        Intent intent = getIntent();
        // OrderId keeps its default 0 when the extra is absent, and that 0 is then sent in every
        // request.
        OrderId = intent.getIntExtra("param_key", OrderId);
        initView();
    }

    public void initView() {
        mTxtOrderNum = (TextView) findViewById(R.id.txtOrderNum);
        mTxtOrderTime = (TextView) findViewById(R.id.txt_order_time);
        orderStyleTv = (TextView) findViewById(R.id.order_style_tv);
        mWebOrderContent = (JasonWebView) findViewById(R.id.web_OrderContent);
        mLLayBottom = (LinearLayout) findViewById(R.id.llay_bottom);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mBtnBottomFullpay = (Button) findViewById(R.id.btn_bottom_Fullpay);
        mTxtOrderPrice = (TextView) findViewById(R.id.txtOrderPrice);
        mTxtProInfo = (TextView) findViewById(R.id.webView_ProInfo);
        topScrollView = (ScrollViewOver) findViewById(R.id.top_scrollview);
        topScrollView.autoHeight();
        getOrderDetails();//获取订单详情
    }


    /**
     * 刷新View
     */
    private void refreshView() {
        // A null reply, for example when the parser returns null, leaves all views as they were.
        if (null != orderDetailRsp) {
            mTxtOrderNum.setText(orderDetailRsp.OrderNum);//订单编号
            mTxtOrderTime.setText(orderDetailRsp.OrderTime);//下单时间
            String state;
            // Several server statuses share one label: -1, -6 and -7 all read as 退款中, and -3 to -5
            // as 已取消; any status not listed, such as 3, shows 未知.
            switch (orderDetailRsp.Status) {
                case -1:// 申请退款状态--退款中
                case -6:
                case -7:
                    state = "退款中";
                    break;
                case 0:// 新增未支付
                    state = "待付款";
                    break;
                case -2:// -2 : 取消并已退款
                    state = "已退款";
                    break;
                case 1:// 已支付 正常状态
                    state = "待培训";
                    break;
                case 2:// 完成status
                    state = "已完成";
                    break;
                case -3:
                case -4:
                case -5:
                    state = "已取消";
                    break;
                default:
                    state = "未知";
            }
            orderStyleTv.setText(state);
            // The price goes through the account string resource, which formats DealSum into the
            // displayed text.
            mTxtOrderPrice.setText(getString(R.string.account, orderDetailRsp.DealSum));//价格
            mTxtProInfo.setText(orderDetailRsp.OrderName);//商品信息

            // ViewOrder is HTML text from the reply, rendered directly instead of being loaded
            // from a URL.
            mWebOrderContent.loadDataWithBaseURL("", orderDetailRsp.ViewOrder, "text/html", "utf-8", "");
            // Only order type 31 gets its buttons configured; for any other type the buttons keep
            // whatever visibility the layout or an earlier refresh gave them.
            switch (orderDetailRsp.OrderType) {
                case 31:
                    initTrainOrderView();
                    break;
            }
        }
    }

    public void getOrderDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderId", OrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each reload opens the wait dialog again; parseOrderDetails closes it with Loading.close.
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 5654, jsonObject.toString(), this);
    }

    public void parseOrderDetails(String json) {
        Loading.close();
        orderDetailRsp = JSON.parseObject(json, StuBukaoFeeDetailData.class);
        refreshView();
    }

    /**
     * <订单详情>培训
     */
    public void initTrainOrderView() {
        // Buttons are shown only for status 0 (unpaid). Other statuses hide them.
        switch (orderDetailRsp.Status) {
            case 0:
                //未支付
                mBtnCancel.setVisibility(View.VISIBLE);
                // Cancelling goes through a confirmation dialog first, and only its positive
                // button sends the request.
                mBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancleOrder();
                    }
                });
                mBtnBottomFullpay.setVisibility(View.VISIBLE);
                mBtnBottomFullpay.setText("支付订单");
                // Payment skips any confirm dialog and opens PayActivity through goPay.
                mBtnBottomFullpay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goPay();
                    }
                });
                break;
            default:
                mBtnCancel.setVisibility(View.GONE);
                mBtnBottomFullpay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 单独支付
     */
    public void goPay() {

        // Without parsed details there is no order number or type to pass, so the tap does
        // nothing.
        if (null != orderDetailRsp) {
            pay();
        }

    }

    /**
     * 支付
     */
    public void pay() {
        if (null != orderDetailRsp) {
            Intent intent = new Intent(this, PayActivity.class);
            // PayActivity receives this order's id, number and type; its result comes back under
            // Request_Code_PayOrder and triggers a reload on RESULT_OK.
            intent.putExtra("order_id", OrderId);
            intent.putExtra("order_num", String.valueOf(orderDetailRsp.OrderNum));
            intent.putExtra("pro_type", orderDetailRsp.OrderType);
            intent.putExtra("pay_type", 1);
            if (bukaofee) {
                intent.putExtra("bukaofee", bukaofee);
            }
            intent.putExtra("PayType", 1);
            startActivityForResult(intent, Request_Code_PayOrder);
            if (bukaofee) {
                finish();
            }
        }
    }

    /**
     * 显示取消订单对话框
     */
    public void showCancleOrder() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tip));
        builder.setMessage("您是否要取消该订单")
                .setPositiveButton("确认取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // orderCancle sends message 5653, and its reply is handled in messageBack.
                        orderCancle();
                    }
                })
                .setNegativeButton("点错了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // 显示对话框
        builder.show();
    }

    public void showConfirmPayDialog() {
        // confirmPay runs only from the ok button's listener.
        DialogUtils.showDialog(this, getString(R.string.tip), getString(R.string.order_ensure_pay_tip), getString(R.string.cancel), null, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmPay("");//确认支付
            }
        });
    }

    /**
     * 确认支付
     */
    public void confirmPay(String osVersion) {
        // The argument is sent as PayPassWord alongside the order id, as message 10547.
        if (null != orderDetailRsp) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("OrderId", OrderId);
                jsonObject.put("PayPassWord", osVersion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showWaitDialog();
            DataLoadTask.getInstance().loadData((short) 10547, jsonObject.toString(), this);
        }

    }

    /**
     * 确认支付返回
     */
    public void parseConfirmPay(String json) {
        closeWaitDialog();
        BaseResponseStatusData data = JSON.parseObject(json, BaseResponseStatusData.class);
        if (null != data) {
            // Code 0 shows the server's message. Code 1 reports success, marks the order changed
            // and reloads. Any other code only closes the wait dialog.
            switch (data.Code) {
                case 0:
                    showPrompt(data.Content);
                    break;
                case 1:
                    showPrompt("确认支付成功");
                    isStateChange = true;
                    getOrderDetails();
                    break;
            }
        }
    }


    /**
     * 订单取消
     */
    public void orderCancle() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderId", OrderId);
            // OrderFrom is always 0 from this screen.
            jsonObject.put("OrderFrom", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 5653, jsonObject.toString(), this);
    }


    /**
     * 请求退款信息集ifno
     *
     */
    public void parseMoneyBackInfo(String json) {
        closeWaitDialog();
        OrdMoneyBackInfoData data = JSON.parseObject(json, OrdMoneyBackInfoData.class);
        // Both the refund info and the loaded details are needed; without either one, the apply
        // screen is not opened.
        if (null != data && null != orderDetailRsp) {
            Intent intent = new Intent(this, OrderMoneyBackApplyActivity.class);
            intent.putExtra("param_key", OrderId);//ID
            // The data object is stored as an intent extra, so OrdMoneyBackInfoData must be a
            // Serializable or Parcelable type.
            intent.putExtra("param_key_two", data);//退款信息
            startActivityForResult(intent, Request_Code_OrderMoneyBack);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled request reloads the details and sets isStateChange only on RESULT_OK, so a
        // cancelled child screen changes nothing; a successful cancel also hides both buttons
        // before the reload.
        switch (requestCode) {
            case Request_Code_OrderCancle:
                if (resultCode == RESULT_OK) {//取消成功
                    mBtnBottomFullpay.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    getOrderDetails();
                    isStateChange = true;
                }
                break;

            case Request_Code_PayOrder:
                if (resultCode == RESULT_OK) {//支付成功
                    getOrderDetails();
                    isStateChange = true;
                }
                break;

            case Request_Code_OrderMoneyBack:
                if (resultCode == RESULT_OK) {//退款申请已提交
                    getOrderDetails();
                    isStateChange = true;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its parent before teardown, then cleared and destroyed
        // after the base onDestroy; without a web view only the base call runs.
        if (mWebOrderContent != null) {
            ViewGroup group = (ViewGroup) mWebOrderContent.getParent();
            if (group != null) {
                group.removeView(mWebOrderContent);
            }
            super.onDestroy();
            mWebOrderContent.removeAllViews();
            mWebOrderContent.destroy();
        } else {
            super.onDestroy();
        }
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
    public void onBackPressed() {
        // Three exits: bukaofee reloads the page through MoniFragment. logOrder returns the result
        // to the caller. Otherwise it jumps to the index screen on tab 3 (订单) with an order filter.
        if (bukaofee) {
            MoniFragment.Loadurlpay();
            this.finish();//结束当前Activity
        } else if (logOrder) {
            // Tells the caller whether paying, cancelling or a refund application changed the
            // order during this visit.
            if (isStateChange) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        } else {
            mylog.i("click back");
            ConfigAll.isOrderJumpToIndex = true;
            Intent i = new Intent(this, IndexActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing IndexActivity forward and drops the
            // screens above it, rather than stacking a new copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("index", 3);
            i.putExtra("from_order_detail", true);
            OrderData orderData = new OrderData();
            orderData.type = 16;
            orderData.status = -1;
            i.putExtra("from_order_data", orderData);
            startActivity(i);
        }
        // The last branch relies on this call to close the screen after starting IndexActivity.
        this.finish();//结束当前Activity
    }

    @Override
    protected void actionBarButtonCallBack(int btnId, View view, Event event) {
        switch (btnId) {
            case 0:
                // Button id 0 follows the same three exits as onBackPressed.
                if (bukaofee) {
                    MoniFragment.Loadurlpay();
                    this.finish();//结束当前Activity
                } else if (logOrder) {
                    if (isStateChange) {
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                } else {
                    mylog.i("click back icon");
                    ConfigAll.isOrderJumpToIndex = true;
                    Intent i = new Intent(this, IndexActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("index", 3);
                    i.putExtra("from_order_detail", true);
                    OrderData orderData = new OrderData();
                    orderData.type = 16;
                    orderData.status = -1;
                    i.putExtra("from_order_data", orderData);
                    startActivity(i);

                }
                break;

        }
    }

}
