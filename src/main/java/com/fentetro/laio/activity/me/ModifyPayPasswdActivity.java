/*
 * Reuses the password-change form for the payment password. Command 8500 and the payment-password
 * flag are set before super.onCreate, and the hints are changed. On success the screen only closes
 * and does not log the user out as the parent does.
 */
package com.fentetro.laio.activity.me;

import android.os.Bundle;

import com.fentetro.laio.activity.login.ModifyPasswordActivity;

/**
 * 修改支付密码：原支付密码、新支付密码、确认，提交8500。
 */
public class ModifyPayPasswdActivity extends ModifyPasswordActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SubmitCode = 8500; // CMD_MODIFY_PAY_PASSWORD
        payPassword = true;
        super.onCreate(savedInstanceState);
        mEdtOld.setHintText("请输入原支付密码");
        mEdtNew.setHintText("请输入6位数字新支付密码");
        mEdtNewAgain.setHintText("请再次输入新支付密码");
    }

    @Override
    protected void onSubmitSuccess() {
        finish();
    }

    @Override
    protected void setTitleFunc() {
        setTitle("修改支付密码");
    }
}
