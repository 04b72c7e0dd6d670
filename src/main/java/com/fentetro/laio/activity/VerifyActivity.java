/*
 * Lets a student submit an ID card number and name for real-name verification, and refreshes the
 * verification state it keeps in the shared static ConfigallStu fields. A tap on OK checks the
 * input and sends request 0x1402 through DataLoadTask; every reply comes back into messageBack
 * under its request code. A reply with Code 1 (success) triggers a status request, 0x1401. That
 * reply copies the status fields into ConfigallStu and then requests the coach list, 0x1105. The
 * coach-list reply stores the coach fields, closes the wait dialog and shows the text saved from
 * the submit result. The activity also logs out, opens the login screen, and masks and locks the
 * form when the stored status is 1.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.SchoolAuthInfoData;
import com.fentetro.laio.data.me.SchoolAuthResultData;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.laio.widget.Widget_Input;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//学生实名认证
public class VerifyActivity extends BaseStuActivity implements
        View.OnClickListener {
    private Widget_Button verify_btnOK;
    private Widget_Input verify_edtIDCardnum, verify_edtName;
    private TextView verify_txtTitle;

    /**
     * Carries the submit reply across later requests, so the 0x1105 handler can show its Content.
     * If no submit reply was kept, the 0x1105 handler shows "提交失败！" instead.
     */
    private SchoolAuthResultData authResultData = null;

    private InputMethodManager imm;

    FragmentMy fragmentMy = new FragmentMy();

    @Override
    public void messageBack(int msgId, String param) {
        // Each request code handled here matches one loadData call in this class. Any other code
        // goes to the base activity.
        switch (msgId) {
            case 0x1402:// 学生实名认证
                try {
                    authResultData = JSON.parseObject(param, SchoolAuthResultData.class);
                    if (authResultData != null) {
                        // On success, the wait dialog is not closed here. It stays open through
                        // the status and coach-list requests and is closed by the 0x1105 handler.
                        if (authResultData.Code == 1) { // 1成功
                            // 提交成功，修改认证状态
                            ConfigallStu.StatusRenZheng = 2;
                            ConfigallStu.IDCardNum = verify_edtIDCardnum.getText().toString();
                            ConfigallStu.Name = verify_edtName.getText().toString();
                            // Starts the chain 0x1401 then 0x1105, whose last step shows
                            // authResultData.Content to the user.
                            getVerifyStatus();
                            verify_edtIDCardnum.setEnabled(false);
                            verify_edtName.setEnabled(false);
                            verify_btnOK.setVisibility(View.GONE);
                            //退出登录
                            Member.logOut(fragmentMy.getActivity(), 2);
                            Login();
                            Toast.makeText(this, "驾校认证成功成功需要重新登录一次", Toast.LENGTH_LONG).show();
                        } else if (authResultData.Code == 0) {
                            closeWaitDialog();
                            if (!TextUtils.isEmpty(authResultData.Content)) {
                                showPrompt(authResultData.Content);
                            }
                        } else {
                            // Any other code skips the local updates but still refreshes the
                            // status. That chain closes the dialog later.
                            getVerifyStatus();
                        }
                    } else {
                        closeWaitDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x1401:// 获取认证状态
                try {
                    SchoolAuthInfoData authInfoData = JSON.parseObject(param, SchoolAuthInfoData.class);
                    if (authInfoData != null) {
                        // Copies every status field into ConfigallStu, so other screens read the
                        // same values without a request of their own.
                        ConfigallStu.StatusRenZheng = authInfoData.StatusRenZheng;
                        ConfigallStu.StatusEmail = authInfoData.StatusEmail;
                        ConfigallStu.StatusRenZhengName = authInfoData.StatusRenZhengName;
                        ConfigallStu.StatusEmailName = authInfoData.StatusEmailName;
                        ConfigallStu.Email = authInfoData.Email;
                        ConfigallStu.IDCardNum = authInfoData.IDCardNum;
                        ConfigallStu.Name = authInfoData.Name;
                        ConfigallStu.AppExperiment = authInfoData.AppExperiment;
                    } else {
                        closeWaitDialog();
                        showPrompt("获取认证状态失败！");
                    }
                    // Runs whether or not parsing gave an object. As long as no exception is
                    // thrown, a status reply is always followed by the coach-list request.
                    GetMyTeacherList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 0x1105: // 获取教练列表
                // Closes the wait dialog that Send_STU_SUBMITVERIFYINFO opened, whichever branch
                // led here.
                closeWaitDialog();
                try {
                    JSONArray jsonObjs = new JSONObject(param).getJSONArray("info");
                    // Each entry overwrites the same four fields, so the last entry in "info"
                    // wins. An empty array leaves the earlier values unchanged.
                    for (int i = 0; i < jsonObjs.length(); i++) {
                        JSONObject jsonObj = jsonObjs.getJSONObject(i);
                        ConfigallStu.MasterId = jsonObj.getString("MasterId");
                        ConfigallStu.MasterJiaxiao = jsonObj.getString("MasterJiaxiao");
                        ConfigallStu.MasterName = jsonObj.getString("MasterName");
                        ConfigallStu.MasterShowName = jsonObj.getString("MasterShowName");
                    }
                    if (authResultData != null) {
                        showPrompt("提示", authResultData.Content, null);
                    } else {
                        showPrompt("提交失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.messageBack(msgId, param);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_verify);
        // Kept for onTouchEvent, which hides the keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }

    /**
     * @Description: 初始化组件 void
     */
    public void initView() {
        verify_edtIDCardnum = (Widget_Input) findViewById(R.id.verify_edtIDCardnum);
        verify_edtName = (Widget_Input) findViewById(R.id.verify_edtName);
        verify_btnOK = (Widget_Button) findViewById(R.id.verify_btnOK);

        if (ConfigallStu.IDCardNum == null) {
            verify_edtIDCardnum.setText("");
        } else {
            verify_edtIDCardnum.setText(ConfigallStu.IDCardNum);
        }
        verify_edtName.setText(ConfigallStu.Name);

        verify_btnOK.setOnClickListener(this);

        // Status 1 shows the number masked and read-only, with the button hidden. For an
        // 18-character number, characters 7 to 14 become asterisks: "123456789012345678" becomes
        // "123456********5678". For any other length, the last four characters become "****".
        if (ConfigallStu.StatusRenZheng == 1) {
            String num;
            if (ConfigallStu.IDCardNum.length() == 18) {
                num = ConfigallStu.IDCardNum.replace(
                        ConfigallStu.IDCardNum.substring(6, 14),
                        "********");
                verify_edtIDCardnum.setText(num);
            } else {
                num = ConfigallStu.IDCardNum.replace(
                        ConfigallStu.IDCardNum.substring(ConfigallStu.IDCardNum.length() - 4,
                                ConfigallStu.IDCardNum.length()),
                        "****");
                verify_edtIDCardnum.setText(num);
            }
            verify_edtIDCardnum.setOnFocusChangeListener();
            verify_edtIDCardnum.setEnabled(false);
            verify_edtName.setEnabled(false);
            verify_btnOK.setEnabled(false);
            verify_btnOK.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_btnOK:
                // Checks run in this order: empty number, number over 30 characters, then the name
                // pattern. Only the first failing check is reported.
                if (verify_edtIDCardnum.getText().toString().equalsIgnoreCase("")) {
                    showPrompt("提示", getString(R.string.idhao));
                } else if (verify_edtIDCardnum.getText().toString().length() > 30) {
                    showPrompt("提示", "证件号码过长，请重新输入");
                } else if (!checkChinese(verify_edtName.getText().toString())) {
                    showPrompt("提示", getString(R.string.truthname));
                } else {
                    Send_STU_SUBMITVERIFYINFO();
                    // The button is disabled right after sending, and the handler turns it back on
                    // after 1000 ms. This blocks repeat taps for one second.
                    verify_btnOK.setEnabled(false);
                    handler.sendEmptyMessageDelayed(0,1000);
                }
                break;
        }
    }

    /**
     * Built when the activity is constructed, so it uses that thread's looper. Every message it
     * gets, whatever its what value, only re-enables the button.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                verify_btnOK.setEnabled(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private void Send_STU_SUBMITVERIFYINFO() {
        // ReVerify is 1 only when the stored status is 2 or 4; for every other status it is 0.
        int reVerify = 0;
        if (ConfigallStu.StatusRenZheng == 2 || ConfigallStu.StatusRenZheng == 4) {
            reVerify = 1;
        }
        JSONObject js = new JSONObject();
        try {
            js.put("ReVerify", reVerify);
            // The number is sent in upper case, so a lowercase "x" at the end goes out as "X".
            js.put("IDCardNum", verify_edtIDCardnum.getText().toString().toUpperCase());
            js.put("Name", verify_edtName.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        // The dialog opens before the request. It is closed by the Code 0 or null-result branch of
        // the 0x1402 handler, or by the 0x1105 handler.
        showWaitDialog();
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 0x1402), content, VerifyActivity.this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here. A press on empty space hides the
        // soft keyboard for whichever view has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean checkChinese(String name) {
        // String.matches needs the whole string to fit the pattern. That means 2 to 5 characters
        // from U+4E00 to U+9FA5, then optional groups made of "·" and another 2 to 5 such
        // characters. One character, Latin letters or spaces fail.
        String pattern = "[\u4e00-\u9fa5]{2,5}(?:·[\u4e00-\u9fa5]{2,5})*";
        return name.matches(pattern);
    }

    /**
     * 获取教练列表
     */
    private void GetMyTeacherList() {
        JSONObject js = new JSONObject();
        try {
            js.put("Type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 0x1105), content, VerifyActivity.this);
    }

    // 获取认证状态
    private void getVerifyStatus() {
        // The status request sends no body. Its reply is handled under 0x1401 in messageBack.
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 0x1401), null, this);
    }

    public void Login() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("changeBinding", true);
        intent.putExtra("toIndex", true);
        startActivity(intent);
    }

    @Override
    protected void setTitleFunc() {
        setTitle("提交实名认证");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int flag, View v, Event e) {
        switch (flag) {
            case 0:
                // Flag 0 reports a cancel to the caller and closes the screen. Every other flag is
                // ignored.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

}
