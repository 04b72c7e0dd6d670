/*
 * Collects free-text software feedback and submits it together with device details. The submit
 * button checks connectivity, then emptiness, then a length of 10 to 500 characters. Only when all
 * pass does CMD_RJGSJH_SEND fill a FanKuiSubmitData and send request 0x1550. The reply returns
 * through messageBack: Code 1 shows the message and closes the screen on acknowledgement, and
 * anything else shows the message and keeps the text for another try. Touches no view consumes
 * hide the soft keyboard.
 */
package com.fentetro.laio.activity.me;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.NetworkUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.FanKuiSubmitData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class FanKuiSubmitActivity extends BaseStuActivity {

    EditText suggestsubmit_edtMsg;
    Widget_Button suggestsubmit_btnOK;
    int MsgType;
    String Action;
    private InputMethodManager imm;// 隐藏键盘
    /**
     * Handles only the submit button; the checks run in order, and the first failing one shows its
     * prompt and stops.
     */
    private android.view.View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.suggestsubmit_btnOK:
                    if (!NetworkUtil.isNetworkAvailable(FanKuiSubmitActivity.this)) {
                        showPrompt("温馨提示", "请检查你的网络，稍后再试");
                    } else {
                        // Length is measured on the untrimmed text while the sent content is
                        // trimmed, so surrounding spaces count toward the minimum; e.g. 8 letters
                        // plus 2 spaces passes here, yet only 8 characters are sent.
                        if (suggestsubmit_edtMsg.getText().toString() == null
                                || suggestsubmit_edtMsg.getText().toString().equalsIgnoreCase("")) {
                            showPrompt("温馨提示", "不能为空！");
                        } else if (suggestsubmit_edtMsg.getText().toString().length() < 10
                                || suggestsubmit_edtMsg.getText().toString().length() > 500) {

                            showPrompt("温馨提示", "意见和建议不能少于10字，不能超过500字");

                        } else {
                            CMD_RJGSJH_SEND();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void messageBack(int mRequestCode, String mMessage) {
        switch (mRequestCode) {
            case 0x1550: {
                closeWaitDialog();
                try {
                    // Code and Content are both required; if either is missing, getInt or
                    // getString throws, the exception is only logged and no prompt appears, though
                    // the wait dialog is already closed.
                    JSONObject js = new JSONObject(mMessage);
                    Integer Code = js.getInt("Code");
                    String Content = js.getString("Content");
                    // Only Code 1 finishes the activity, and only after the prompt is
                    // acknowledged.
                    if (Code == 1) {
                        showPrompt("温馨提示", Content, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        });
                    } else {
                        showPrompt("温馨提示", Content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;

            default:
                super.messageBack(mRequestCode, mMessage);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_suggestsubmit);
        // Kept so onTouchEvent can hide the keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        suggestsubmit_edtMsg = (EditText) findViewById(R.id.suggestsubmit_edtMsg);
        String layoutMyVerifyText = "意见和建议不能少于10字，不能超过500字";
        // The hint states the same 10 to 500 character rule that the click handler enforces.
        suggestsubmit_edtMsg.setHint(layoutMyVerifyText);
        suggestsubmit_btnOK = (Widget_Button) findViewById(R.id.suggestsubmit_btnOK);
        suggestsubmit_btnOK.setOnClickListener(onClickListener);
    }

    /**
     * Activity.onTouchEvent runs only for touches that no view consumed, so touches handled by a
     * view do not reach this code.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 屏幕摸下的不是EditText的其它任何视图，EditText就会失去焦点，并且隐藏软键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {// 关闭软键盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        return super.onTouchEvent(event);
    }

    private void CMD_RJGSJH_SEND() {
        // Opened before the payload is built and closed in the 0x1550 branch of messageBack.
        showWaitDialog();
        try {
            FanKuiSubmitData data = new FanKuiSubmitData();
            // Overwrites the shared static ConfigallStu.SystemVersion with the OS release before
            // copying it into the payload.
            ConfigallStu.SystemVersion = android.os.Build.VERSION.RELEASE;
            data.setSoftVersion(Func.getVersionCode(this));
            data.setSystemType("1");
            data.setSystemVersion(ConfigallStu.SystemVersion);
            data.setPhoneManufacturers(Build.MANUFACTURER);
            data.setPhoneModel(Build.MODEL);
            data.setObjectType(0);
            // The trimmed text is what is sent, not the exact text that passed validation.
            data.setContent(suggestsubmit_edtMsg.getText().toString().trim());
            // A JSONException while building the payload skips the send and is only logged.
            String content = data.getFanKuiSubmitData();
            DataLoadTask.getInstance().loadData((short) 0x1550, content, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("软件意见反馈");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Only id 0 is handled; it closes the screen without setting a result.
        switch (id) {
            case 0: {
                finish();
            }
            break;
        }
    }

}
