/*
 * Loads the student's make-up exam fee with command 0x1619, shows it, and lets the student submit
 * a fee order with command 0x1614 that leads on to payment. Both requests go through DataLoadTask
 * with this activity as the callback, and replies arrive in messageBack(int, String), keyed by
 * command. The fee reply is kept in the data field, which the confirm dialog and getSubOrderId
 * read later, so submitting depends on that reply having arrived. The submit button starts
 * disabled and is enabled only when the fee reply has Code 1 and a positive TotalAmount. The order
 * reply decides whether to open PayActivity, open the order detail screen, or close this screen.
 */
package com.fentetro.laio.activity.index;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.PayActivity;
import com.fentetro.laio.activity.me.OrderBukaoDetailsActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.index.StuBukaoFeeData;
import com.fentetro.laio.dialog.BukaoFeeDialog;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 学员补考费功能
 */
public class StuBukaoFeeActivity extends BaseStuActivity {

    private TextView tv_stuname;
    private TextView tv_stucartype;
    private TextView tv_stuschool;
    private TextView tv_stusubname;
    private TextView tv_stuamount;
    private TextView tv_stuservice;
    private Widget_Image_Text_Btn tv_subpay;
    private TextView tv_stunum;
    private TextView tv_subfee;
    private LinearLayout ll_rootpay;
    private RelativeLayout ll_rootview;
    private BukaoFeeDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_bukao_feepay);
        initID();
        // The loading indicator shown here is closed either in the 0x1619 branch or in the
        // three-argument messageBack override.
        Loading.show(StuBukaoFeeActivity.this);
        loadBukaoFee();
    }

    private void initID() {

        tv_stuname = (TextView) findViewById(R.id.tv_stuname);
        tv_stucartype = (TextView) findViewById(R.id.tv_stucartype);
        tv_stuschool = (TextView) findViewById(R.id.tv_stuschool);
        tv_stusubname = (TextView) findViewById(R.id.tv_stusubname);
        tv_stuamount = (TextView) findViewById(R.id.tv_stuamount);
        tv_stuservice = (TextView) findViewById(R.id.tv_stuservice);
        tv_subpay = (Widget_Image_Text_Btn) findViewById(R.id.tv_subpay);
        tv_stunum = (TextView) findViewById(R.id.tv_stunum);
        tv_subfee = (TextView) findViewById(R.id.tv_subfee);
        ll_rootpay = (LinearLayout) findViewById(R.id.ll_rootpay);
        ll_rootview = (RelativeLayout) findViewById(R.id.ll_rootview);
        // Until a payable fee arrives, the detail section stays hidden and the button is grey,
        // disabled and labelled as having no fee; the 0x1619 handler reverses this only for Code 1
        // with a positive total.
        ll_rootview.setVisibility(View.GONE);
        ll_rootpay.setVisibility(View.VISIBLE);
        tv_subpay.setEnabled(false);
        tv_subpay.setBackgroundColor(Color.parseColor("#666666"));
        tv_subpay.setTextViewText("暂无补考费");
        tv_subpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap and stored in the dialog field, because the
                // 0x1614 handler dismisses whichever dialog is current. The dialog's confirm
                // button triggers the order request.
                dialog = new BukaoFeeDialog(StuBukaoFeeActivity.this);
                if (data != null) {
                    dialog.setData(data);
                }
                dialog.setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getSubOrderId();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Builds the order body from the total loaded by the fee query, so it depends on data having
     * been set by a 0x1619 reply. The result comes back to messageBack as command 0x1614.
     */
    public void getSubOrderId() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("OrderType", 31);
        jsonObject.put("TotalAmount", data.TotalAmount);
        jsonObject.put("OrderFrom", 0);
        DataLoadTask.getInstance().loadData((short) 0x1614, jsonObject.toString(), this);
    }

    public void loadBukaoFee() {
        DataLoadTask.getInstance().loadData((short) 0x1619, null, this);
    }

    private StuBukaoFeeData data;

    @Override
    public void messageBack(int Command, String json) {
        // The base class sees every reply before the command-specific handling below.
        super.messageBack(Command, json);
        switch (Command) {
            case 0x1619:
                Loading.close();
                // A null parse result means the reply held nothing usable; the user is told no fee
                // was found, and the screen closes once the prompt is acknowledged.
                data = JSON.parseObject(json, StuBukaoFeeData.class);
                if (data == null) {
                    showPrompt("未查询到补考费信息", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });

                    return;
                }
                // Identity fields are filled before the Code check, so they are set even when Code
                // 0 or -1 then closes the screen; a null or empty string shows as blank.
                tv_stuname.setText(!TextUtils.isEmpty(data.StuName) ? data.StuName : "");
                tv_stucartype.setText(!TextUtils.isEmpty(data.StuCarType) ? data.StuCarType : "");
                tv_stuschool.setText(!TextUtils.isEmpty(data.SchName) ? data.SchName : "");
                tv_stunum.setText(
                        !TextUtils.isEmpty(data.StuIDCardNum) ? data.StuIDCardNum : "");
                // Codes 0 and -1 are handled the same way: show the server's Content, or a default
                // no-fee message when Content is empty, then finish on confirm.
                if (data.Code == 0) {
                    showPrompt("温馨提示", TextUtils.isEmpty(data.Content) ? "未查询到补考费信息" : data.Content,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });
                    return;
                }
                if (data.Code == -1) {
                    showPrompt("温馨提示", TextUtils.isEmpty(data.Content) ? "未查询到补考费信息" : data.Content,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });
                    return;
                }

                // Code 1 with a zero or negative total still fills the fields below, but it leaves
                // the button disabled and the detail section hidden.
                if (data.Code == 1 && data.TotalAmount > 0) {
                    tv_subpay.setTextViewText("提交");
                    tv_subpay.setEnabled(true);
                    tv_subpay.setBackgrounds(getResources().getDrawable(R.drawable.button_send));
                    ll_rootview.setVisibility(View.VISIBLE);

                }

                if (data.Code == 1) {
                    tv_stusubname.setText(data.TestSubName);
                }
                if (data.Code == 1) {
                    // The shown amount is the total minus the service fee, computed in BigDecimal
                    // built from the string form so the subtraction avoids binary rounding. For
                    // example, TotalAmount 120.5 and ServiceAmount 2.5 give 118.0, which is
                    // formatted as 118.00. If the total is not positive or the service fee is
                    // negative, the raw total is shown unformatted.
                    if (data.TotalAmount > 0 && data.ServiceAmount >= 0) {
                        BigDecimal b3 = new BigDecimal(data.TotalAmount.toString());
                        BigDecimal b4 = new BigDecimal(data.ServiceAmount.toString());
                        double d = b3.subtract(b4).doubleValue();
                        DecimalFormat df = new DecimalFormat("#.00");
                        String str = df.format(d);
                        tv_stuamount.setText(str);// 需求为总金额减去手续费后的金额
                    } else {
                        tv_stuamount.setText(String.valueOf(data.TotalAmount));
                    }
                }

                if (data.Code == 1) {
                    // ServicePayObj 0 shows the service fee, or 0.00 when it is not positive, and
                    // 1 hides it; any other value leaves the view's visibility as it was.
                    if (data.ServicePayObj == 0) {
                        tv_stuservice.setText(
                                data.ServiceAmount > 0 ? String.valueOf(data.ServiceAmount) : "0.00");
                        tv_stuservice.setVisibility(View.VISIBLE);
                    } else if (1 == data.ServicePayObj) {
                        tv_stuservice.setVisibility(View.GONE);
                    }
                }
                if (data.Code == 1) {
                    tv_subfee.setText(
                            data.TotalAmount > 0 ? String.valueOf(data.TotalAmount) : "0.00");
                }

                break;
            case 0x1614:
                StuBukaoFeeData.StuBukaoSubData odata =
                        JSON.parseObject(json, StuBukaoFeeData.StuBukaoSubData.class);
                // The confirm dialog is closed whatever the reply, so a result prompt is never
                // shown on top of it.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (odata == null) {
                    showPrompt("订单提交失败，请稍后重试！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });

                    return;
                }

                // There are four outcomes. Code 1 with a positive order id goes straight to
                // payment and finishes this screen. Code 1 without such an id reports failure and
                // finishes. Another code with a positive id shows the server's message, then opens
                // that order's detail screen and keeps this screen open. Anything else reports
                // failure and finishes.
                if (odata.Code == 1 && odata.OrderId > 0) {// 提交成功立即跳转
                    Intent intent = new Intent(StuBukaoFeeActivity.this, PayActivity.class);
                    intent.putExtra("order_id", odata.OrderId);
                    intent.putExtra("order_num", odata.OrderNum);
                    intent.putExtra("pay_type",1);
                    intent.putExtra("bukaofee",true);
                    intent.putExtra("logOrder",false);
                    startActivity(intent);
                    finish();
                } else if (odata.Code == 1 && odata.OrderId <= 0) {
                    showPrompt(TextUtils.isEmpty(odata.Content) ? "订单提交失败，请稍后重试！" : odata.Content,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });

                }  else if (odata.OrderId > 0) {
                    // The id is kept in a field so the dialog callback can read it later, when the
                    // user confirms.
                    OrderId = odata.OrderId;
                    showPrompt(odata.Content, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(StuBukaoFeeActivity.this,
                                    OrderBukaoDetailsActivity.class);// 传入订单编号
                            intent.putExtra("param_key", OrderId);
                            // Started with request code 0, which onActivityResult accepts but does
                            // nothing with, so the user simply returns to this screen.
                            startActivityForResult(intent, 0);
                        }
                    });
                } else {
                    showPrompt(TextUtils.isEmpty(odata.Content) ? "订单提交失败，请稍后重试！" : odata.Content,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });
                }

                break;
        }
    }

    private Integer OrderId;

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {
        super.messageBack(code, lenght, tcplenght);
        // Closing the loading indicator here as well means it can be dismissed through this
        // callback too, not only in the 0x1619 branch.
        Loading.close();
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        super.messageBackFailed(errorCode, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setTitleFunc() {
        setTitle("补考费信息");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());

    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:// 左上角返回
                // Back only finishes, without setting a result.
                finish();
                break;
        }
    }
}
