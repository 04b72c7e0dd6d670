/*
 * Shows a student's name, ID card number and mobile number. The student's UUID comes from the
 * intent extra "param_key". onCreate binds the views and sends a 10023 request with that UUID. The
 * reply is parsed by fastjson into StuAuthInfoData and written to the three text views.
 */
package com.fentetro.laio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.StuAuthInfoData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoNewActivity extends BaseStuActivity {

	/* 这里是布局ID */
	private TextView mTxtName, mTxtNum, mTxtPhone;
	/**
	 * Stays empty when the intent has no "param_key" extra, and is sent as such.
	 */
	private String StuUUID="";
	
	@Override
	public void messageBack(int respondCode, String resultStr) {
		switch (respondCode) {
		case 10023:
			parseStudentInfo(resultStr);
			break;
		default:
			super.messageBack(respondCode, resultStr);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_my_info_new);
		
		Intent intent = getIntent();
		if(intent.hasExtra("param_key")){
			StuUUID = intent.getStringExtra("param_key");
		}
		initView();
	}
	
	public void initView(){
		mTxtName = (TextView) findViewById(R.id.txtName);
		mTxtNum = (TextView) findViewById(R.id.txtNum);
		mTxtPhone = (TextView) findViewById(R.id.txtPhone);
		getStudentInfo();
	}
	
	public void loadView(StuAuthInfoData data) {
		// A null result leaves the three fields unchanged.
		if (data != null) {
			mTxtName.setText(data.StuName);
			mTxtNum.setText(data.StuIDCardNum);
			mTxtPhone.setText(data.Mobile);
		}
	}
	
	public void getStudentInfo() {
		JSONObject js = new JSONObject();
		try {
			js.put("StuUUID", StuUUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showWaitDialog();
		DataLoadTask.getInstance().loadData((short) 10023,
				js.toString(), this);
	}
	
	public void parseStudentInfo(String result){
		// The dialog is closed before parsing, so it is gone even if parsing throws.
		closeWaitDialog();
		StuAuthInfoData data = JSON.parseObject(result, StuAuthInfoData.class);
		loadView(data);
	}

	@Override
	protected void setTitleFunc() {
		setTitle("我的信息");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		case 0:
			// Leaving via the back button reports RESULT_CANCELED to the caller.
			setResult(RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}
	}
	
}
