/*
 * Runs a registration form with phone number, SMS code and two password fields. It requests a code
 * with command 5392 and submits with SubmitCode. On success it returns the phone and password to
 * the caller as "username" and "password" with RESULT_OK. checkPhone must pass before either
 * request because it stores the Mobile value that both requests send. Server replies come back
 * through messageBack, which routes them by command number. A main-thread Handler runs the resend
 * countdown on the code button. Subclasses reuse the same form by changing VerifyType, SubmitCode,
 * payPassword and the title.
 */
package com.fentetro.laio.activity.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.login.RegisterGetAuthCodeData;
import com.fentetro.laio.data.login.RegisterSubmitData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.laio.widget.Widget_Input;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册：手机号 + 短信验证码 + 密码，提交5377，成功后把手机号和密码交回登录页。
 * 忘记密码、找回支付密码是同一表单，子类改验证类型、提交命令和标题。
 */
public class RegisterActivity extends BaseStuActivity implements View.OnClickListener {
    protected int VerifyType = 1; // 验证码类型：注册
    /**
     * messageBack compares reply types against this field, so a subclass that changes it has its
     * own submit reply routed to parseSubmitResult.
     */
    protected short SubmitCode = 5377; // CMD_STU_SUBMITREGISTERINFO
    /**
     * Selects which rule checkPassword applies: six digits when true, at least six characters when
     * false.
     */
    protected boolean payPassword = false; // 支付密码为6位数字
    protected Widget_Input mEdtPhone, mEdtAuthCode, mEdtPassword, mEdtPasswordAgain;
    protected TextView mTxtAgreement;
    protected Widget_Image_Text_Btn mBtnGetCode, mBtnSubmit;
    /**
     * Filled by checkPhone and by the submit click, and read later when the request is built and
     * when the result is returned to the caller.
     */
    private String Mobile = "", Password = "";

    /**
     * Holds 120 while no countdown runs, and messageBackFailed relies on that value to tell
     * whether a countdown is running.
     */
    private int mTime = 120;// 获取验证码按钮的倒计时
    /**
     * Cleared in onDestroy, so the next tick takes the reset branch and stops posting further
     * messages.
     */
    private boolean mIsContinue = true;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each message counts one second: from 120 the first tick shows "(119s)重新获取". When the
            // count reaches 0, or the activity is gone, the next tick resets the count to 120,
            // restores the button text and makes the button clickable again.
            if (mTime > 0 && mIsContinue) {
                mTime--;
                mBtnGetCode.setTextViewText("(" + mTime + "s)重新获取");
                sendEmptyMessageDelayed(0, 1000);
            } else {
                mTime = 120;
                mBtnGetCode.setTextViewText("获取验证码");
                mBtnGetCode.setClickable(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_register);
        mEdtPhone = (Widget_Input) findViewById(R.id.edtRegPhone);
        mEdtAuthCode = (Widget_Input) findViewById(R.id.edtRegAuthCode);
        mEdtPassword = (Widget_Input) findViewById(R.id.edtRegPassword);
        mEdtPasswordAgain = (Widget_Input) findViewById(R.id.edtRegPasswordAgain);
        mTxtAgreement = (TextView) findViewById(R.id.txtRegAgreement);
        mBtnGetCode = (Widget_Image_Text_Btn) findViewById(R.id.btnRegGetCode);
        mBtnSubmit = (Widget_Image_Text_Btn) findViewById(R.id.btnRegSubmit);
        mBtnGetCode.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTxtAgreement.setOnClickListener(this);
    }

