/*
 * Shows one rental order passed in through Intent extras, and runs its cancel, refund and pay
 * actions through DataLoadTask requests whose replies come back by request code into messageBack.
 * initView reads the extras and then calls setData, which fills the views and picks the visible
 * buttons from the order's RStatus; later replies replace orderItemDetailBean and call setData
 * again. Cancelling a paid order first sends an OpeType 0 request, whose successful reply opens
 * ReturnMoneyDialog, then CancelOrderDialog, whose submit sends OpeType 1. The flags isPayOrder
 * and ifStart are shared by the click handlers, the replies and onActivityResult, and decide
 * whether a 25091 reply redraws the page or opens PayActivity.
 */
package com.fentetro.laio.activity.zuche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.PayActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.data.OrderData;
import com.fentetro.laio.data.zuche.CancelOrderBean;
import com.fentetro.laio.data.zuche.CancelReasonBean;
import com.fentetro.laio.data.zuche.CancelReasonIdBean;
import com.fentetro.laio.data.zuche.CompanyDetailBean;
import com.fentetro.laio.data.zuche.MyPayBean;
import com.fentetro.laio.data.zuche.OrderItemDetailBean;
import com.fentetro.laio.data.zuche.ReturnMoneyBean;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.utils.zuche.CommonUtil;
import com.fentetro.laio.utils.zuche.TimeUtils;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.widget.CancelOrderDialog;
import com.fentetro.laio.widget.ReturnMoneyDialog;
import com.fentetro.sdk.widget.base.Event;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 *
 */
public class OrderDetailActivity extends BaseStuActivity implements View.OnClickListener, CancelOrderDialog.OnOrderCancelClickListener, ReturnMoneyDialog.OnOrderCancelReturnClickListener {
    private TextView tv_title;
    private TextView txt_detail_order_id;
    private TextView txt_detail_order_time;
    private TextView txt_detail_statu;
    private TextView txt_detail_company;
    private TextView txt_detail_address;
    private TextView txt_detail_phone;
    private TextView txt_detail_order_name;
    private TextView txt_detail_price;
    private TextView txt_detail_rent_time;
    private TextView txt_detail_get_time;
    private TextView txt_detail_return_time;
    private TextView txt_detail_rent_price;
    private TextView txt_detail_deposit;
    private TextView txt_detail_total_money;
    private TextView txt_detail_work_time;

    private ImageView img_detail_photo;
    /**
     * Status label chosen in setData; an RStatus outside -2..4 matches no case, so it keeps its
     * previous value, which is null on the first call.
     */
    private String OrderStatu;
    private ImageView ib_left;
    private ImageView ib_right;
    /**
     * The order on screen, taken from the "orderItemDetailBean" extra and replaced by a 25091
     * reply when isPayOrder is false; most methods read it without a null check, so the extra must
     * be present.
     */
    private OrderItemDetailBean orderItemDetailBean;
    /**
     * May be null; setData then leaves the company name, address, phone and hours empty.
     */
    private CompanyDetailBean companyDetailBean;
    private TextView btn_order_cancel;
    private TextView btn_order_pay;
    /**
     * Spacer that setData only ever hides; statuses 0, 1 and 2 leave its visibility as it already
     * was.
     */
    private View blank;
    /**
     * Cancel reasons, shared with other screens through the static ConfigallStu.list_reason;
     * setData requests them only while that cache is null or empty.
     */
    private List<CancelReasonBean.ReasonListBean> list_reason;

    /**
     * Replaced each time a reason dialog opens; onOrderCancelClick dismisses whichever instance is
     * current.
     */
    private CancelOrderDialog cancelOrderDialog;

    /**
     * Set when a reply starts PayActivity and cleared in onActivityResult, so a second reply
     * arriving before the pay screen returns can't open it again.
     */
    private boolean ifStart;
    /**
     * Filled by a 10625 reply; the payment branch of a 25091 reply only opens PayActivity when
     * this is non-null.
     */
    private MyPayBean myPayBean;
    /**
     * True after the pay button is tapped; cancel submits and a successful pay result set it
     * false, so the next 25091 reply redraws the page instead of opening payment.
     */
    private boolean isPayOrder = false;

