/*
 * Binds an Alipay account in two steps. The user first requests an SMS code for the phone taken
 * from ConfigAll.UserPhone (request 5392), and mHandler runs a per-second countdown during which
 * the button cannot be pressed. Entering the code sends it for checking (9360). A reply of 1 with
 * a URL starts AlipayAuthTask with mHandler, whose SDK_AUTH_FLAG case submits the verify code,
 * auth code and open id (9361). Every reply arrives in messageBack keyed by request code. The
 * VerifyCode field links the check and submit steps, and mTime is shared by the handler and
 * messageBackFailed.
 */
package com.fentetro.laio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.AlipayAuthTask;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.NetworkUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.AuthResult;
import com.fentetro.laio.data.login.RegisterGetAuthCodeData;
import com.fentetro.laio.data.login.RegisterSubmitData;
import com.fentetro.laio.data.me.AlipayDetilRecheckData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayDetailsRecheck extends BaseStuActivity {

    /** 手机号 */
    private TextView tv_phone;
    private Widget_Image_Text_Btn tv_rebind;
    /** 获取验证码 */
    private Widget_Image_Text_Btn btn_recode;
    /** 重新验证 */
    private Widget_Image_Text_Btn btn_recheck;
    /** 验证码 */
    private EditText tv_code;

    /**
     * Saved when the user taps recheck and reused later by CMD_Submission, so the code submitted
     * is the one entered at check time even if the text box changes afterwards.
     */
    private String VerifyCode;

    /**
     * Seconds left in the countdown; a value of 120 means no countdown is running, which
     * messageBackFailed relies on.
     */
    private int mTime = 120;// 120秒重新获取验证码
    /** 支付宝认证 */
    public static final int SDK_AUTH_FLAG = 2;

    private static final int GET_CODE = 1;

    /**
     * 更新时间
     */
    private Handler mHandler = new Handler() {
        // Each GET_CODE tick lowers mTime and reposts itself one second later. Starting from 120,
        // the first tick shows "(119s)", the tick at 1 shows "(0s)", and the next tick sees 0,
        // re-enables the button and resets mTime to 120.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CODE:
                    if (mTime > 0) {
                        mTime--;
                        btn_recode.setTextViewText("(" + mTime + "s)重新获取");
                        mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                    } else {
                        btn_recode.setClickable(true);
                        mTime = 120;
                        btn_recode.setTextViewText("获取验证码");
                        btn_recode.setClickable(true);
                    }
                    break;
                case SDK_AUTH_FLAG: {
                    // msg.obj is cast to a String map without checking, so a message of this type
                    // with any other object throws ClassCastException. Outcomes other than the
                    // success codes are dropped with no prompt.
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    mylog.e("支付宝:" + authResult.getAlipayOpenId());
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 提交，绑定支付宝身份
                        CMD_Submission(authResult.getAuthCode(), authResult.getAlipayOpenId());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnGetCode:
                    String phone = tv_phone.getText().toString().trim();
                    // A phone shorter than 11 characters is rejected with the same message as an
                    // empty one.
                    if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                        Utils.showDialog(AliPayDetailsRecheck.this, "账号注册手机号不能为空！");
                    } else {
                        if (NetworkUtil.isNetworkAvailable(AliPayDetailsRecheck.this)) {
                            // 倒计时结束或请求失败前不能再次获取
                            btn_recode.setClickable(false);
                            // The button is made clickable again in getCodeResult when the reply
                            // code is 0, or in messageBackFailed when no countdown is running.
                            CMD_getCode(phone);
                        } else {// 无网络，提示用户设置网络
                            showToastShortTime("无法连接到网络,请检查网络设置");
                        }
                    }

                    break;
                case R.id.tv_rebind:// 重新绑定
                    finish();
                    break;
                case R.id.btn_recheck:// 重新检验
                    // The trimmed code is stored in the field before it is validated, so the later
                    // submission step reads this value.
                    VerifyCode = tv_code.getText().toString().trim();
                    if (TextUtils.isEmpty(VerifyCode)) {
                        showPrompt("请输入验证码");
                        // This break leaves the whole switch, so no request is sent for an empty
                        // code.
                        break;
                    }
                    if (NetworkUtil.isNetworkAvailable(AliPayDetailsRecheck.this)) {
                        CMD_Recheck(VerifyCode);
                    } else {
                        // 无网络，提示
                        showToastShortTime("无法连接到网络,请检查网络设置");
                    }
                    break;

                default:
                    break;

            }
        }
    };
    /** 获取请求验证码数据 */
    private RegisterGetAuthCodeData mGetCodeData = new RegisterGetAuthCodeData();
    /** 获取验证码类型 1手机验证*/
    private int MobileType = 1;
    /** 获取验证码类型 10:绑定支付宝*/
    private int VerifyType = 10;
    /** 目标 0：教练端 1：学员端*/
    private int ObjectType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_alipay_binding);
        initView();
    }

    private void initView() {
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        btn_recode = (Widget_Image_Text_Btn) findViewById(R.id.btnGetCode);
        btn_recheck = (Widget_Image_Text_Btn) findViewById(R.id.btn_recheck);
        tv_code = (EditText) findViewById(R.id.tv_code);
        tv_rebind = (Widget_Image_Text_Btn) findViewById(R.id.tv_rebind);

        btn_recode.setOnClickListener(onclick);
        btn_recheck.setOnClickListener(onclick);
        tv_rebind.setOnClickListener(onclick);

        // When the shared phone is null, the view keeps the text from the layout, and the get-code
        // click then rejects it if it is empty or short.
        if (ConfigAll.UserPhone != null) {
            tv_phone.setText(ConfigAll.UserPhone);
        }
    }

    // 提交验证，绑定支付宝
    private void CMD_Submission(String authcode, String alipayId) {
        showWaitDialog(R.string.loading);
        JSONObject js = new JSONObject();
        try {
            js.put("VerifyCode", VerifyCode);
            js.put("AliAuthCode", authcode);
            js.put("AliUserId", alipayId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply to 9361 is handled in messageBack, which decides between opening AliPayDetails
        // and showing the server's message.
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 9361), js.toString(), this);
    }

    /**
     * 获取验证码
     *
     * @param Mobile
     */
    public void CMD_getCode(String Mobile) {
        showWaitDialog();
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
        // The request is sent only when the serialised body is non-empty; otherwise the content is
        // only logged.
        if (content != null && !content.equals("")) {
            DataLoadTask.getInstance().loadData(Short.valueOf((short) 5392), content, this);
        } else {
            mylog.e("the content is: " + content);
        }
    }

    /**
     * 重新验证
     */
    private void CMD_Recheck(String VerifyCode) {
        showWaitDialog(R.string.loading);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VerifyCode", VerifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 9360), jsonObject.toString(), this);

    }

    /**
     * A reply Code of 0 re-enables the button without a countdown; any other Code starts the
     * countdown with an immediate GET_CODE. The server's Content is shown as a prompt in both
     * cases.
     */
    private void getCodeResult(String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            RegisterSubmitData data = RegisterSubmitData.InitData(jobj);
            if (data.getCode() == 0) {
                btn_recode.setClickable(true);
            } else {
                mHandler.sendEmptyMessage(GET_CODE);
            }
            showPrompt(data.getContent());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 支付宝绑定信息解析 */
    private void parseBandingResult(String result ) {
        try {
            JSONObject jobj = new JSONObject(result);
            AlipayDetilRecheckData alipay = AlipayDetilRecheckData.InitData(jobj);
            if (alipay.getCode() != null && alipay.getCode() == 0) {
                // 验证码不正确。
                showPrompt(alipay.getContent());
            } else {
                if (alipay.getUrlStr() != null && alipay.getCode() == 1) {
                    // 验证通过，进行授权
                    AlipayAuthTask aliauth = new AlipayAuthTask(AliPayDetailsRecheck.this, mHandler, alipay.getUrlStr());
                    aliauth.checkAuth();
                } else {
                    showPrompt("数据异常");
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each known reply closes the wait dialog before its body is parsed.
     */
    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            case 5392:
                closeWaitDialog();
                getCodeResult(result);
                break;
            case 9360: //重新检验返回信息
                closeWaitDialog();
                parseBandingResult(result);
                break;
            case 9361: //提交，绑定支付宝。
                closeWaitDialog();
                try {
                    JSONObject jo = new JSONObject(result);
                    if (jo.has("Code")) {
                        int Code = jo.getInt("Code");
                        // On Code 1 the details screen is opened and this one is finished, so back
                        // does not return to the binding form. For other codes the Content is
                        // shown when present, and a reply without Code does nothing.
                        if (1 == Code) {
                            showToastShortTime("成功");
                            startActivity(new Intent(this, AliPayDetails.class));
                            finish();
                        } else {
                            if (jo.has("Content")) {
                                String Content = jo.getString("Content");
                                showToastShortTime(Content);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                super.messageBack(code, result);
                break;

        }
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        super.messageBackFailed(errorCode, error);
        // The button is unlocked only when mTime is 120, that is, when no countdown is running, so
        // a failed request in the middle of a countdown does not re-enable it early.
        if (mTime == 120) {
            btn_recode.setClickable(true);
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("获取验证码");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Action bar id 0 sets RESULT_CANCELED and closes the screen; other ids are ignored.
        switch (id) {
            case 0:
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }
}
