/*
 * Collects a driving-school enrollment form. onCreate takes the package description, package id
 * and school id from the launching Intent and shows the description as HTML. The submit listener
 * checks the network, the required fields and the name and phone formats, and only then calls
 * Send_STU_SUBMITENROLLINFO, which posts every field as JSON under request code 4867. messageBack
 * handles the reply under the same code: it closes the wait dialog opened by the send and shows
 * the server message, or a fixed success text when Code is 1. The activity finishes once that
 * dialog is confirmed.
 */
package com.fentetro.laio.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.common.NetworkUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.laio.widget.Widget_Input;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 填写报名人信息
 * 
 */
public class SignUpActivity extends BaseStuActivity {
    MyLog mylog = new MyLog(getClass());
    // 接收上一级activity数据
    Integer TaochanId = 0;  // 套餐的Id
    String MasterId = null; // 驾校ID的UUID(驾校ID)
    String TaochanInfo = null;

    TextView signup_txtInfo = null;
    Widget_Button signup_btnSignup = null;
    Widget_Input signup_edtStuName = null;
    Widget_Input signup_edtStuPhone = null;
    Widget_Input signup_edtStuAddress = null;
    Widget_Input signup_edtStuOther = null;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.signup_btnSingup:// 提交报名点击事件
                    if (!NetworkUtil.isNetworkAvailable(SignUpActivity.this)) {
                        showPrompt("温馨提示", "网络异常，请检查网络后再提交！");
                        break;
                    }
                    // Only name, phone and address are required; the other-info field may be
                    // empty. Fields are not trimmed, so whitespace alone counts as filled here.
                    if (signup_edtStuName.getText().toString().equalsIgnoreCase("") ||
                            signup_edtStuPhone.getText().toString().equalsIgnoreCase("") ||
                            signup_edtStuAddress.getText().toString().equalsIgnoreCase("")) {
                        showPrompt("温馨提示", "请填写您完整的信息后再提交，谢谢！");
                    } else {
                        // Name is checked before phone, so a form with both wrong reports only the
                        // name.
                        if (!checkChinese(signup_edtStuName.getText().toString())) {
                            showPrompt("温馨提示", "请填写正确的姓名！");
                            break;
                        }
                        if (!checkString(signup_edtStuPhone.getText().toString())) {
                            showPrompt("温馨提示", "请填写正确的电话号码！");
                            break;
                        }
                        Send_STU_SUBMITENROLLINFO(); // 发送提交报名点击事件请求
                    }
                    break;
            }
        }
    };

    @Override
    public void messageBack(int key, String content) {
        switch (key) {
            // Matches the code passed to loadData in Send_STU_SUBMITENROLLINFO; other codes go to
            // the base class.
            case 4867: // 发送提交报名点击事件回调
                closeWaitDialog();
                try {
                    JSONObject js = new JSONObject(content);
                    Integer Code = js.getInt("Code");
                    String Content = js.getString("Content");
                    // Any other Code shows the server's own Content text. Either way, confirming
                    // the dialog finishes the activity.
                    if (Code == 1) {
                        Content = "您的报名订单已提交成功！";
                    }
                    showPrompt("温馨提示", Content, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                } catch (JSONException e) {
                    // If the reply is not valid JSON or lacks Code or Content, the wait dialog is
                    // already closed, no prompt appears and the activity stays open.
                    e.printStackTrace();
                }
                break;
            default:
                super.messageBack(key, content);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_signup);

        // 接收上一级activity数据
        Intent intent = getIntent();
        TaochanInfo = intent.getStringExtra("FYInfo"); // 套餐的详细介绍信息字符串
        TaochanId = intent.getIntExtra("FYId", 0); // 套餐的Id
        MasterId = intent.getStringExtra("MasterId"); // 驾校ID的UUID(驾校ID)

        signup_txtInfo = (TextView) findViewById(R.id.signup_txtInfo);
        signup_btnSignup = (Widget_Button) findViewById(R.id.signup_btnSingup);
        signup_edtStuName = (Widget_Input) findViewById(R.id.signup_edtName);
        signup_edtStuPhone = (Widget_Input) findViewById(R.id.signup_edtPhone);
        signup_edtStuAddress = (Widget_Input) findViewById(R.id.signup_edtAddress);
        signup_edtStuOther = (Widget_Input) findViewById(R.id.signup_edtAsk);

        // Html.fromHtml renders the description passed in by the previous screen, so its tags
        // become formatting instead of literal text.
        signup_txtInfo.setText(Html.fromHtml(TaochanInfo));

        // 点击事件监听
        signup_btnSignup.setOnClickListener(onClickListener);
    }

    /**
     * 发送“提交报名点击事件”请求
     */
    public void Send_STU_SUBMITENROLLINFO() {
        // The dialog stays up until messageBack handles the 4867 reply.
        showWaitDialog();
        JSONObject js = new JSONObject();
        try {
            /**
             * 发送的数据： Msg { StuName:"", // 报名人姓名 StuPhone:"", // 报名人电话号码
             * StuAddress:"", // 报名人地址 StuOther:"", // 报名人其他信息 TaochanId:0, // 套餐的Id
             * MasterId:"" // 驾校ID的UUID(驾校ID) }
             */
            js.put("StuName", signup_edtStuName.getText().toString());
            js.put("StuPhone", signup_edtStuPhone.getText().toString());
            js.put("StuAddress", signup_edtStuAddress.getText().toString());
            js.put("StuOther", signup_edtStuOther.getText().toString());
            js.put("TaochanId", TaochanId);
            js.put("MasterId", MasterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        mylog.e("send JSON：" + content);
        // The code is cast to short, and this activity is passed as the listener, so the reply
        // comes back through its messageBack.
        DataLoadTask.getInstance().loadData((short) 4867, content, this);
    }

    /**
     * 约束电话号码格式
     * 
     * @param num
     *            电话号码
     * @return true符合
     */
    private boolean checkString(String num) {
        // 匹配的字符串
        String eL = "^[1][3-8]+\\d{9}";
        // matches() requires the whole string to fit. The pattern accepts "1", then one or more
        // digits from 3 to 8, then exactly nine digits; e.g. "13812345678" matches as 1, then 3,
        // then 812345678.
        Pattern p = Pattern.compile(eL);
        Matcher m = p.matcher(num);
        return m.matches();
    }

    /**
     * 约束姓名格式
     * 
     * @param num
     *            姓名
     * @return true符合
     */
    private boolean checkChinese(String num) {
        // 匹配的字符串
        String eL = "[\u4e00-\u9fa5]{1,5}([\u00B7.*]?[\u4e00-\u9fa5]{1,5})*";
        // The whole name must be one to five CJK ideographs from U+4E00 to U+9FA5. Further groups
        // of up to five ideographs may follow, each led by at most one middle dot, period or
        // asterisk. A two-ideograph name passes, while Latin letters or an empty string fail.
        Pattern p = Pattern.compile(eL);
        Matcher m = p.matcher(num);
        return m.matches();
    }

    @Override
    protected void setTitleFunc() {
        setTitle("填写报名表");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
        // Id 0 closes the screen; other ids are ignored.
        case 0:
            finish();
            break;
        default:
            break;
        }
    }
}
