/*
 * Loads and submits the user's Alipay account and real name. onCreate sends 0x2469 with no body
 * behind a wait dialog, and the reply fills both fields when an account is present. onClick checks
 * the network and both fields, then sends 0x2468 with AlipayAccount and AlipayName. Clicking the
 * result dialog returns RESULT_OK and closes the screen. Other reply codes go to the base class,
 * and the back button returns RESULT_CANCELED.
 */
package com.fentetro.laio.activity.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.AccountAlipayInfoData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Input;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定支付宝账号：读出已提交的账号(0x2469)，提交账号和姓名(0x2468)，成功后返回RESULT_OK。
 */
public class BandingAliPayAccountActivity extends BaseStuActivity implements View.OnClickListener {
    private Widget_Input mEdtAccount, mEdtName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_banding_alipay_account);
        mEdtAccount = (Widget_Input) findViewById(R.id.edtAlipayAccount);
        mEdtName = (Widget_Input) findViewById(R.id.edtAlipayName);
        findViewById(R.id.btnAlipaySubmit).setOnClickListener(this);
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 0x2469, null, this);
    }

    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            case 0x2469: {
                // Closes the wait dialog opened in onCreate before the reply is parsed.
                closeWaitDialog();
                AccountAlipayInfoData data = JSON.parseObject(result, AccountAlipayInfoData.class);
                // Nothing is filled when parsing gives null or the account is null. The name is
                // set only together with an account.
                if (data != null && data.getAliAccount() != null) {
                    mEdtAccount.setText(data.getAliAccount());
                    mEdtName.setText(data.getAliNickName());
                }
            }
            break;
            case 0x2468:
                showSubmitResult(result, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // RESULT_OK reaches the caller only through this dialog click, after a
                        // 0x2468 reply.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
            default:
                super.messageBack(code, result);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so input made of spaces counts as empty and triggers the
        // matching prompt.
        String account = mEdtAccount.getText().trim();
        String name = mEdtName.getText().trim();
        if (!checkNetwork()) {
            return;
        }
        if (account.equals("")) {
            showPrompt("请输入支付宝账号");
        } else if (name.equals("")) {
            showPrompt("请输入真实姓名");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("AlipayAccount", account);
                jsonObject.put("AlipayName", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showWaitDialog();
            DataLoadTask.getInstance().loadData((short) 0x2468, jsonObject.toString(), this);
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("绑定支付宝");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        if (id == 0) {
            // RESULT_CANCELED lets the caller tell a back press apart from a successful submit.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
