/*
 * Lets the student buy a product registration. The product's deposit and price range are shown,
 * the name and phone fields are pre-filled, and the input is checked and sent as a preview request
 * with signal 10532. The server reply comes back through messageBack and is handled by
 * parseSubmitProductPreview. Code 0 with an order id offers a jump to OrderDetailsActivity. Code 1
 * hands the reply, the request JSON and ProType to ProSubmitActivity. The fields data and mSubJson
 * carry state between the request and its reply.
 */
package com.fentetro.laio.activity.find;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.find.ProOrderSubResultData;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.model.product.ProductProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnrollProFillInfoActivity extends BaseStuActivity implements
        View.OnClickListener {
    private ImageView img_enroll_coach_head;
    private TextView tv_enroll_price, tv_choiced_content;
    private EditText edtName, edtPhone, edtShare;
    private LinearLayout ll_bottom;
    /**
     * Coach UUID taken from the launching intent and sent as CoachUserUUID; null if the extra is
     * absent.
     */
    private String teacherUUID = "";
    /**
     * Product parsed from the "detail" JSON extra; null blocks rendering and submission.
     */
    private ProductProtos.ProductDetailRes detail;
    /**
     * Last preview request body, kept so the code 1 branch can forward the exact payload that
     * produced the reply.
     */
    private JSONObject mSubJson;
    private int ProType = 0;
    /**
     * Last parsed preview reply; gotoOrder and JumptoOrder read Content and OrderId from it after
     * parsing.
     */
    private ProOrderSubResultData data;

    /**
     * Only signal 10532, the reply to submitProductPreview, is handled here; all other signals go
     * to the base class alone.
     */
    @Override
    public void messageBack(int signal, String message) {
        super.messageBack(signal, message);
        switch (signal) {
            case 10532://报名提交预览结果
                parseSubmitProductPreview(message);
                break;

            default:
                break;
        }

    }

    /**
     * Closes the wait dialog first, so it is dismissed even when the reply parses to null.
     */
    public void parseSubmitProductPreview(String response) {
        closeWaitDialog();
        data = JSON.parseObject(response, ProOrderSubResultData.class);
        if (data != null) {
            // Code 0 means an order already exists or the request was refused with a message. Code
            // 1 means the preview passed and the purchase can continue; any other code is ignored.
            switch (data.Code) {
                case 0:
                    // A positive OrderId shows the view-order dialog; otherwise the server's
                    // Content text is shown as a plain prompt.
                    if (data.OrderId > 0) {
                        gotoOrder();
                    } else {
                        showPrompt("提示", data.Content);
                    }
                    break;
                case 1:
                    if (detail != null) {
                        Intent intent = new Intent(EnrollProFillInfoActivity.this, ProSubmitActivity.class);
                        intent.putExtra("param_key", data);
                        // mSubJson was built in submitProductPreview before the 10532 request was
                        // sent, so it is the payload this reply answers.
                        intent.putExtra("param_key_two", mSubJson.toString());
                        intent.putExtra("param_key_three", ProType);
                        intent.putExtra("ClassType", detail.getRegType());
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Uses data.Content as the message; the positive button opens the order, the negative button
     * only dismisses.
     */
    public void gotoOrder() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tip));
        builder.setMessage(data.Content)
                .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        JumptoOrder();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Passes the order id from the last reply and ProType; logOrder is set to false for the order
     * screen.
     */
    public void JumptoOrder() {
        Intent i = new Intent(EnrollProFillInfoActivity.this, OrderDetailsActivity.class);
        i.putExtra("param_key", data.OrderId);
        i.putExtra("param_key_two", ProType);
        i.putExtra("logOrder", false);
        startActivity(i);
    }

    @Override
    protected void setTitleFunc() {
        setTitle("报名产品购买");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int resId, View view, Event event) {
        // Resource id 0 is the back button added in setActionBarButtonFunc, so it closes the
        // screen.
        switch (resId) {
            case 0:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean haveActiobar) {
        // Passes true regardless of haveActiobar, so the action bar is always requested.
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.enrollprofillinfo);
        Intent intent = getIntent();
        teacherUUID = intent.getStringExtra("teacherUUID");
        detail = JSON.parseObject(intent.getStringExtra("detail"), ProductProtos.ProductDetailRes.class);
        init();
    }

    private void init() {
        img_enroll_coach_head = (ImageView) findViewById(R.id.img_enroll_coach_head);
        tv_enroll_price = (TextView) findViewById(R.id.tv_enroll_price);
        tv_choiced_content = (TextView) findViewById(R.id.tv_choiced_content);
        edtName = (EditText) findViewById(R.id.edtName);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        edtShare = (EditText) findViewById(R.id.edtShare);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        ll_bottom.setOnClickListener(this);
        loadView();
    }

    private void loadView() {
        if (detail != null) {
            ImageLoaderUtil.displaySmallSizeImage(detail.getCarPicUrl(), img_enroll_coach_head);
            // With deposit 500, sale price 3000 and max 3500 the text is "￥500订金(总价：￥3000 -
            // ￥3500)". When both prices are equal only "￥3000" appears inside the brackets.
            String priceStr = "￥" + detail.getDeposit() + "订金(总价：" +
                    (detail.getSalePrice() != detail.getSalePriceMax() ? "￥" + detail.getSalePrice()
                            + " - ￥" + detail.getSalePriceMax() : "￥" + detail.getSalePrice())
                    + ")";
            SpannableStringBuilder style = new SpannableStringBuilder(priceStr);
            // The span length is that of "￥" plus the deposit, so only the leading deposit amount
            // is coloured, e.g. the 4 characters of "￥500".
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tc_style1)), 0, ("￥" + detail.getDeposit()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.ts_main)), 0, ("￥" + detail.getDeposit()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_enroll_price.setText(style);
            tv_choiced_content.setText("已选：" + detail.getName());
            edtName.setText(ConfigallStu.stuAuthInfoData.getStuName());
            edtPhone.setText(ConfigallStu.accountStatus.Mobile);
            // The phone always comes from the account and cannot be edited here.
            edtPhone.setFocusable(false);
            // The name is locked only when ConfigallStu.Name is non-empty and the pre-filled name
            // field is non-empty; otherwise the student can type it.
            if (ConfigallStu.Name != null && !ConfigallStu.Name.equals("") && !edtName.getText().toString().equals("")) {
                edtName.setFocusable(false);
            } else {

                edtName.setFocusable(true);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:
                if (checkCommitInfo()) {
                    submitProductPreview();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 检查提交的信息
     *
     * @return true:符合要求 false:错误信息
     */
    public boolean checkCommitInfo() {
        // Checks stop at the first failure and show its prompt, in order: empty name, empty phone,
        // invalid mobile number.
        boolean isChecked = false;
        String stuName = edtName.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(stuName)) {
            showPrompt("请填写姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showPrompt("请填联系电话");
        } else if (!Func.isMobileNO(phone)) {
            showPrompt("联系电话有误,请重新输入");
        } else {
            isChecked = true;
        }
        return isChecked;
    }

    private void submitProductPreview() {
        // Returns early when Member.tipLogin returns true. Validation is repeated because this
        // method does not rely on its caller having run it.
        if (Member.tipLogin(this) || !checkCommitInfo())
            return;
        if (detail == null) {
            showPrompt("数据异常!");
            return;
        }

        final String stuName = edtName.getText().toString().trim();
        final String phone = edtPhone.getText().toString().trim();
        final String sharenum = edtShare.getText().toString().trim();

        // A fresh object each time, so mSubJson always matches the latest submission. OpeType 0
        // marks it as a preview, and VasList is sent empty.
        mSubJson = new JSONObject();
        JSONArray VasList = new JSONArray();
        try {
            mSubJson.put("OpeType", 0);// 操作类型：预览
            mSubJson.put("ProductId", detail.getId());// 产品Id
            mSubJson.put("CoachUserUUID", teacherUUID);// 教练Uuid
            mSubJson.put("StuName", stuName);// 学生姓名
            mSubJson.put("StuIDDM", "A");// 学生证件代码
            mSubJson.put("StuIDNo", "");// 学生证件号码
            mSubJson.put("StuTel", phone);// 学生电话
            mSubJson.put("InviteCodeOrMobile", sharenum);// 邀请人的邀请码或手机号
            mSubJson.put("StuReason", "1");// 报名原因
            mSubJson.put("StuFrom", 0);// 学生报名来源
            mSubJson.put("StuRemark", "");// 备注
            mSubJson.put("VasList", VasList);// 增值服务列表
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog stays up until the 10532 reply reaches parseSubmitProductPreview through
        // messageBack.
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 10532, mSubJson.toString(), this);
    }


}
