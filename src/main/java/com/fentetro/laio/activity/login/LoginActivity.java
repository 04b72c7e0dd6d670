/*
 * Runs a login screen that offers either password login or login with an SMS code, switched by a
 * radio group that swaps the visible fields and sets the static LoginType. Input is checked in a
 * fixed order before Member.normaLogin is called, and code requests go through DataLoadTask with
 * this activity as the callback. Server replies come back to messageBack, keyed by command number.
 * The account-status reply decides whether to open IndexActivity or BindingPhoneActivity, and then
 * closes this screen. A Handler ticking once a second drives the countdown on the get-code button,
 * using mTime and mIsContinue as shared state.
 */
package com.fentetro.laio.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.NetworkUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.login.RegisterGetAuthCodeData;
import com.fentetro.laio.data.login.RegisterSubmitData;
import com.fentetro.laio.data.me.StuAuthInfoData;
import com.fentetro.laio.model.member.Friends;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.views.experience.NewestActivitiesListData;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.laio.widget.Widget_Input;
import com.fentetro.sdk.config.BaseMember;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.ImageTextButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
@SuppressLint("DefaultLocale")
public class LoginActivity extends BaseStuActivity implements View.OnClickListener {
    /**
     * Public alias under this class's name; it holds whatever BaseMember.KEY_AUTO holds.
     */
    public static final String Is_Auto_Login = BaseMember.KEY_AUTO;
    /**
     * Used when the register button (id 10) starts RegisterActivity, and matched in
     * onActivityResult to fill in the returned credentials.
     */
    private final int REQUEST_CODE_REGISTER = 5;
    private RadioGroup rgSwitch;
    private Widget_Input textUsername;
    private Widget_Input textUserpassword;
    private TextView loginForgetPwd;
    private Widget_Image_Text_Btn login_btnLogin;
    private CheckBox chkAutoLogin;
    EditText editTextUserName;
    private InputMethodManager imm;
    /**
     * Read from the "toIndex" extra. When true, the status reply and the back button start another
     * screen before finishing; when false they only finish.
     */
    boolean auToIndex = false;
    public LinearLayout ll_verifycode;
    private Widget_Input wi_verifycode;

    private Widget_Image_Text_Btn mBtnGetCode;
    private RadioButton rb_normallogin;
    private RadioButton rb_verifycodelogin;
    /**
     * Set only by the get-code tap, after trimming. login() declares its own local of the same
     * name, so this field holds the last number a code was requested for.
     */
    public String Mobile = "";
    /**
     * The three type values are copied into the request by CMD_getCode and never change at run
     * time.
     */
    private int MobileType = 1; // 手机设备类型
    private int VerifyType = 9; // 验证码类型
    private int ObjectType = 0;
    private RegisterGetAuthCodeData mGetCodeData;
    private TextView registerProtocol;
    /**
     * Static, so the value is shared across instances; each onCreate overwrites it from the
     * "changeBinding" extra. In the back-button handler it takes priority over auToIndex.
     */
    public static boolean changeBinding = false;// 更改绑定的手机号码

    /**
     * Static, so onCreate resets it to 1, because a previous instance may have left it at 2;
     * login() reads it to pick the password or the code field.
     */
    public static int LoginType = 1; // 1 表示普通登录 2 表示验证码登录
    public NewestActivitiesListData newestActivitiesListData; //最新活动参数

