/*
 * Sign-up form for learning to drive, opened from a web page: the intent supplies the product,
 * coach, batch and type values, and the user enters a name, a phone number and an optional share
 * code. If the account's mobile is verified, name and phone are prefilled; otherwise a dialog
 * offers to bind a phone. Pressing submit runs checkCommitInfo and, when it passes,
 * submitProductPreview builds mSubJson and sends it through DataLoadTask with this activity as
 * listener. The reply arrives in messageBack and goes to parseSubmitProductPreview, which either
 * shows the server's message or moves on to ProSubmitActivity, passing mSubJson along.
 */
package com.fentetro.laio.views.experience;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.find.ProSubmitActivity;
import com.fentetro.laio.activity.login.BindingPhoneActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.IdTypeData;
import com.fentetro.laio.data.db.StuSourceData;
import com.fentetro.laio.data.find.EnrollReasonData;
import com.fentetro.laio.data.find.ProOrderSubResultData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页报名学车界面
 */
public class WebProOrFreeActivity extends BaseStuActivity implements IResponseListener {
	/**
	 * Sent as BatchRegUUID in the submission; null when the intent lacks it.
	 */
	private String BatchRegUUID;
	/**
	 * Forwarded as ClassType to ProSubmitActivity on success; 0 when absent.
	 */
	private int RegType;
	/** 类型 */
	private int proType;
	/** 产品id */
	private int proId;
	/** 教练ID */
	private String MasterUUID;
	/** 证件类型 */
	private IdTypeData mIdTypeData;
	/** 报名原因类型 */
	private EnrollReasonData mEnrollReasonData;
	/** 学员来源 */
	private StuSourceData mStuSourceData;

	/** 姓名 */
	private EditText edtName;
	/** 电话 */
	private EditText edtPhone;
	/** 分享码 */
	private EditText edtShare;
	/** 提交 */
	private Widget_Button btn_free;

	/**
	 * The last request built, kept so it can be forwarded to ProSubmitActivity once the reply
	 * succeeds.
	 */
	private JSONObject mSubJson;

	@Override
	protected void onCreate(Bundle savedInstanceState, boolean haveActiobar) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.webproorfreeactivity);

		Intent intent = getIntent();
		BatchRegUUID = intent.getStringExtra("BatchRegUUID");
		RegType = intent.getIntExtra("RegType", 0);
		proType = intent.getIntExtra("proType", 0);
		proId = intent.getIntExtra("proId", 0);
		MasterUUID = intent.getStringExtra("MasterUUID");

		mIdTypeData = new IdTypeData();
		mEnrollReasonData = new EnrollReasonData();
		mStuSourceData = new StuSourceData();

		// Fixed defaults of ID type "A", reason "1" and source 0; nothing in this screen changes
		// them, so each submission carries these values.
		mIdTypeData.DM = "A";
		mEnrollReasonData.DM = "1";
		mStuSourceData.Id = 0;
		init();
	}

	private void init() {
		edtName = (EditText) findViewById(R.id.edtName);
		edtPhone = (EditText) findViewById(R.id.edtPhone);
		edtShare = (EditText) findViewById(R.id.edtShare);
		btn_free = (Widget_Button) findViewById(R.id.btn_free);

		btn_free.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkCommitInfo()) {
					submitProductPreview();
				}
			}
		});
		// Prefill only when MobileIsVerify is 1, and move each cursor to the end of its prefilled
		// text.
		if (ConfigallStu.accountStatus.MobileIsVerify == 1) {
			edtName.setText(ConfigallStu.stuAuthInfoData.getStuName());
			edtPhone.setText(ConfigallStu.accountStatus.Mobile);
			edtName.setSelection(edtName.getText().toString().trim().length());
			edtPhone.setSelection(edtPhone.getText().toString().trim().length());
		} else {
			// The dialog only leads to BindingPhoneActivity; this screen stays open and can still
			// be filled in.
			Utils.showDialog(this, "您的账号未认证", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(WebProOrFreeActivity.this, BindingPhoneActivity.class);
					startActivity(intent);
				}

			});
		}
	}

	private void submitProductPreview() {
		String stuName = edtName.getText().toString().trim();
		String phone = edtPhone.getText().toString().trim();
		String sharenum = edtShare.getText().toString().trim();
		mSubJson = new JSONObject();
		JSONArray VasList = new JSONArray();
		try {
			mSubJson.put("OpeType", 0);
			mSubJson.put("ProductId", proId);
			mSubJson.put("CoachUserUUID", MasterUUID);
			mSubJson.put("StuName", stuName);
			mSubJson.put("StuIDDM", mIdTypeData.DM);
			// The ID number and remark go out as empty strings and VasList as an empty array,
			// because this form does not collect them.
			mSubJson.put("StuIDNo", "");
			mSubJson.put("StuTel", phone);
			mSubJson.put("InviteCodeOrMobile", sharenum);
			mSubJson.put("StuReason", "");
			mSubJson.put("StuReason", mEnrollReasonData.DM);
			mSubJson.put("StuFrom", mStuSourceData.Id);
			mSubJson.put("StuRemark", "");
			mSubJson.put("VasList", VasList);
			mSubJson.put("BatchRegUUID", BatchRegUUID);
			mSubJson.put("proType", proType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The wait dialog is closed in parseSubmitProductPreview when the reply arrives.
		showWaitDialog();
		// The reply comes back through messageBack under the same code, 10532, which routes it to
		// the parser.
		DataLoadTask.getInstance().loadData(Short.valueOf((short) 10532), mSubJson.toString(), this);
	}

	public boolean checkCommitInfo() {

		String stuName = edtName.getText().toString().trim();
		String phone = edtPhone.getText().toString().trim();

		// Checks run in order (name non-empty, phone non-empty, phone accepted by Func.isMobileNO)
		// and only the first failure is shown, e.g. an empty name with a bad phone shows only the
		// name prompt; the share code is not checked.
		boolean result = false;
		if (TextUtils.isEmpty(stuName)) {
			showPrompt("请填写姓名");
		} else if (TextUtils.isEmpty(phone)) {
			showPrompt("请填联系电话");
		} else if (!Func.isMobileNO(phone)) {
			showPrompt("联系电话有误,请重新输入");
		} else {
			result = true;
		}

		return result;
	}

	public void messageBack(int code, String result) {
		super.messageBack(code, result);
		switch (code) {
		case 10532:
			parseSubmitProductPreview(result);
			break;
		default:
			break;
		}
	}

	public void parseSubmitProductPreview(String result) {
		// Closed before parsing so the dialog goes away whatever the reply contains.
		closeWaitDialog();
		ProOrderSubResultData resultData = JSON.parseObject(result, ProOrderSubResultData.class);
		if (resultData != null) {
			switch (resultData.Code) {
			// Code 0 shows the server's Content, and Code 1 continues to ProSubmitActivity; any
			// other code only closes the dialog.
			case 0:
				showPrompt("提示", resultData.Content);
				break;
			case 1:
				Intent intent = new Intent(this, ProSubmitActivity.class);
				intent.putExtra("param_key", resultData);
				intent.putExtra("param_key_two", mSubJson.toString());
				intent.putExtra("param_key_three", 0);
				intent.putExtra("ClassType", RegType);
				startActivity(intent);
				// Finishing here means going back from ProSubmitActivity does not return to this
				// form.
				finish();
				break;
			}

		}
	}

	@Override
	protected void setTitleFunc() {
		setTitle("报名学车");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		case 0:
			// Back closes the form without setting a result.
			finish();
			break;
		default:
			break;
		}
	}
}
