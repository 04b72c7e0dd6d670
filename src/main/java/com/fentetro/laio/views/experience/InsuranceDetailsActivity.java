/*
 * Shows one insurance policy. loadData sends the InsId extra as request 10370, and messageBack
 * parses the reply into data and lists its non-empty fields. It also shows the ID check message
 * with a re-upload button when there is one. That button opens InsuranceUploadingActivity with the
 * stored image URLs and message, and a RESULT_OK return reloads the details.
 */
package com.fentetro.laio.views.experience;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险详情：按"InsId"用 10370 取得投保信息并显示；身份证核验不通过时可重新上传
 */
public class InsuranceDetailsActivity extends BaseStuActivity {
    /**
     * Defaults to 0 when the extra is missing, and is sent as-is in every request.
     */
    int InsId;
    /**
     * Set by each 10370 reply. The re-upload click reads its image URLs and check message, so a
     * reply must have arrived first.
     */
    InsuranceApplicantData data;
    TextView tv_insurance_info;
    TextView tv_insurance_checkmsg;
    View btn_reupload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_insurance_details);
        InsId = getIntent().getIntExtra("InsId", 0);
        tv_insurance_info = (TextView) findViewById(R.id.tv_insurance_info);
        tv_insurance_checkmsg = (TextView) findViewById(R.id.tv_insurance_checkmsg);
        btn_reupload = findViewById(R.id.btn_reupload);
        btn_reupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InsuranceDetailsActivity.this, InsuranceUploadingActivity.class);
                i.putExtra("InsId", InsId);
                i.putExtra("front", data.IDFrontImgURL);
                i.putExtra("back", data.IDBackImgURL);
                i.putExtra("InsIDCheckMsg", data.InsIDCheckMsg);
                // Request code 1 is the one onActivityResult matches to reload after a successful
                // upload.
                startActivityForResult(i, 1);
            }
        });
        loadData();
    }

    /** 获取保险详情 */
    private void loadData() {
        JSONObject js = new JSONObject();
        try {
            // put only throws for a null key, so the catch is here only because JSONException is
            // checked.
            js.put("InsId", InsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitDialog();
        // This activity is the listener, so the reply comes back in its own messageBack.
        DataLoadTask.getInstance().loadData((short) 10370, js.toString(), this);
    }

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        if (code == 10370) {
            data = JSON.parseObject(result, InsuranceApplicantData.class);
            // Label and value pairs in display order. Rows whose value is null or empty are
            // skipped, so a reply without InsNum drops the policy-number line.
            String[][] rows = {{"保单状态", data.InsStatusName}, {"投保人", data.IDName},
                    {"身份证号", data.IDCardNum}, {"订单编号", data.OrderNum}, {"保单号", data.InsNum},
                    {"投保金额(元)", data.InsAmount}, {"保单日期", data.InsBEDate}, {"投保公司", data.InsCompany}};
            StringBuilder sb = new StringBuilder();
            for (String[] row : rows) {
                if (!TextUtils.isEmpty(row[1])) {
                    sb.append(row[0]).append("：").append(row[1]).append("\n");
                }
            }
            // trim removes the line break left after the last row.
            tv_insurance_info.setText(sb.toString().trim());
            // 身份证核验不通过时显示原因，可重新上传
            int show = TextUtils.isEmpty(data.InsIDCheckMsg) ? View.GONE : View.VISIBLE;
            tv_insurance_checkmsg.setText("身份证核验不通过：" + data.InsIDCheckMsg);
            tv_insurance_checkmsg.setVisibility(show);
            btn_reupload.setVisibility(show);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 重新上传成功后刷新
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("保险详情");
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