    @Override
    public void messageBack(int type, String content) {
        if (type == 5392) {
            getCodeResult(content);
        } else if (type == SubmitCode) {
            parseSubmitResult(content);
        } else {
            // Replies to any other command go to the base class.
            super.messageBack(type, content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRegGetCode:
                if (checkPhone()) {
                    // The button is disabled before the request so that repeated taps cannot send
                    // it twice. getCodeResult or messageBackFailed enables it again.
                    mBtnGetCode.setClickable(false);
                    CMD_getCode();
                }
                break;
            case R.id.btnRegSubmit:
                if (!checkPhone()) {
                    return;
                }
                Password = mEdtPassword.getText().trim();
                // The password rule is checked up front, but its message only shows after the
                // empty-code and empty-password checks, so an empty password gets its own prompt
                // rather than a length error.
                String err = checkPassword(Password, mEdtPasswordAgain.getText().trim(), payPassword);
                if (mEdtAuthCode.getText().trim().equals("")) {
                    showPrompt("提示", "请输入验证码！");
                } else if (Password.equals("")) {
                    showPrompt("提示", "请输入您的密码！");
                } else if (err != null) {
                    showPrompt(err);
                } else {
                    submit();
                }
                break;
            case R.id.txtRegAgreement: // 查看注册协议
                Intent intent = new Intent(this, RegisterProtocolActivity.class);
                intent.putExtra("URL", "http://app.example/agreement/useragreement.html");
                startActivity(intent);
                break;
        }
    }

    /** 密码格式：登录密码至少6位，支付密码6位数字，两次输入须一致；不合格时返回提示 */
    public static String checkPassword(String pwd, String again, boolean pay) {
        // For example, "12345a" fails the pay rule, and a 5-character login password fails the
        // length rule. Only a password that passes its rule reaches the check that both entries
        // are equal.
        if (pay && !pwd.matches("\\d{6}")) {
            return "支付密码为6位数字";
        }
        if (!pay && pwd.length() < 6) {
            return "密码长度不能少于6位";
        }
        return pwd.equals(again) ? null : "两次输入的密码不一致";
    }

    private boolean checkPhone() {
        // The network check comes first, so Mobile keeps its previous value when there is no
        // network.
        if (!checkNetwork()) {
            return false;
        }
        Mobile = mEdtPhone.getText().trim();
        if (Mobile.equals("")) {
            showPrompt("请输入手机号");
        } else if (Mobile.length() != 11) {
            showPrompt("请输入11位数的手机号码");
        } else if (!Func.isMobileNO(Mobile)) {
            showPrompt("输入了错误的手机号");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds the code request for the Mobile value stored by checkPhone, using this screen's
     * VerifyType. If building the JSON fails, it returns before the wait dialog is shown or
     * anything is sent.
     */
    public void CMD_getCode() {
        RegisterGetAuthCodeData data = new RegisterGetAuthCodeData();
        data.setMobile(Mobile);
        data.setMobileType(1);
        data.setVerifyType(VerifyType);
        data.setObjectType(0);
        String content;
        try {
            content = data.getAuthCodeData();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 5392, content, this);
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        super.messageBackFailed(errorCode, error);
        // The button is enabled again only when no countdown is running, so a failure that arrives
        // during a countdown cannot cut it short.
        if (mTime == 120) {
            mBtnGetCode.setClickable(true);
        }
    }

    public void getCodeResult(String result) {
        // The wait dialog was opened by CMD_getCode and is closed here before the reply is parsed.
        closeWaitDialog();
        try {
            RegisterSubmitData data = RegisterSubmitData.InitData(new JSONObject(result));
            // 0表示没有发出，可以马上重新获取；否则开始倒计时
            if (data.getCode() == 0) {
                mBtnGetCode.setClickable(true);
            } else {
                mHandler.sendEmptyMessage(0);
            }
            // The server's message is shown in both cases.
            showPrompt(data.getContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends Mobile, the trimmed code and Password under SubmitCode, and the reply comes back
     * through messageBack to parseSubmitResult.
     */
    public void submit() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mobile", Mobile);
            jsonObject.put("VerifyCode", mEdtAuthCode.getText().trim());
            jsonObject.put("Password", Password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitDialog();
        DataLoadTask.getInstance().loadData(SubmitCode, jsonObject.toString(), this);
    }

    public void parseSubmitResult(String result) {
        // The listener runs from a click in the result dialog, and only then is the result
        // returned and the screen finished.
        showSubmitResult(result, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 登录页用这两个值填好账号和密码
                Intent intent = new Intent();
                intent.putExtra("username", Mobile);
                intent.putExtra("password", Password);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown loop, because the next handleMessage sees the flag and resets
        // instead of posting another tick.
        mIsContinue = false;
    }

    @Override
    protected void setTitleFunc() {
        setTitle("注册");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        if (id == 0) {
            // Backing out returns RESULT_CANCELED with no data, so the caller receives no account
            // details.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