    /**
     * Each branch shows one input set and hides the other, updates the hint and LoginType, and
     * swaps the tab shades: the checked tab gets 246,250,251 and the other gets 240,240,240.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_normallogin:
                    textUserpassword.setVisibility(View.VISIBLE);
                    loginForgetPwd.setVisibility(View.VISIBLE);
                    ll_verifycode.setVisibility(View.GONE);
                    registerProtocol.setVisibility(View.GONE);
                    textUsername.setHintText("请输入手机号");
                    LoginType = 1;
                    rb_normallogin.setBackgroundColor(Color.argb(255, 246, 250, 251));
                    rb_verifycodelogin.setBackgroundColor(Color.argb(255, 240, 240, 240));
                    break;
                case R.id.rb_verifycodelogin:
                    textUserpassword.setVisibility(View.GONE);
                    loginForgetPwd.setVisibility(View.GONE);
                    ll_verifycode.setVisibility(View.VISIBLE);
                    registerProtocol.setVisibility(View.VISIBLE);
                    textUsername.setHintText("请输入注册手机号");
                    LoginType = 2;
                    rb_verifycodelogin.setBackgroundColor(Color.argb(255, 246, 250, 251));
                    rb_normallogin.setBackgroundColor(Color.argb(255, 240, 240, 240));
                    break;
                default:
                    break;
            }

        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Checks only the last character after each edit and deletes it unless it is an ASCII
        // digit (48-57), uppercase letter (65-90) or lowercase letter (97-122). Example: typing
        // "138-" removes the "-" and leaves "138". The delete fires this callback again, and it
        // stops there because the new last character already passed.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                String temp = s.toString();
                if (temp.length() >= 1) {
                    String tem = temp.substring(temp.length() - 1, temp.length());
                    int mid = tem.toCharArray()[0];
                    if (!((mid >= 48 && mid <= 57) || (mid >= 65 && mid <= 90) || (mid >= 97 && mid <= 122))) {
                        s.delete(temp.length() - 1, temp.length());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Seconds left on the get-code countdown. The value 120 also marks "no countdown running",
     * which messageBackFailed relies on.
     */
    private int mTime = 120;// 获取验证码按钮的倒计时
    /**
     * Cleared in onDestroy so that the next queued tick takes the reset branch instead of
     * rescheduling itself.
     */
    private boolean mIsContinue = true;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mTime > 0 && mIsContinue) {
                mTime--;
                mBtnGetCode.setTextViewText("(" + mTime + "s)重新获取");
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                mBtnGetCode.setClickable(true);
                mTime = 120;
                mBtnGetCode.setTextViewText("获取验证码");
                mBtnGetCode.setClickable(true);
            }
        }
    };

    @Override
    public void messageBack(int cmd, String result) {
        switch (cmd) {
            // The login reply only re-enables the button and clears the cached friend list,
            // resetting paging to page 1 so it reloads from the start. Moving to the next screen
            // happens on the 8513 reply.
            case 4096:// 登录返回
                login_btnLogin.setEnabled(true);
                Friends.loadFriends.clear();
                Friends.loadPageNo = 1;
                break;
            case 5392:   //验证码返回
                getCodeResult(result);
                break;
            case 8513:    //获取绑定手机号码状态
                // Parsed first, because the MobileIsVerify check below reads
                // ConfigallStu.accountStatus. The activity finishes in both branches, whether or
                // not another screen was started.
                parseAccountStatusInfo(result);
                Send_GetUnreadSMSList();
                if (ConfigallStu.accountStatus.MobileIsVerify == 1) {
                    if (auToIndex) {
                        closeWaitDialog();
                        Intent i = new Intent(this, IndexActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                } else {
                    if (auToIndex) {
                        Intent i = new Intent(this, BindingPhoneActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }
                finish();
                break;
            case 10023:  //获取学员认证信息
                // When the parse yields null, the previously stored auth info is kept.
                StuAuthInfoData data = JSON.parseObject(result, StuAuthInfoData.class);
                if(null != data) {
                    ConfigallStu.stuAuthInfoData = data;
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_login);
        Intent intent = getIntent();
        if (intent != null) {
            auToIndex = intent.getBooleanExtra("toIndex", false);
            changeBinding = intent.getBooleanExtra("changeBinding", false);
        }
        // Removes the receiver the base class registered and clears the field, so it is not
        // unregistered a second time through it.
        if (baseReceiver != null) {
            unregisterReceiver(baseReceiver);
            baseReceiver = null;
        }
        // Kept for onTouchEvent, which hides the keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A single request object is reused; CMD_getCode overwrites all four of its fields before
        // each send.
        mGetCodeData = new RegisterGetAuthCodeData();
        LoginType = 1;
        initView();
    }

    public void initView() {
        setTitle(getString(com.fentetro.sdk.R.string.app_name));
        rgSwitch = (RadioGroup) findViewById(R.id.rgSwitch);
        rgSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_normallogin = (RadioButton) findViewById(R.id.rb_normallogin);
        rb_verifycodelogin = (RadioButton) findViewById(R.id.rb_verifycodelogin);
        registerProtocol = (TextView) findViewById(R.id.Register_txtRegisterAgreement);
        registerProtocol.setOnClickListener(this);
        textUsername = (Widget_Input) findViewById(R.id.login_textUsername);

        // Reaches the EditText inside the Widget_Input by its child id, so its input type and IME
        // action can be set.
        editTextUserName = (EditText) textUsername.findViewById(R.id.widget_input_edtContent);
        editTextUserName.setInputType(InputType.TYPE_CLASS_TEXT);
        editTextUserName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The length limit of 11 matches the length checks in onClick and login().
        textUsername.setMaxLenght(11);

        textUserpassword = (Widget_Input) findViewById(R.id.login_textUserpassword);
        ((EditText) textUserpassword.findViewById(R.id.widget_input_edtContent)).setImeOptions(EditorInfo.IME_ACTION_DONE);

        loginForgetPwd = (TextView) findViewById(R.id.login_txtForgetpassword);
        login_btnLogin = (Widget_Image_Text_Btn) findViewById(R.id.login_btnLogin);
        chkAutoLogin = (CheckBox) findViewById(R.id.chk_autoLogin);
        // The checkbox gets a smaller left padding on API 17 and above, and a larger one below
        // that.
        if (Build.VERSION.SDK_INT >= 17)
            chkAutoLogin.setPadding(5, 0, 0, 0);
        else
            chkAutoLogin.setPadding(30, 0, 0, 0);

        ll_verifycode = (LinearLayout) findViewById(R.id.ll_verifycode);
        wi_verifycode = (Widget_Input) findViewById(R.id.wi_verifycode);
        mBtnGetCode = (Widget_Image_Text_Btn) findViewById(R.id.btnGetCode);

        login_btnLogin.setOnClickListener(this);
        loginForgetPwd.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
        // 从配置文件获取上一次登录保存的用户密码
        BaseMember.LoginEntry login = Member.getDefaultLogin();
        if (login != null) {
            textUsername.setText(login.getUserName());
            textUserpassword.setText(login.getPassWord());
        }
        this.textUsername.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // 设置用户只能输入数字或者字母
        textUsername.getEditText().addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnGetCode:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showPrompt("提示", "无法连接到网络,请检查网络设置");
                    return;
                }
                // Stored in the field so that CMD_getCode sends the same trimmed number that was
                // validated here.
                Mobile = textUsername.getText().toString().trim();
                if (Mobile.length() != 11) {
                    showPrompt("请输入11位数的手机号码");
                    return;
                }
                if (!Func.isMobileNO(Mobile)) {
                    showPrompt("输入了错误的手机号");
                    return;
                }
                // Disabled before the request so repeated taps cannot send several code requests.
                // It is enabled again in getCodeResult, on a failure, or when the countdown ends.
                mBtnGetCode.setClickable(false);
                CMD_getCode();
                break;
            case R.id.login_btnLogin:
                login();
                break;
            case R.id.login_txtForgetpassword:// 忘记密码
                // Passes the current user name text so the next screen can start with it.
                intent = new Intent(this, ForgetPasswordActivity.class);
                intent.putExtra("param_key", textUsername.getText().toString());
                startActivity(intent);
                break;
            case R.id.Register_txtRegisterAgreement:  // 查看注册协议
                intent = new Intent(this, RegisterProtocolActivity.class);
                intent.putExtra("URL", "http://app.example/agreement/useragreement.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // The checks run in this order: empty name, 11-digit length, mobile format, empty secret
        // for the current LoginType, network. The wait dialog is shown only after all of them
        // pass. The empty check uses the untrimmed text, so a name of only spaces passes it but
        // then fails the length check.
        if (textUsername.getText().toString().equalsIgnoreCase("")) {
            showPrompt("提示", "请输入您的用户名！");
            return;
        } else {
            String Mobile = textUsername.getText().toString().trim();
            if (Mobile.length() != 11) {
                showPrompt("请输入11位数的手机号码");
                return;
            }
            if (!Func.isMobileNO(Mobile)) {
                showPrompt("输入了错误的手机号");
                return;
            }

            if (LoginType == 1) {
                if (textUserpassword.getText().toString().equalsIgnoreCase("")) {
                    showPrompt("提示", "请输入您的密码！");
                    return;
                }
            } else {
                if (wi_verifycode.getText().toString().equalsIgnoreCase("")) {
                    showPrompt("提示", "请输入验证码！");
                    return;
                }
            }
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showPrompt("提示", "无法连接到网络,请检查网络设置");
                return;
            }
            showWaitDialog(getResources().getString(R.string.waittip_logining));
            // The password path passes the auto-login checkbox state for both trailing flags; the
            // code path passes false for both. Both paths send the raw, untrimmed user name text.
            if (LoginType == 1)
                Member.normaLogin(this, textUsername.getText().toString(), textUserpassword.getText().toString(), chkAutoLogin.isChecked(),
                        chkAutoLogin.isChecked());
            else
                Member.normaLogin(this, textUsername.getText().toString(), wi_verifycode.getText().toString(), false, false);
        }
    }

    /**
     * If getAuthCodeData throws or returns null or an empty string, nothing is sent and no loading
     * indicator appears.
     */
    public void CMD_getCode() {
        mGetCodeData.setMobile(Mobile);
        mGetCodeData.setMobileType(MobileType);
        mGetCodeData.setVerifyType(VerifyType);
        mGetCodeData.setObjectType(ObjectType);
        String content = null;
        try {
            content = mGetCodeData.getAuthCodeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content != null && !content.equals("")) {
            // Command 5392 is the one messageBack routes to getCodeResult.
            DataLoadTask.getInstance().loadData((short) 5392, content, this);
            Loading.show(this);
        }
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        super.messageBackFailed(errorCode, error);
        if (mTime == 120) {
            mBtnGetCode.setClickable(true);
        }
    }

    /**
     * A code of 0 makes the button clickable again straight away; any other code sends the first
     * tick and starts the 120-second countdown. The server's content text is shown in both cases.
     * If the JSON fails to parse, no prompt is shown and the button is left as it was.
     */
    public void getCodeResult(String result) {
        closeWaitDialog();
        try {
            JSONObject jobj = new JSONObject(result);
            RegisterSubmitData data = RegisterSubmitData.InitData(jobj);
            if (data.getCode() == 0) {
                mBtnGetCode.setClickable(true);
            } else {
                mHandler.sendEmptyMessage(0);
            }
            showPrompt(data.getContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A tick that is already queued is still delivered, but it takes the reset branch and does
        // not reschedule.
        mIsContinue = false;
    }

    /**
     * 获取教练好友列表
     */
    private void Send_GetMyTeacher_List() {
        // Sends {"Type":0} under command 4357.
        JSONObject js = new JSONObject();
        try {
            js.put("Type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        DataLoadTask.getInstance().loadData((short) 4357, content, this);
    }

    /**
     * 获取学员验证状态
     */
    private void Send_STU_GETVERIFYSTATUS() {
        // Sends command 5121 with no body.
        DataLoadTask.getInstance().loadData((short) 5121, null, this);
    }

    public void setDefaultCity(int CityDM, String CityName) {
        // Sends the city code and name as a JSON object under command 8515.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CityDM", CityDM);
            jsonObject.put("CityName", CityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData((short) 8515, jsonObject.toString(), LoginActivity.this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch-down that no child view consumed, hides the soft keyboard. Both null checks
        // are needed because the window may have no focused view, or the focused view may not yet
        // have a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_REGISTER:
                // Fills in the fields only when the result is OK and both the "username" and
                // "password" extras are present. The name goes straight into the inner EditText,
                // while the password goes through the widget.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String username = data.getStringExtra("username");
                    String password = data.getStringExtra("password");
                    if (username != null && password != null) {
                        editTextUserName.setText(username);
                        textUserpassword.setText(password);
                    }
                }
                break;
            default:
                break;
        }
    }

    // 头部按钮回调
    @Override
    protected void actionBarButtonCallBack(int id, View view, Event event) {
        Intent i;
        switch (id) {
            // When changeBinding is set, IndexActivity is opened with CLEAR_TOP. Otherwise, with
            // auToIndex set, it is opened with NEW_TASK. The activity finishes in every case.
            case 0:
                if (changeBinding) {
                    i = new Intent(this, IndexActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (auToIndex) {
                    i = new Intent(this, IndexActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                finish();
                break;
            // Id 10 is the register button added in setActionBarButtonFunc; its result returns
            // through onActivityResult with REQUEST_CODE_REGISTER.
            case 10:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, REQUEST_CODE_REGISTER);
                break;
        }
    }

    @Override
    protected void setTitleFunc() {

    }

    @Override
    protected void setActionBarButtonFunc() {
        // Adds a copy of the shared back button on the left and a register button with id 10 on
        // the right, which actionBarButtonCallBack handles.
        addLeftButton(Config.abBack.clone());
        addRightButton(new ImageTextButton(this, 10, "注册", null));
    }

}
