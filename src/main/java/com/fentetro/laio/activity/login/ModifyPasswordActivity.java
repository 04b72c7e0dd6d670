/*
 * Collects an old and a new password and submits them. onClick validates the inputs and sends a
 * JSON body with SubmitCode through DataLoadTask. messageBack sends a reply with that same code to
 * parseSubmitResult, whose dialog click calls onSubmitSuccess, and passes every other code to the
 * base class. Subclasses reuse the form by changing SubmitCode, payPassword, the hints and
 * onSubmitSuccess, and both fields are read only when a click or reply arrives.
 */
package com.fentetro.laio.activity.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Input;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码：原密码、新密码、确认，提交8481，成功后重新登录。
 * 修改、设置支付密码是同一表单，子类改提交命令、标题和成功后的处理。
 */
public class ModifyPasswordActivity extends BaseStuActivity implements View.OnClickListener {
    /**
     * Used both to send the request and to recognise its reply in messageBack, so the two always
     * match.
     */
    protected short SubmitCode = 8481; // CMD_STU_SUBMITMODIFYPASSWORD
    /**
     * Passed as the third argument to RegisterActivity.checkPassword, which chooses the rules the
     * new password is checked against.
     */
    protected boolean payPassword = false;
    protected Widget_Input mEdtOld, mEdtNew, mEdtNewAgain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_modify_password);
        mEdtOld = (Widget_Input) findViewById(R.id.edtOldPassword);
        mEdtNew = (Widget_Input) findViewById(R.id.edtNewPassword);
        mEdtNewAgain = (Widget_Input) findViewById(R.id.edtNewPasswordAgain);
        findViewById(R.id.btnModifySubmit).setOnClickListener(this);
    }

    @Override
    public void messageBack(int type, String content) {
        if (type == SubmitCode) {
            parseSubmitResult(content);
        } else {
            super.messageBack(type, content);
        }
    }

    @Override
    public void onClick(View v) {
        if (!checkNetwork()) {
            return;
        }
        String old = mEdtOld.getText().trim();
        String pwd = mEdtNew.getText().trim();
        // The result is computed before the emptiness checks but shown only after them, so an
        // empty new password gets the plainer prompt first. A non-null result is the error text to
        // show.
        String err = RegisterActivity.checkPassword(pwd, mEdtNewAgain.getText().trim(), payPassword);
        // The old password is required only while its field is visible. A subclass that hides the
        // field passes this check, and OldPassword is then sent as an empty string.
        if (mEdtOld.getVisibility() == View.VISIBLE && old.equals("")) {
            showPrompt("请输入原密码");
        } else if (pwd.equals("")) {
            showPrompt("请输入新密码");
        } else if (err != null) {
            showPrompt(err);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("OldPassword", old);
                jsonObject.put("Password", pwd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showWaitDialog();
            DataLoadTask.getInstance().loadData(SubmitCode, jsonObject.toString(), this);
        }
    }

    /**
     * Called only for replies whose code equals SubmitCode. The dialog click then hands control to
     * onSubmitSuccess, which subclasses override.
     */
    public void parseSubmitResult(String result) {
        showSubmitResult(result, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onSubmitSuccess();
            }
        });
    }

    /** 登录密码改了，退出后重新登录 */
    protected void onSubmitSuccess() {
        showToastLongTime("修改登录密码成功需要重新登录一次");
        // A changed login password ends the session, so the user is logged out instead of just
        // closing the screen.
        LogOut();
    }

    @Override
    protected void setTitleFunc() {
        setTitle("修改登录密码");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        if (id == 0) {
            finish();
        }
    }
}
