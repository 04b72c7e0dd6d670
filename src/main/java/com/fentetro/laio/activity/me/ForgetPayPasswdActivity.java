/*
 * Sets up the registration form to reset the payment password with an SMS code. Verification type
 * 3, command 8501 and the payment-password flag are set before super.onCreate. When account status
 * is loaded, the phone field is filled with the account's Mobile and locked. Otherwise the field
 * keeps whatever the parent set up.
 */
package com.fentetro.laio.activity.me;

import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.login.RegisterActivity;
import com.fentetro.laio.common.ConfigallStu;

/**
 * 找回支付密码：向绑定的手机发验证码，设置新的支付密码(8501)，表单同注册页。
 */
public class ForgetPayPasswdActivity extends RegisterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        VerifyType = 3; // 验证码类型：支付密码
        SubmitCode = 8501; // CMD_FORGET_PAY_PASSWORD
        payPassword = true;
        super.onCreate(savedInstanceState);
        if (ConfigallStu.accountStatus != null) {
            mEdtPhone.setText(ConfigallStu.accountStatus.Mobile);
            mEdtPhone.setEnabled(false);
        }
        mEdtPassword.setHintText("请输入6位数字新支付密码");
        mEdtPasswordAgain.setHintText("请再次输入新支付密码");
        mTxtAgreement.setVisibility(View.GONE);
        mBtnSubmit.setTextViewText("确定");
    }

    @Override
    protected void setTitleFunc() {
        setTitle("找回支付密码");
    }
}