    /**
     * Defaults to true when the extra is absent; false sends back navigation to IndexActivity
     * instead of just finishing.
     */
    private boolean fromList = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Runs after setContentView so every findViewById in initView finds the layout's views.
        initView();
    }

    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_left = (ImageView) findViewById(R.id.ib_left);
        ib_right = (ImageView) findViewById(R.id.ib_right);
        txt_detail_order_id = (TextView) findViewById(R.id.txt_detail_order_id);
        txt_detail_order_time = (TextView) findViewById(R.id.txt_detail_order_time);
        txt_detail_statu = (TextView) findViewById(R.id.txt_detail_statu);
        txt_detail_company = (TextView) findViewById(R.id.txt_detail_company);
        txt_detail_address = (TextView) findViewById(R.id.txt_detail_address);
        txt_detail_phone = (TextView) findViewById(R.id.txt_detail_phone);
        txt_detail_order_name = (TextView) findViewById(R.id.txt_detail_order_name);
        txt_detail_price = (TextView) findViewById(R.id.txt_detail_price);
        txt_detail_work_time = (TextView) findViewById(R.id.txt_detail_work_time);
        txt_detail_rent_time = (TextView) findViewById(R.id.txt_detail_rent_time);
        txt_detail_get_time = (TextView) findViewById(R.id.txt_detail_get_time);
        txt_detail_return_time = (TextView) findViewById(R.id.txt_detail_return_time);
        txt_detail_rent_price = (TextView) findViewById(R.id.txt_detail_rent_price);
        txt_detail_deposit = (TextView) findViewById(R.id.txt_detail_deposit);
        txt_detail_total_money = (TextView) findViewById(R.id.txt_detail_total_money);
        img_detail_photo = (ImageView) findViewById(R.id.img_detail_photo);
        blank = findViewById(R.id.blank);
        btn_order_cancel = (TextView) findViewById(R.id.btn_order_cancel);
        btn_order_pay = (TextView) findViewById(R.id.btn_order_pay);
        orderItemDetailBean = getIntent().getParcelableExtra("orderItemDetailBean");
        companyDetailBean = getIntent().getParcelableExtra("companyDetailBean");

        // Read before setData so both back paths know where to return.
        fromList = getIntent().getBooleanExtra("fromList", true);

        // Toolbar and listeners are set before setData, which needs every view and both beans
        // already assigned.
        initToolBar();
        setListener();
        //隐藏顶部标题栏
        hideActionBar();
        setData();
    }

    @Override
    public void onBackPressed() {
        // Coming from the list, return RESULT_OK to the starting activity and close.
        if (fromList) {
            setResult(RESULT_OK);
            finish();
        } else {
            mylog.i("click back");
            // Static flag set before leaving so that other screens can read it.
            ConfigAll.isOrderJumpToIndex = true;
            Intent i = new Intent(OrderDetailActivity.this, IndexActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, if IndexActivity is already in the task, the
            // activities above it are removed and the existing instance receives the Intent.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("index", 3);
            i.putExtra("from_order_detail", true);
            OrderData orderData = new OrderData();
            // Tab 3 is opened with an OrderData of type 17 carrying the current status; this
            // activity does not call finish itself here.
            orderData.type = 17;
            orderData.status = orderItemDetailBean.getRStatus();
            i.putExtra("from_order_data", orderData);
            startActivity(i);
        }
    }

    /**
     * Fills every view from orderItemDetailBean and companyDetailBean and shows or hides the
     * buttons by status; it is called again whenever a 25091 reply replaces the order.
     */
    private void setData() {
        txt_detail_order_id.setText(orderItemDetailBean.getOrderNum());
        try {
            // All three times share one try, so a ParseException on the order time leaves the
            // pickup and return times unset as well.
            txt_detail_order_time.setText(TimeUtils.cancelSS(orderItemDetailBean.getOrderTime()));
            txt_detail_get_time.setText(TimeUtils.cancelSS(orderItemDetailBean.getOrderStartTime()));
            txt_detail_return_time.setText(TimeUtils.cancelSS(orderItemDetailBean.getOrderEndTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        list_reason = ConfigallStu.list_reason;
        // Fetches cancel reasons only when the shared cache is null or empty; the 10560 reply
        // fills both the field and the cache.
        if (list_reason == null || list_reason.size() < 1) {
            JSONObject j = new JSONObject();
            try {
                j.put("OrderType", 1);           // 订单类型
                j.put("LoginSource", 3);          // 登录用户
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DataLoadTask.getInstance().loadData((short) 10560, j.toString(), this);
        }
        // -2, -1, 3 and 4 hide both buttons and the spacer, 0 shows cancel and pay, and 1 and 2
        // show only cancel; any other value changes nothing.
        switch (orderItemDetailBean.getRStatus()) {
            case -2:
                OrderStatu = "已修改";
                blank.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
                btn_order_pay.setVisibility(View.GONE);
                break;
            case -1:
                OrderStatu = "已取消";
                blank.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
                btn_order_pay.setVisibility(View.GONE);
                break;
            case 0:
                OrderStatu = "待付款";
                btn_order_cancel.setVisibility(View.VISIBLE);
                btn_order_pay.setVisibility(View.VISIBLE);
                break;
            case 1:
                OrderStatu = "已付款";
                btn_order_cancel.setVisibility(View.VISIBLE);
                btn_order_pay.setVisibility(View.GONE);
                break;
            case 2:
                OrderStatu = "已付款";
                btn_order_cancel.setVisibility(View.VISIBLE);
                btn_order_pay.setVisibility(View.GONE);
                break;
            case 3:
                OrderStatu = "租赁中";
                blank.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
                btn_order_pay.setVisibility(View.GONE);
                break;
            case 4:
                OrderStatu = "已完成";
                blank.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
                btn_order_pay.setVisibility(View.GONE);
                break;
        }
        txt_detail_statu.setText(OrderStatu);
        // 对brand和model为null的处理
        if (TextUtils.isEmpty(orderItemDetailBean.getBrand())) {
            orderItemDetailBean.setBrand("");
        }
        if (TextUtils.isEmpty(orderItemDetailBean.getModel())) {
            orderItemDetailBean.setModel("");
        }
        // Spaces are removed after joining, so brand "AB " and model "C 2" display as "ABC2".
        txt_detail_order_name.setText((orderItemDetailBean.getBrand() + orderItemDetailBean.getModel()).replace(" ", ""));
        // The int cast truncates the daily price, so 199.9 is shown as "￥199/日均".
        txt_detail_price.setText("￥" + (int) orderItemDetailBean.getPrice() + "/日均");
        txt_detail_rent_time.setText(orderItemDetailBean.getAmount() + "天");
        // Rent total is the untruncated price times the number of days, so 199.9 × 3 gives 599.7
        // before CommonUtil.toAccurate formats it.
        txt_detail_rent_price.setText("￥" + CommonUtil.toAccurate(orderItemDetailBean.getPrice() * orderItemDetailBean.getAmount()));
        txt_detail_deposit.setText("￥" + CommonUtil.toAccurate(orderItemDetailBean.getRDepositAmount()));
        txt_detail_total_money.setText("￥" + CommonUtil.toAccurate(orderItemDetailBean.getDealSum()));

        // Glide loads the car image into the photo view asynchronously, using a cross-fade.
        Glide.with(this).load(orderItemDetailBean.getCarImg()).crossFade().into(img_detail_photo);

        if (companyDetailBean != null) {
            txt_detail_company.setText(companyDetailBean.getName());
            txt_detail_address.setText(companyDetailBean.getAddress());
            txt_detail_phone.setText(companyDetailBean.getPhone());
            // Opening hours are shown as open time, " - ", close time.
            txt_detail_work_time.setText(companyDetailBean.getOpenTime() + " - " + companyDetailBean.getCloseTime());
        }
    }

    private void initToolBar() {
        tv_title.setText("订单详情");
        // The right toolbar button is hidden, although setListener still attaches a click handler
        // to it.
        ib_right.setVisibility(View.GONE);
    }

    /**
     * Left empty; the title and toolbar of this screen are set in initToolBar.
     */
    @Override
    protected void setTitleFunc() {

    }

    @Override
    protected void setActionBarButtonFunc() {

    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {

    }

    /**
     * Every view handled in onClick gets this activity as its click listener.
     */
    public void setListener() {
        ib_left.setOnClickListener(this);
        ib_right.setOnClickListener(this);
        txt_detail_phone.setOnClickListener(this);
        btn_order_cancel.setOnClickListener(this);
        btn_order_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_detail_phone:
                // Only a non-empty phone number opens the confirmation dialog, and dialing starts
                // only from its positive button.
                if (!TextUtils.isEmpty(txt_detail_phone.getText().toString())) {
                    new AlertDialog.Builder(OrderDetailActivity.this).setTitle("提示")
                            .setMessage("是否拨打电话：" + txt_detail_phone.getText().toString())
                            .setPositiveButton("拨打", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    call(txt_detail_phone.getText().toString());
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                }
                break;
            case R.id.ib_right:
                // Returns to tab 1 of IndexActivity, clearing the activities above it, and closes
                // this screen.
                Intent intent = new Intent(OrderDetailActivity.this, IndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.ib_left:
                // Same two paths as onBackPressed, so the toolbar arrow and the system back key
                // behave the same way.
                if (fromList) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    mylog.i("click back");
                    ConfigAll.isOrderJumpToIndex = true;
                    Intent i = new Intent(OrderDetailActivity.this, IndexActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("index", 3);
                    i.putExtra("from_order_detail", true);
                    OrderData orderData = new OrderData();
                    orderData.type = 17;
                    orderData.status = orderItemDetailBean.getRStatus();
                    i.putExtra("from_order_data", orderData);
                    startActivity(i);
                }
                break;
            case R.id.btn_order_cancel:
                {
                    // For paid statuses 1 and 2, an OpeType 0 request with reason id 1 and an
                    // empty Reason is sent, and its 10548 reply decides the next step; status 0
                    // opens the reason dialog at once.
                    if (orderItemDetailBean.getRStatus() == 1 || orderItemDetailBean.getRStatus() == 2) {
                        JSONObject j = new JSONObject();
                        List<CancelReasonIdBean> reasonList = new ArrayList<>();
                        if (reasonList.size() < 1) {
                            CancelReasonIdBean idBean = new CancelReasonIdBean();
                            idBean.setId(1);
                            reasonList.add(idBean);
                        }
                        try {
                            j.put("OrderId", orderItemDetailBean.getId());  // Int32  订单Id
                            j.put("Reason", "");                        // 取消订单原因
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < reasonList.size(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("Id", reasonList.get(i).getId());   // Int32 取消订单原因编号
                                jsonArray.put(jsonObject);
                            }
                            j.put("ReasonList", jsonArray);
                            j.put("OpeType", 0);  // 操作类型 0 - 审核退款 1 - 申请退款
                            j.put("LoginSource", 3);       // 登录用户
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The reply is handled by the OpeType 0 branch of case 10548 in
                        // messageBack.
                        DataLoadTask.getInstance().loadData((short) 10548, j.toString(), OrderDetailActivity.this);
                    } else {
                        cancelOrderDialog = new CancelOrderDialog(OrderDetailActivity.this);
                        cancelOrderDialog.builder().setOnOrderCancelClickListener(OrderDetailActivity.this).show();
                    }
                }
                break;
            case R.id.btn_order_pay:
                // Marks a payment in progress; ifStart is not set on this path because PayActivity
                // is started directly.
                isPayOrder = true;

                Intent intent1 = new Intent(this, PayActivity.class);
                intent1.putExtra("order_id", orderItemDetailBean.getId());
                intent1.putExtra("order_num", orderItemDetailBean.getOrderNum());
                intent1.putExtra("pro_type", orderItemDetailBean.getOrderType());
                intent1.putExtra("pay_type", 1);
                intent1.putExtra("from_zuche", true);
                // Request code 1 brings the outcome back to onActivityResult, which refreshes the
                // order on RESULT_OK.
                startActivityForResult(intent1, 1);

                break;
            default:
                break;
        }
    }

    /**
     * 调用拨号功能
     *
     * @param number 电话号码
     */
    private void call(String number) {
        // ACTION_CALL places the call directly rather than opening the dialer, which Android only
        // allows when the app holds the CALL_PHONE permission.
        Uri uri = Uri.parse("tel:" + number);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onOrderCancelClick(View view, String reason, int id) {
        if (id == 0) {
            showPrompt("请选择取消原因");
        } else {
            // Id 6 requires typed text before submitting. The request below sends the typed Reason
            // and the selected id in ReasonList.
            if (id == 6 && TextUtils.isEmpty(reason)) {
                showPrompt("请填写其他原因");
            } else {
                isPayOrder = false; // 区分申退逻辑
                cancelOrderDialog.dismiss();
                JSONObject j = new JSONObject();
                List<CancelReasonIdBean> reasonList = new ArrayList<>();
                // This list is always empty at this point, so the payload holds just the selected id.
                if (reasonList.size() < 1) {
                    CancelReasonIdBean idBean = new CancelReasonIdBean();
                    idBean.setId(id);
                    reasonList.add(idBean);
                }
                try {
                    j.put("OrderId", orderItemDetailBean.getId());  // Int32  订单Id
                    // A null reason is sent as "" so the Reason key is always in the payload.
                    j.put("Reason", reason == null ? "" : reason);                        // 取消订单原因
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < reasonList.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Id", reasonList.get(i).getId());   // Int32 取消订单原因编号
                        jsonArray.put(jsonObject);
                    }
                    j.put("ReasonList", jsonArray);
                    // The reply to this OpeType 1 request is handled in the second branch of case
                    // 10548.
                    j.put("OpeType", 1);  // 操作类型 0 - 审核退款 1 - 申请退款
                    j.put("LoginSource", 3);       // 登录用户
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DataLoadTask.getInstance().loadData((short) 10548, j.toString(), OrderDetailActivity.this);
            }
        }
    }

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            case 10560:
                if (!TextUtils.isEmpty(result)) {
                    CancelReasonBean cancelReasonBean = com.alibaba.fastjson.JSONObject.parseObject(result, CancelReasonBean.class);
                    if (cancelReasonBean != null) {
                        // The reasons are cached only when the reply's code is non-zero and the
                        // list is non-null; otherwise the next setData call requests them again.
                        if (cancelReasonBean.getReasonList() != null && cancelReasonBean.getCode() != 0) {
                            list_reason = cancelReasonBean.getReasonList();
                            ConfigallStu.list_reason = list_reason;
                        }
                    }
                }
                break;
            case 10548:
                if (!TextUtils.isEmpty(result)) {
                    ReturnMoneyBean returnMoneyBean = com.alibaba.fastjson.JSONObject.parseObject(result, ReturnMoneyBean.class);
                    if (returnMoneyBean != null) {
                        if (Integer.parseInt(returnMoneyBean.getOpeType()) == 0) {  // 审核退款
                            // Code 1 opens ReturnMoneyDialog with the reply content, and
                            // confirming it goes to onOrderCancelReturnClick; any other code shows
                            // that content as a toast.
                            if (1 == Integer.parseInt(returnMoneyBean.getCode())) {
                                String money = returnMoneyBean.getContent();
                                new ReturnMoneyDialog(OrderDetailActivity.this, money).builder().setOnOrderCancelReturnClickListener(OrderDetailActivity.this).show();
                            } else {
                                Toast.makeText(OrderDetailActivity.this, returnMoneyBean.getContent(), Toast.LENGTH_LONG).show();
                            }
                        } else if (1 == Integer.parseInt(returnMoneyBean.getOpeType())) {   // 申请退款
                            if (1 == Integer.parseInt(returnMoneyBean.getCode())) {
                                Toast.makeText(OrderDetailActivity.this, returnMoneyBean.getContent(), Toast.LENGTH_LONG).show();
                                // Unchecks every cached reason so the next CancelOrderDialog opens
                                // with nothing selected.
                                for (int i = 0; i < ConfigallStu.list_reason.size(); i++) {
                                    ConfigallStu.list_reason.get(i).setChecked(false);
                                }
                                // 申请取消成功之后，重新获取订单数据
                                setResult(RESULT_OK);
                                JSONObject j = new JSONObject();
                                try {
                                    j.put("OrderId", orderItemDetailBean.getId());                  // 订单Id

                                    j.put("LoginSource", 3);                 // 登录用户
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // isPayOrder was cleared in onOrderCancelClick, so this 25091
                                // reply replaces the order and redraws the page.
                                DataLoadTask.getInstance().loadData((short) 25091, j.toString(), OrderDetailActivity.this);
                            } else {
                                Toast.makeText(OrderDetailActivity.this, returnMoneyBean.getContent(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;
            case 10625:
                if (!TextUtils.isEmpty(result)) {
                    // With a non-zero code, PayActivity starts with the order ids unless ifStart
                    // shows it is already open; otherwise the reply's content is shown as a
                    // prompt.
                    myPayBean = com.alibaba.fastjson.JSONObject.parseObject(result, MyPayBean.class);
                    if (myPayBean != null && myPayBean.getCode() != 0) {
                        if (!ifStart) {
                            if (orderItemDetailBean != null) {
                                ifStart = true;
                                Intent intent = new Intent(OrderDetailActivity.this, PayActivity.class);
                                intent.putExtra("order_id", orderItemDetailBean.getId());
                                intent.putExtra("order_num", orderItemDetailBean.getOrderNum());
                                intent.putExtra("pro_type", orderItemDetailBean.getOrderType());
                                intent.putExtra("pay_type", 1);
                                intent.putExtra("from_zuche", true);
                                startActivityForResult(intent, 1);
                            }
                        }
                    } else {
                        showPrompt(myPayBean.getContent());
                    }
                }
                break;

            case 25091:
                if (!TextUtils.isEmpty(result)) {
                    // This local variable shadows the field, so the assignment below needs this.
                    // to update the order on screen.
                    OrderItemDetailBean orderItemDetailBean = com.alibaba.fastjson.JSONObject.parseObject(result, OrderItemDetailBean.class);
                    if (orderItemDetailBean != null) {
                        if (orderItemDetailBean.getCode() != 0) {
                            // When no payment is in progress the page redraws with the new order;
                            // otherwise PayActivity gets myPayBean and the fresh order, but only
                            // if both ifStart is false and myPayBean is set.
                            if (!isPayOrder) {  // 申退逻辑，单独处理
                                this.orderItemDetailBean = orderItemDetailBean;
                                setData();
                            } else if (!ifStart) {
                                if (myPayBean != null) {
                                    ifStart = true;
                                    Intent intent = new Intent(OrderDetailActivity.this, PayActivity.class);
                                    intent.putExtra("myPayBean", myPayBean);
                                    intent.putExtra("orderItemDetailBean", orderItemDetailBean);
                                    intent.putExtra("fromDetail", true);
                                    startActivityForResult(intent, 1);
                                }
                            }
                        }
                    }
                }
                break;
            case 25093:
                if (!TextUtils.isEmpty(result)) {
                    CancelOrderBean coo = com.alibaba.fastjson.JSONObject.parseObject(result, CancelOrderBean.class);
                    // Code 1 follows the same steps as a successful OpeType 1 reply: clear the
                    // reason checks, set RESULT_OK and reload the order.
                    if (coo.getCode() == 1) {
                        for (int i = 0; i < ConfigallStu.list_reason.size(); i++) {
                            ConfigallStu.list_reason.get(i).setChecked(false);
                        }
                        // 申请取消成功之后，重新获取订单数据
                        setResult(RESULT_OK);
                        JSONObject j = new JSONObject();
                        try {
                            j.put("OrderId", orderItemDetailBean.getId());                  // 订单Id
                            j.put("LoginSource", 3);                 // 登录用户
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DataLoadTask.getInstance().loadData((short) 25091, j.toString(), OrderDetailActivity.this);
                    }
                }
                break;
        }
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        super.messageBackFailed(errorCode, error);
        if (error.contains("实际付款金额为0，不能申请退款")) {
            cancelOrderDialog = new CancelOrderDialog(OrderDetailActivity.this);
            cancelOrderDialog.builder().setOnOrderCancelClickListener(OrderDetailActivity.this).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared whatever the result, so a pay screen closed without success can be opened again.
        ifStart = false;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    {
                        // Clearing isPayOrder before reloading makes the 25091 reply redraw the
                        // page instead of opening payment again.
                        isPayOrder = false;
                        // 操作成功之后，重新获取订单数据
                        setResult(RESULT_OK);
                        JSONObject j = new JSONObject();
                        try {
                            j.put("OrderId", orderItemDetailBean.getId());                  // 订单Id
                            j.put("LoginSource", 3);                 // 登录用户
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DataLoadTask.getInstance().loadData((short) 25091, j.toString(), OrderDetailActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onOrderCancelReturnClick(View view) {
        cancelOrderDialog = new CancelOrderDialog(OrderDetailActivity.this);
        cancelOrderDialog.builder().setOnOrderCancelClickListener(OrderDetailActivity.this).show();
    }
}
