/*
 * Reuses the password-change form to set a payment password for the first time. Command 8498 and
 * the payment-password flag are set before super.onCreate, and the old-password field is hidden,
 * which skips its check. On success the cached account status is marked as having a payment
 * password, and then the screen closes.
 */
package com.fentetro.laio.activity.me;

import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.login.ModifyPasswordActivity;
import com.fentetro.laio.common.ConfigallStu;

/**
 * 设置支付密码（尚未设置过时）：支付密码和确认，提交8498。
 */
public class SetPayPasswdActivity extends ModifyPasswordActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SubmitCode = 8498; // CMD_SET_PAY_PASSWORD
        payPassword = true;
        super.onCreate(savedInstanceState);
        // Hiding the field also means OldPassword is sent as an empty string.
        mEdtOld.setVisibility(View.GONE);
        mEdtNew.setHintText("请输入6位数字支付密码");
        mEdtNewAgain.setHintText("请再次输入支付密码");
    }

    @Override
    protected void onSubmitSuccess() {
        // 安全设置页据此不再打开本页
        if (ConfigallStu.accountStatus != null) {
            ConfigallStu.accountStatus.PayPwdIsSet = 1;
        }
        finish();
    }

    @Override
    protected void setTitleFunc() {
        setTitle("设置支付密码");
    }
}
