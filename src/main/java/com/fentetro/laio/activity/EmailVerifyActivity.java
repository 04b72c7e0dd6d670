/*
 * Screen for binding an email address: the user enters an address and login password, and request
 * 5153 is sent with both. onCreate prefills the address from ConfigallStu.Email and shows a status
 * line chosen by ConfigallStu.StatusEmail. The click handler checks the inputs and the network
 * before sending, and shows the wait dialog. messageBack closes that dialog, reads Code and
 * Content from the reply, and on success saves the address back to ConfigallStu.Email.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.NetworkUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.laio.widget.Widget_Input;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailVerifyActivity extends BaseStuActivity {

    Widget_Input emailverify_edtEmail;
    Widget_Input emailverify_edtPassword;
    Widget_Button emailverify_btnOK;
    TextView emialverify_txtStatusEmailName;

    private InputMethodManager imm;

    @Override
    public void messageBack(int what, String Msg) {
        // The base class sees every reply first; this switch only adds handling for 5153.
        super.messageBack(what, Msg);
        switch (what) {
            case 5153:// 提交邮箱验证

                // Closed before parsing so the dialog goes away even when the reply is malformed.
                closeWaitDialog();
                try {
                    JSONObject js = new JSONObject(Msg);
                    // A missing Code or Content key throws a JSONException, caught below, so no
                    // prompt is shown for that reply.
                    int Code = js.getInt("Code");
                    String Content = js.getString("Content");

                    if (Code == 1) {
                        // Takes the address from the input field as it is when the reply arrives.
                        ConfigallStu.Email = emailverify_edtEmail.getText().toString();
                        showPrompt("温馨提示", "一封验证邮件已发送至 <font color=#00377A>" + ConfigallStu.Email + "</font><br>请登录您的邮箱查收并通过邮件验证");
                    }else{
                        showPrompt("温馨提示", Content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);

        setContentView(R.layout.activity_emailverify);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        emailverify_edtEmail = (Widget_Input) findViewById(R.id.emailverify_edtEmail);
        emailverify_edtPassword = (Widget_Input) findViewById(R.id.emailverify_edtPassword);
        emialverify_txtStatusEmailName = (TextView) findViewById(R.id.emialverify_txtStatusEmailName);

        emailverify_btnOK = (Widget_Button) findViewById(R.id.emailverify_btnOK);
        emailverify_btnOK.setOnClickListener(onClickListener);

        emailverify_edtEmail.setText(ConfigallStu.Email);

        // Status 1 and status 2 both relabel the button as a resend, with different guidance text.
        // Any other value hides the status line completely.
        if (ConfigallStu.StatusEmail == 1) {
            emialverify_txtStatusEmailName.setText("该邮箱" + ConfigallStu.StatusEmailName + ",您可以重新输入其它邮箱进行绑定");
            emailverify_btnOK.setText("重新发送验证邮件");
        }
        else if (ConfigallStu.StatusEmail == 2) {
            emialverify_txtStatusEmailName.setText("该邮箱" + ConfigallStu.StatusEmailName + ",请登录您的邮箱查收邮件并进行验证");
            emailverify_btnOK.setText("重新发送验证邮件");
        }
        else {
            emialverify_txtStatusEmailName.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the current input values as {Email, Password}. The wait dialog shown here is closed in
     * the 5153 branch of messageBack.
     */
    private void Send_STU_SUBMITEMIALVERIFY() {
        JSONObject js = new JSONObject();
        try {
            js.put("Email", emailverify_edtEmail.getText().toString());
            js.put("Password", emailverify_edtPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = js.toString();
        showWaitDialog();
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 5153), content, this);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.emailverify_btnOK:

                    // Checks run in order: email, then password, then network. Only when all three
                    // pass is the request sent. A field holding only spaces is not empty and
                    // passes.
                    if (emailverify_edtEmail.getText().toString().equalsIgnoreCase("")) {
                        showPrompt("错误提示", "请填写您的邮件地址！");
                    }
                    else if (emailverify_edtPassword.getText().toString().equalsIgnoreCase("")) {
                        showPrompt("错误提示", "请填写您的登录密码！");
                    }
                    else if (!NetworkUtil.isNetworkAvailable(EmailVerifyActivity.this)) {
                        showPrompt("错误提示", "网络异常，请稍后重试");
                    }
                    else {
                        Send_STU_SUBMITEMIALVERIFY();
                    }

                    break;
                case R.id.prompt_btnOK:
                    finish();
                    break;

            }
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN touches that reach the activity, and are not consumed by a child view,
        // hide the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏软键盘
            if ((getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null)) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void setTitleFunc() {
        setTitle("绑定邮箱");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                // Result code 0 equals Activity.RESULT_CANCELED.
                setResult(0);
                finish();
                break;
        }
    }

}
