/*
 * Shows the refundable amount and the reason list from the OrdMoneyBackInfoData passed in
 * "param_key_two". It then submits the chosen reason, the order id and a remark as 0x2935. Reasons
 * become radio buttons added in list order, and onClick maps the checked button's child index back
 * to ReasonList. The reply's Code and Content drive the result dialog, whose click returns
 * RESULT_OK, and the back button returns RESULT_CANCELED.
 */
package com.fentetro.laio.activity.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.OrdMoneyBackApplyData;
import com.fentetro.laio.data.me.OrdMoneyBackInfoData;
import com.fentetro.laio.data.me.OrdMoneyBackReasonData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款：显示可退金额，选择退款原因并填写说明，提交0x2935；提交成功返回RESULT_OK。
 */
public class OrderMoneyBackApplyActivity extends BaseStuActivity implements View.OnClickListener {
    private int OrderId;
    private OrdMoneyBackInfoData mInfo;
    private RadioGroup mRgReason;
    private EditText mEdtRemark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_order_money_back_apply);
        OrderId = getIntent().getIntExtra("param_key", 0);
        // Null when the extra is absent, in which case no amount and no reasons are shown.
        mInfo = (OrdMoneyBackInfoData) getIntent().getSerializableExtra("param_key_two");
        mRgReason = (RadioGroup) findViewById(R.id.rgMoneyBackReason);
        mEdtRemark = (EditText) findViewById(R.id.edtMoneyBackRemark);
        findViewById(R.id.btnMoneyBackSubmit).setOnClickListener(this);
        if (mInfo != null) {
            ((TextView) findViewById(R.id.txtMoneyBackAmount)).setText("可退金额：" + getString(R.string.account, String.valueOf(mInfo.Amount)));
            if (mInfo.ReasonList != null) {
                for (OrdMoneyBackReasonData reason : mInfo.ReasonList) {
                    // RadioGroup gives each RadioButton an id when it is added, which lets
                    // getCheckedRadioButtonId report these buttons even though they have no id of
                    // their own.
                    RadioButton rb = new RadioButton(this);
                    rb.setText(reason.Reason);
                    mRgReason.addView(rb);
                }
            }
        }
    }

    @Override
    public void messageBack(int code, String result) {
        if (code == 0x2935) {
            // Closes the wait dialog opened in onClick before the result dialog appears.
            closeWaitDialog();
            OrdMoneyBackApplyData data = JSON.parseObject(result, OrdMoneyBackApplyData.class);
            showSubmitResult(data.Code, data.Content, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            super.messageBack(code, result);
        }
    }

    @Override
    public void onClick(View v) {
        // 选中项在列表中的位置，未选时为-1
        int index = mRgReason.indexOfChild(mRgReason.findViewById(mRgReason.getCheckedRadioButtonId()));
        if (!checkNetwork()) {
            return;
        }
        if (index < 0) {
            showPrompt("请选择退款原因");
        } else {
            // The index maps to ReasonList because the buttons were added in list order. For
            // example, checking the second reason gives index 1 and ReasonList.get(1).
            OrdMoneyBackReasonData reason = mInfo.ReasonList.get(index);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("OrderId", OrderId);
                jsonObject.put("ReasonId", reason.Id);
                jsonObject.put("Reason", reason.Reason);
                // The remark is optional and is sent trimmed, so it may be an empty string.
                jsonObject.put("Remark", mEdtRemark.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showWaitDialog();
            DataLoadTask.getInstance().loadData((short) 0x2935, jsonObject.toString(), this);
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("申请退款");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        if (id == 0) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
