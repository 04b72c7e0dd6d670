/*
 * Lets a student submit their real name and then refreshes cached profile data. onCreate reads the
 * student UUID from the "param_key" extra, and initView queries code 10023; that reply fills
 * ConfigallStu.stuAuthInfoData and the name field. Submitting sends the name under code 5233. On a
 * success reply, confirming the dialog sets FragmentMyNew.InfohasChange and calls Member.detail.
 * messageBack parses the 10275 reply into Member.detail and queries 10023 again through a one-off
 * listener, which closes MemberDetailActivity and this screen.
 */
package com.fentetro.laio.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.FragmentMyNew;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.BaseRespStatusListener;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.data.me.StuAuthInfoData;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.ResponseListener;
import com.fentetro.laio.views.member.MemberDetailActivity;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class StuInfoSubmitActivity extends BaseStuActivity implements View.OnClickListener {
    private EditText mEdtName;
    private LinearLayout mLlay_phone;
    /**
     * Stays empty when the Intent has no "param_key" extra, and is sent as is in both 10023
     * queries.
     */
    private String StuUUID = "";

    @Override
    public void messageBack(int key, String content) {
        switch (key) {
            // The query from getStudentInfo passes this activity as listener and is handled here;
            // reGetStudentInfo passes its own listener instead.
            case 10023:
                // 查询信息是否审核的消息返回
                parseStudentInfo(content);
                break;
            case 5233:
                parseSubmitStuInfo(content);
                break;
            // Closes the Loading spinner opened in reObtain, stores the parsed member detail, then
            // re-reads the auth info before leaving.
            case 10275:
                Loading.close();
                Member.detail = Member.prase(content);
                reGetStudentInfo();
                break;

            default:
                super.messageBack(key, content);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_stu_info_submit);
        Intent intent = getIntent();
        if (intent.hasExtra("param_key")) {
            StuUUID = intent.getStringExtra("param_key");
        }
        initView();
    }

    public void initView() {
        mEdtName = (EditText) findViewById(R.id.edtName);
        findViewById(R.id.witbtn_submit).setOnClickListener(this);
        getStudentInfo();
    }

    public void loadView(StuAuthInfoData data) {
        // A null parse result leaves the name field as laid out.
        if (data != null) {
            mEdtName.setText(data.StuName);

            if (!TextUtils.isEmpty(data.Mobile)) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.witbtn_submit:
                // Trimmed, so whitespace-only input counts as empty and no request is sent.
                String name = mEdtName.getText().toString().trim();
                if (name.equals("")) {
                    showPrompt("请填写姓名");
                    return;
                }
                submitStuInfo(name);
                break;
        }
    }

    /** 查询信息是否审核 */
    public void getStudentInfo() {
        /**
         * 发送的数据： String Msg { StuUUID:"" //学生的 UUID }
         */
        JSONObject js = new JSONObject();
        try {
            js.put("StuUUID", StuUUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Closed in parseStudentInfo when the 10023 reply arrives.
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 10023, js.toString(), this);
    }

    public void parseStudentInfo(String result) {
        closeWaitDialog();
        StuAuthInfoData data = JSON.parseObject(result, StuAuthInfoData.class);
        // A null result keeps the previously cached stuAuthInfoData; loadView is still called and
        // ignores the null.
        if (data != null) {
            ConfigallStu.stuAuthInfoData = data;
        }
        loadView(data);
    }

    public void reObtain() {
        // The spinner shown right after Member.detail is called is closed by the 10275 branch of
        // messageBack.
        Member.detail(this, 0);
        Loading.show(this);
    }

    public void reGetStudentInfo() {
        /**
         * 发送的数据： String Msg { StuUUID:"" //学生的 UUID }
         */
        JSONObject js = new JSONObject();
        try {
            js.put("StuUUID", StuUUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 10023, js.toString(), new ResponseListener() {

            @Override
            public void messageBack(int key, String content) {
                closeWaitDialog();
                StuAuthInfoData data = JSON.parseObject(content, StuAuthInfoData.class);
                if (data != null) {
                    ConfigallStu.stuAuthInfoData = data;
                }
                // Closes the member detail screen by its TAG as well as this one, whether or not
                // the reply parsed; the back button closes the same pair.
                finishActivity(MemberDetailActivity.TAG);
                finish();
            }
        });
    }

    /**
     * 发送 学员提交身份信息
     */
    public void submitStuInfo(String name) {
        JSONObject jsonObject = new JSONObject();
        /**
         * 发送的数据： String Msg { Name:"" 姓名 }
         */
        try {
            jsonObject.put("Name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Closed in parseSubmitStuInfo.
        showWaitDialog(R.string.data_submiting);
        DataLoadTask.getInstance().loadData((short) 5233, jsonObject.toString(), this);
    }

    public void parseSubmitStuInfo(String result) {
        closeWaitDialog();
        BaseResponseStatusData data = JSON.parseObject(result, BaseResponseStatusData.class);
        // The wait dialog is already closed here. If parsing gives null, parseBaseResponseStatus
        // calls neither branch, so nothing is shown.
        parseBaseResponseStatus(data, new BaseRespStatusListener() {

            @Override
            public void onFailure(int code, String content) {
                showPrompt(content);
            }

            @Override
            public void onSuccess(int code, String content) {
                showPrompt(content, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Raised only after the user confirms the success prompt, just before the
                        // refresh chain starts.
                        FragmentMyNew.InfohasChange = true;
                        reObtain();
                    }
                });
            }
        });
    }

    public void parseBaseResponseStatus(BaseResponseStatusData statusData, BaseRespStatusListener listener) {
        if (statusData != null && listener != null) {
            // Code 1 means success; any other value goes to onFailure with the server's Content
            // text.
            if (statusData.Code.intValue() == 1) {
                listener.onSuccess(statusData.Code, statusData.Content);
            } else {
                listener.onFailure(statusData.Code, statusData.Content);
            }
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("完善信息");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
        case 0:
            finishActivity(MemberDetailActivity.TAG);
            finish();
            break;
        default:
            break;
        }
    }
}
