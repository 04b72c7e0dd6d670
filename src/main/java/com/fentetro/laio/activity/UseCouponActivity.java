/*
 * Shows coupon ("来奖券") lists in one of two modes, chosen by the "from_key" extra. From payment
 * (FROM_PAY) there is one list: its selection can be confirmed and returned as "currentCoupon",
 * and a "说明" action button opens an explanation. From the coupon manager (FROM_COUPON_MANAGER)
 * there are usable and unusable tabs and no confirm button. CMD_getCouponData builds the request
 * parameters from the mode and the selected tab, then hands the request to the matching
 * CouponAdapter. The explanation request goes through DataLoadTask, and its reply comes back in
 * messageBack, which parses it and opens CouponExplainActivity. The second tab's list is only
 * requested the first time that tab is chosen.
 */
package com.fentetro.laio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentetro.laio.adapter.CouponAdapter;
import com.fentetro.laio.common.JsonTools;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.CouponData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.CustomPullRefreshListView;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.ImageTextButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UseCouponActivity extends BaseStuActivity implements
        View.OnClickListener {
    /**
     * Indicator lines under the two tabs; the one under the selected tab is visible.
     */
    private TextView lineOne, lineTwo;
    private RadioButton rBtnCanUseCoupon;// 可用来奖券
    private RadioButton rBtnCanNotUseCoupon;// 不可用来奖券
    private RadioGroup rgSwitch;// 可用，不可用切换
    private Button subBtn;// 提交按钮
    /**
     * Full-size layout params, set on the first list view at startup and on the second when its
     * tab is chosen.
     */
    private LinearLayout.LayoutParams oneLayoutParams; // 布局参数
    private LinearLayout couponContainer;// 包裹listview的容器
    private CustomPullRefreshListView mOneListView;// 列表listview
    private CustomPullRefreshListView mTwoListView;// 列表listview

    private CouponAdapter mOneAdapter;// 列表适配器
    private CouponAdapter mTwoAdapter;// 列表适配器
    /**
     * Starts as the coupon passed in from payment, if any. onClick overwrites it with the first
     * adapter's selection before returning.
     */
    private CouponData currentCoupon;// 当前选中的来奖券
    /**
     * Read from the "currentCoupon" extra, only when the screen is opened from payment.
     */
    private CouponData currentCouponFromPay;// 从支付页面获取的优惠券

    /**
     * 是否加载不 可用来奖券的标记
     */
    private boolean isLoadUnableTicket = true;
    /**
     * 默认加载可用的来奖券
     */
    private boolean currentCouponUseable = true;
    /**
     * Both views are inflated from the same layout, and each holds its own pull-refresh list; the
     * container shows only one of them at a time.
     */
    private View mViewOne, mViewTwo;

    public static final String FROM_KEY = "from_key";
    public static final int FROM_PAY = 0; // 通过支付跳到该界面
    public static final int FROM_COUPON_MANAGER = 1;// 通过来奖券管理跳到该界面，可使用,不可使用两个tab

    /**
     * Stays FROM_PAY when the extra is missing.
     */
    private int fromType = FROM_PAY;


    private int LaioTickectEnabled ;//可选来奖券数量
    private int LaioTickectDisabled ;//不可选来奖券数量
    /**
     * Set only in payment mode and left at 0 otherwise; sent with the payment-mode list request.
     */
    private int OrderId;
    /**
     * Defaults to -1 when the extra is missing; sent with the payment-mode list request.
     */
    private int PayType = -1;

    @Override
    public void messageBack(int code, String json) {
        super.messageBack(code, json);
        switch (code) {
            case 10632:
                parseCouponInstructions(json);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);
        setContentView(R.layout.activity_coupon);
        Intent intent = getIntent();
        //0为支付跳转过来，1为优惠券管理跳转过来
        fromType = intent.getIntExtra(FROM_KEY, fromType);

        LaioTickectEnabled = intent.getIntExtra("LaioTickectEnabled",0);//来奖券数量
        LaioTickectDisabled = intent.getIntExtra("LaioTickectDisabled",0);//不可用来奖券
        PayType = intent.getIntExtra("PayType",-1);
        // 0 is the value of FROM_PAY.
        if (fromType == 0) {
            OrderId = intent.getIntExtra("OrderId",0);
            currentCouponFromPay = (CouponData) intent.getSerializableExtra("currentCoupon");
            // If no coupon was passed, currentCoupon stays null and nothing is preselected.
            if (currentCouponFromPay != null) {
                currentCoupon = currentCouponFromPay;
            }
        }
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        rgSwitch = (RadioGroup) findViewById(R.id.rgSwitch);
        rgSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        rBtnCanUseCoupon = (RadioButton) findViewById(R.id.canUseCoupon);
        rBtnCanNotUseCoupon = (RadioButton) findViewById(R.id.canNOtUseCoupon);
        subBtn = (Button) findViewById(R.id.btnConfirm);
        subBtn.setOnClickListener(this);
        lineOne = (TextView) findViewById(R.id.redLineOne);
        lineTwo = (TextView) findViewById(R.id.redLineTwo);
        // 文本根据来源不同做处理
        if (fromType == FROM_COUPON_MANAGER) {
            setTitle("来奖券");
            rBtnCanUseCoupon.setText("可用来奖券");
            rBtnCanNotUseCoupon.setText("不可用来奖券");
            subBtn.setVisibility(View.GONE);
        } else {
            rBtnCanUseCoupon.setText("可用来奖券");
            rBtnCanNotUseCoupon.setText("不可用来奖券");
            addRightButton(new ImageTextButton(this, 10, "说明", null));
            rgSwitch.setVisibility(View.GONE);
            lineOne.setVisibility(View.GONE);
            lineTwo.setVisibility(View.GONE);
        }

        couponContainer = (LinearLayout) findViewById(R.id.coupon_containner);
        // 绑定布局
        mViewOne = LayoutInflater.from(this).inflate(
                R.layout.layout_coupon_listitem, null);
        mViewTwo = LayoutInflater.from(this).inflate(
                R.layout.layout_coupon_listitem, null);
        // 设置listView大小
        oneLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        mViewOne.setLayoutParams(oneLayoutParams);
        mOneListView = (CustomPullRefreshListView) mViewOne
                .findViewById(R.id.pull_listView);
        mOneAdapter = new CouponAdapter(this, mOneListView);
        // The first adapter starts selectable with the incoming coupon checked. In manager mode
        // CMD_getCouponData makes it unselectable again before loading.
        mOneAdapter.IsCouponEnable(true);
        mOneAdapter.setCheckData(currentCoupon);

        mTwoListView = (CustomPullRefreshListView) mViewTwo
                .findViewById(R.id.pull_listView);
        mTwoAdapter = new CouponAdapter(this, mTwoListView);
        mTwoAdapter.IsCouponEnable(false);

        // Only the first list is attached at start; the second is added when its tab is chosen.
        couponContainer.addView(mViewOne);// 默认加载 可使用的来奖券

        // Which adapter gets the first load depends on whether rBtnCanUseCoupon is checked at this
        // point, which comes from the layout.
        CMD_getCouponData();

    }

    /**
     * Kept in a field so the cancel button's listener can dismiss it; each call to
     * showCouponInstructions replaces it.
     */
    private Dialog dialog;

    /**
     * 显示来奖券说明对话框(带标题)
     */
    private void showCouponInstructions(String message) {
        // Builds the dialog from a custom layout, makes its title, line and cancel button visible,
        // and renders the message as HTML.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_coupon_instructions, null);
        TextView txtInstructions = (TextView) view
                .findViewById(R.id.txtInstructions);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setVisibility(View.VISIBLE);
        TextView txtLine = (TextView) view.findViewById(R.id.txtLine);
        txtLine.setVisibility(View.VISIBLE);
        txtInstructions.setText(Html.fromHtml(message));

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 来奖券隶属课程说明
     */
    private String TicketExplain;

    /**
     * Sends the current coupon's TicketId, or 0 when none is selected. The reply arrives later in
     * messageBack under code 10632.
     */
    public void CMD_getCouponInstructions() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (currentCoupon != null) {
            params.put("TicketId", currentCoupon.TicketId);
        } else {
            params.put("TicketId", 0);
        }

        DataLoadTask.getInstance().loadData((short) 10632,
                JsonTools.convertJsonData(params), this);
    }

    /**
     * 解析来奖券包含课程信息
     */
    public void parseCouponInstructions(String json) {

        // The parsed text is cached in TicketExplain, so later presses of "说明" skip the request.
        // If the reply has no TicketExplain key or is not valid JSON, the stack trace is printed,
        // nothing opens, and the field stays null, so the next press asks again.
        try {
            JSONObject object = new JSONObject(json);
            TicketExplain = object.getString("TicketExplain");
            lookTicketExplain();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the explanation screen with the cached text.
     */
    private void lookTicketExplain() {
        Intent intent = new Intent(this, CouponExplainActivity.class);
        intent.putExtra("TicketExplain", TicketExplain);
        startActivity(intent);
    }

    /**
     * 获取来奖券列表数据
     * <p/>
     * TicketStatus 可用 或（不可用）
     */
    public void CMD_getCouponData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Manager mode uses request 10630 and makes both adapters unselectable. The first tab
        // sends TicketStatus 1 and allows skipping; the second sends -2 and does not.
        if (fromType == FROM_COUPON_MANAGER) {
            if (rBtnCanUseCoupon.isChecked()) {
                params.put("TicketStatus", 1);
                mOneAdapter.isCanUse = false;
                mOneAdapter.IsCouponEnable(false);
                mOneAdapter.CanSkipEnable(true);
                mOneAdapter.loadData(JsonTools.convertJsonData(params),
                        (short) 10630);
            } else {
                params.put("TicketStatus", -2);
                mTwoAdapter.isCanUse = false;
                mTwoAdapter.IsCouponEnable(false);
                mTwoAdapter.CanSkipEnable(false);

                mTwoAdapter.loadData(JsonTools.convertJsonData(params),
                        (short) 10630);
            }
        } else {

            // Payment mode uses request 10629. For example, PayType 2 and OrderId 55 on the usable
            // tab send TicketStatus 1, PayType 2, OrderId 55 and TicketGroup 0 to mOneAdapter.
            if (currentCouponUseable) {
                params.put("TicketStatus", 1);// 可用
            } else {
                params.put("TicketStatus", -1);// 不可用来奖券
            }
            params.put("PayType", PayType);
            params.put("OrderId", OrderId);
            params.put("TicketGroup", 0);
            if (rBtnCanUseCoupon.isChecked()) { // 可用
                mOneAdapter.loadData(JsonTools.convertJsonData(params),
                        (short) 10629);
            } else {
                mTwoAdapter.loadData(JsonTools.convertJsonData(params),
                        (short) 10629);
            }

        }
    }

    /**
     * Removes the list that is currently shown and attaches the one for the chosen tab. Going back
     * to the first tab only reattaches its view and does not reload.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            couponContainer.removeAllViews();
            switch (checkedId) {
                case R.id.canUseCoupon:
                    lineOne.setVisibility(View.VISIBLE);
                    lineTwo.setVisibility(View.INVISIBLE);
                    currentCouponUseable = true;
                    couponContainer.addView(mViewOne);
                    break;

                case R.id.canNOtUseCoupon:
                    currentCouponUseable = false;
                    lineOne.setVisibility(View.INVISIBLE);
                    lineTwo.setVisibility(View.VISIBLE);
                    // The shared layout params are applied here because only the first view got
                    // them in init.
                    mViewTwo.setLayoutParams(oneLayoutParams);
                    couponContainer.addView(mViewTwo);

                    // 仅加载一次
                    if (isLoadUnableTicket) {
                        CMD_getCouponData();
                        isLoadUnableTicket = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void setTitleFunc() {
        setTitle("使用来奖券");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            // No result is set, so the caller gets Android's default RESULT_CANCELED.
            case 0:
                finish();
                break;
            // Id 10 belongs to the "说明" button added in init.
            case 10:

                if (TicketExplain == null) {// 请求一次之后，直接显示数据
                    CMD_getCouponInstructions();
                } else {
                    lookTicketExplain();
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                // The selection is taken only from the first adapter. If nothing is checked, the
                // screen still returns RESULT_OK, but with no "currentCoupon" extra.
                currentCoupon = mOneAdapter.getCheckData();

                Intent mIntent = new Intent();
                if (currentCoupon != null) {
                    mIntent.putExtra("currentCoupon", currentCoupon);
                }
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }
}
