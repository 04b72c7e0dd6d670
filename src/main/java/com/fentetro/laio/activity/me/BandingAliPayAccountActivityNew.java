/*
 * Shows the user's withdrawable balance and lets them transfer all of it out once their Alipay
 * binding is verified. On creation the screen starts in a disabled "no balance" state and sends
 * two requests: balance (0x2461) and verification info (0x2493). Their replies come back through
 * messageBack, which stores them in balanceData and infoData; for the balance it also restyles the
 * button through loadView. Tapping the button or the Alipay row first checks infoData, so verified
 * users get a confirmation dialog or the details screen and everyone else is offered the binding
 * hint screen. A confirmed transfer sends 0x2467, and parseSubmitResult handles its reply.
 */
package com.fentetro.laio.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.NetworkUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.data.me.AccountAlipayInfoData;
import com.fentetro.laio.data.me.AccountBalanceData;
import com.fentetro.laio.dialog.DialogUtils;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONObject;

/**
 * Acts as its own click listener for both the transfer button and the Alipay row.
 */
public class BandingAliPayAccountActivityNew extends BaseStuActivity implements View.OnClickListener {

    private TextView ed_balance;
    private TextView apliy;
    private Widget_Image_Text_Btn mBtnOk;
    /**
     * Verification reply; it stays null until the 0x2493 response arrives, and while it is null
     * both click paths treat the account as unbound.
     */
    private AccountAlipayInfoData infoData;
    /**
     * Last balance reply; the transfer button is only enabled from loadView, in branches where
     * this is non-null, and onClick reads the amount from it without a null check.
     */
    private AccountBalanceData balanceData;

    @Override
    public void messageBack(int mRequestCode, String mMessage) {
        // Dispatches by request code; each handled branch closes the wait dialog first because
        // both startup requests and the submit open one, and unknown codes fall through to the
        // base class.
        switch (mRequestCode) {
            // 获取余额信息
            case 0x2461: {
                closeWaitDialog();
                // Stored as well as displayed, because the confirm dialog and the submit later
                // read the amount from this field.
                balanceData = JSON.parseObject(mMessage, AccountBalanceData.class);
                loadView(balanceData);
            }
            break;
            // 申请额转出
            case 0x2467: {
                closeWaitDialog();
                parseSubmitResult(mMessage);
            }
            break;
            case 0x2493: {
                closeWaitDialog();
                // Only cached, with nothing redrawn; the value is consulted when the user taps the
                // button or the row.
                infoData = JSON.parseObject(mMessage, AccountAlipayInfoData.class);
            }
            break;
            default:
                super.messageBack(mRequestCode, mMessage);
                break;
        }
    }

    @Override
    public void messageBackFailed(int mRequestCode, String mMessage) {
        super.messageBackFailed(mRequestCode, mMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_banding_alipay_account_new);
        initView();
    }

    private void initView() {
        ed_balance = (TextView) findViewById(R.id.ed_balance);
        mBtnOk = (Widget_Image_Text_Btn) findViewById(R.id.btn_Out);
        apliy = (TextView) findViewById(R.id.alipay);
        mBtnOk.setOnClickListener(this);
        apliy.setOnClickListener(this);
        // Default state until the balance reply arrives: disabled, grey, "0" shown, so no transfer
        // can start before loadView has data.
        mBtnOk.setEnabled(false);
        mBtnOk.setBackgroundColor(Color.parseColor("#e5e5e5"));
        mBtnOk.setTextViewText("暂无可用余额可转出");
        ed_balance.setText("0");
        mBtnOk.setTextColor(getResources().getColor(R.color.train_coachname_text));
        // The two requests go out back to back, so their replies may arrive in either order;
        // loadView does not read infoData, so neither handler depends on the other.
        getAlipayBandingInfo();
        Cmd_GetAlipayState();
    }

