/*
 * Sets up the inherited registration form for resetting the login password. Verification type 2
 * and command 5383 are set before super.onCreate so they are in place when the inherited setup
 * runs, and the phone field is prefilled from the "param_key" extra.
 */
package com.fentetro.laio.activity.login;

import android.os.Bundle;
import android.view.View;

/**
 * 忘记密码：用短信验证码重置登录密码(5383)，表单同注册页，手机号取登录页已输入的。
 */
public class ForgetPasswordActivity extends RegisterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        VerifyType = 2; // 验证码类型：重置登录密码
        SubmitCode = 5383; // CMD_RESETACCOUNTPWD_INTF
        super.onCreate(savedInstanceState);
        mEdtPhone.setText(getIntent().getStringExtra("param_key"));
        mEdtPassword.setHintText("请输入新密码（6-16位）");
        mTxtAgreement.setVisibility(View.GONE);
        mBtnSubmit.setTextViewText("重置密码");
    }

    @Override
    protected void setTitleFunc() {
        setTitle("忘记密码");
    }
}