    /**
     * A null reply leaves the current state untouched. A positive balance with transferStatus 0
     * enables withdrawal, status 1 keeps the button disabled with the server's message as label,
     * and any other or null status also enables it. A null or non-positive balance resets to the
     * disabled default, e.g. balance 0 shows "0" and "暂无可用余额可转出".
     */
    private void loadView(AccountBalanceData balanceData) {
        if (balanceData != null) {
            if (balanceData.getBalance() != null && balanceData.getBalance() > 0) {
                if (balanceData.getTransferStatus() != null && balanceData.getTransferStatus() == 0) {
                    mBtnOk.setTextViewText("提现");
                    ed_balance.setText(balanceData.getBalance() + "");
                    mBtnOk.setEnabled(true);
                    mBtnOk.setBackgrounds(getResources().getDrawable(R.drawable.button_send));
                    mBtnOk.setTextColor(getResources().getColor(com.fentetro.sdk.R.color.white));
                } else if (balanceData.getTransferStatus() != null && balanceData.getTransferStatus() == 1) {
                    // The label text comes from the server reply, so its wording is not fixed in
                    // this class.
                    mBtnOk.setTextViewText(balanceData.getTransferStatusMsg());
                    ed_balance.setText(balanceData.getBalance() + "");
                    mBtnOk.setEnabled(false);
                    mBtnOk.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    mBtnOk.setTextColor(getResources().getColor(R.color.train_coachname_text));
                } else {
                    mBtnOk.setTextViewText("提现");
                    mBtnOk.setEnabled(true);
                    mBtnOk.setBackgrounds(getResources().getDrawable(R.drawable.button_send));
                    ed_balance.setText(balanceData.getBalance() + "");
                    mBtnOk.setTextColor(getResources().getColor(com.fentetro.sdk.R.color.white));
                }

            } else {
                mBtnOk.setEnabled(false);
                mBtnOk.setBackgroundColor(Color.parseColor("#e5e5e5"));
                mBtnOk.setTextViewText("暂无可用余额可转出");
                ed_balance.setText("0");
                mBtnOk.setTextColor(getResources().getColor(R.color.train_coachname_text));

            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Out:
                // Only AliIsVerify == 1 counts as bound; a null infoData (reply not yet received)
                // or any other value leads to the binding prompt instead.
                if (infoData != null && infoData.getAliIsVerify() != null && infoData.getAliIsVerify() == 1) {
                    // Connectivity is checked only on the bound path, before any dialog is shown.
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        showPrompt("提示", "无法连接到网络,请检查网络设置");
                        return;
                    }
                    // There is no amount entry; the whole balance is offered, and the same value,
                    // turned into text by String.valueOf, is what the confirm button submits.
                    DialogUtils.showDialog(this, "转款确认", "是否确认转款" + balanceData.getBalance() + "元?", false, "取消", new DialogInterface.OnClickListener() {

                        // Cancel has no action of its own.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, "确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitBanding(String.valueOf(balanceData.getBalance()));
                        }
                    });
                } else {
                    DialogUtils.showDialog(this, "提示", "你还未绑定支付宝，请点击确认进行绑定。", false, "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, "确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(BandingAliPayAccountActivityNew.this, AliPayDetailsHint.class));
                        }
                    });
                }
                break;
            case R.id.alipay:
                isShowBangding();
                break;
        }
    }


    /**
     * 数据验证并提交
     */
    private void submitBanding(String AlipayAccount) {
        // Despite the parameter name, the value passed in is the balance amount and is sent under
        // TransAmount.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TransAmount", AlipayAccount);
            jsonObject.put("Password", "");
            jsonObject.put("TransAccount", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This dialog is closed in the 0x2467 branch of messageBack before parseSubmitResult runs.
        showWaitDialog(getString(R.string.loading));
        DataLoadTask.getInstance().loadData((short) 0x2467, jsonObject.toString(), this);

    }

    private void parseSubmitResult(String result) {
        // Code 0 only shows the returned content and keeps the screen open; any other code shows
        // it and, when the prompt is acknowledged, returns RESULT_OK and finishes.
        BaseResponseStatusData data = JSON.parseObject(result, BaseResponseStatusData.class);
        if (data.getCode() == 0) {
            showPrompt(data.getContent());
        } else {
            showPrompt(data.getContent(), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }

    }

    /**
     * 获取验证信息
     */
    private void Cmd_GetAlipayState() {
        // Its reply fills infoData, which gates both the transfer button and the Alipay row.
        showWaitDialog(getString(R.string.loading));
        DataLoadTask.getInstance().loadData((short) 0x2493, null, this);
    }

    /**
     * 获取余额信息
     */
    private void getAlipayBandingInfo() {
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 0x2461, null, this);
    }

    /**
     * 是否显示绑定信息页面还是添加绑定信息页面
     */
    private void isShowBangding() {
        // Uses the same AliIsVerify == 1 test as the transfer button, so a tap before the 0x2493
        // reply also shows the binding prompt.
        if (infoData != null && infoData.getAliIsVerify() != null && infoData.getAliIsVerify() == 1) {
            startActivity(new Intent(this, AliPayDetails.class));
        } else {
            DialogUtils.showDialog(this, "提示", "你还未绑定支付宝，请点击确认进行绑定。", false, "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, "确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(BandingAliPayAccountActivityNew.this, AliPayDetailsHint.class));
                }
            });
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("余额转出");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Only id 0 is handled; it reports RESULT_CANCELED and closes, and other ids are ignored.
        switch (id) {
            case 0: {
                setResult(RESULT_CANCELED);
                finish();
            }
            break;
        }
    }

}
