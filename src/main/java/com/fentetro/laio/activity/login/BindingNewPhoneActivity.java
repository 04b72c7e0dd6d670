/*
 * Changes the phone number the account logs in with, in two steps: request a verification code for
 * the new number, then submit the number, the code and the password. The two button taps in
 * onClick validate the inputs and send request 5392 (code) or 8487 (binding) through DataLoadTask.
 * The replies come back through messageBack to getCodeResult and parseSubmitResult. mHandler runs
 * a 120-second resend countdown on the code button and shares mNewTime with messageBackFailed. A
 * successful change opens LoginActivity and closes this screen.
 */
package com.fentetro.laio.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.FragmentMy;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.NetworkUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.data.login.RegisterGetAuthCodeData;
import com.fentetro.laio.data.login.RegisterSubmitData;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.laio.widget.Widget_Input;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingNewPhoneActivity extends BaseStuActivity implements View.OnClickListener {

	/**
	 * Verify type of the last code request. getCodeResult reuses it as the handler message id, and
	 * only type 7 matches the countdown case.
	 */
	int typeVerify;

	// 已登录状态下，验证原手机的验证类型
	private final int TYPE_OLD_VERIFY = 5;

	// 已登录状态下，验证新手机的验证类型
	private final int TYPE_NEW_VERIFY = 7;

	private String Mobile = "";
	private String VerifyCode;
	private String Password;

	/**
	 * MobileType and ObjectType are sent unchanged with every code request.
	 */
	private int MobileType = 1;

	private int NewVerifyType = TYPE_NEW_VERIFY;
	private int ObjectType = 0;

	private Widget_Input mEdtNewPhone;
	private Widget_Image_Text_Btn mBtnGetNewCode;
	private Widget_Input mEdtAuthCode;
	private Widget_Input mEdtPassword;
	private Widget_Image_Text_Btn mBtnBanding;
	private RegisterGetAuthCodeData mGetCodeData;

	FragmentMy fragmentMy = new FragmentMy();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_binding_new_phone);
		initView();
	}

	@Override
	public void messageBack(int type, String content) {
		switch (type) {
		case 5392:
			getCodeResult(content);
			break;
		case 8487:
			parseSubmitResult(content);
			break;
		default:
			super.messageBack(type, content);
		}
	}

	@Override
	public void messageBackFailed(int type, String error) {
		closeWaitDialog();
		// mNewTime is still 120 only when no countdown is running, so the code button is
		// re-enabled only in that case. A failure during a countdown leaves the countdown in
		// charge of the button.
		if (mNewTime == 120) {
			mBtnGetNewCode.setClickable(true);
		}
		showPrompt(error);
	}

	/**
	 * 初始化布局
	 * 
	 */
	public void initView() {
		mEdtNewPhone = (Widget_Input) findViewById(R.id.edtNewPhone);
		mBtnGetNewCode = (Widget_Image_Text_Btn) findViewById(R.id.btnGetNewCode);
		mEdtAuthCode = (Widget_Input) findViewById(R.id.edtAuthCode);
		mEdtPassword = (Widget_Input) findViewById(R.id.edtPassword);
		mBtnBanding = (Widget_Image_Text_Btn) findViewById(R.id.btnChangeBanding);
		mBtnGetNewCode.setOnClickListener(this);
		mBtnBanding.setOnClickListener(this);
		mGetCodeData = new RegisterGetAuthCodeData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGetNewCode: // 获取验证码
			if (!NetworkUtil.isNetworkAvailable(BindingNewPhoneActivity.this)) {
				this.showPrompt("提示", "无法连接到网络,请检查网络设置");
				return;
			}
			Mobile = mEdtNewPhone.getText().toString().trim();
			if (Mobile.equals("")) {
				this.showPrompt("请输入手机号");
				return;
			} else if (!Func.isMobileNO(Mobile)) {
				this.showPrompt("请输入正确的手机号");
				return;
			}
			// The button is disabled at once so repeated taps cannot send several requests.
			// getCodeResult, messageBackFailed or the end of the countdown enable it again.
			mBtnGetNewCode.setClickable(false);
			CMD_getCode(NewVerifyType);
			break;

		case R.id.btnChangeBanding: // 更换绑定
			if (!NetworkUtil.isNetworkAvailable(BindingNewPhoneActivity.this)) {
				this.showPrompt("提示", "无法连接到网络,请检查网络设置");
				return;
			}
			Mobile = mEdtNewPhone.getText().toString().trim();
			VerifyCode = mEdtAuthCode.getText().toString().trim();
			Password = mEdtPassword.getText().toString().trim();
			// The length check comes first, so an empty number gets the 11-digit prompt.
			if (Mobile.length() != 11) {
				this.showPrompt("请输入11位的手机号");
				return;
			} else if (Mobile.equals("")) {
				this.showPrompt("请输入手机号");
				return;
			} else if (VerifyCode.equals("")) {
				this.showPrompt("请输入验证码");
				return;
			} else if (Password.equals("")) {
				this.showPrompt("请输入登录密码");
				return;
			} else if (!Func.isMobileNO(Mobile)) {
				this.showPrompt("请输入正确的手机号");
				return;
			}
			submitBangding();
			break;
		default:
			break;
		}
	}

	/**
	 * Seconds left on the resend countdown; the value 120 means no countdown is running.
	 */
	private int mNewTime = 120;
	/**
	 * Cleared in onDestroy, so the next pending tick ends the countdown instead of posting itself
	 * again.
	 */
	private boolean mIsContinue = true;
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7: {
				// Each tick lowers mNewTime by one, shows it on the button and posts itself again
				// one second later; starting from 120, the label reads 119, then 118, and so on.
				// Once mNewTime drops below zero or the activity is destroyed, the counter goes
				// back to 120 and the button is restored.
				if (mNewTime >= 0 && mIsContinue) {
					mNewTime--;
					mBtnGetNewCode.setTextViewText("(" + mNewTime + "s)后重新获取");
					mBtnGetNewCode.setClickable(false);
					mHandler.sendEmptyMessageDelayed(msg.what, 1 * 1000);
				} else {
					mBtnGetNewCode.setClickable(true);
					mNewTime = 120;
					mBtnGetNewCode.setTextViewText("获取验证码");
					mBtnGetNewCode.setClickable(true);
				}
			}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIsContinue = false;
	}

	// 发送验证码
	public void CMD_getCode(int VerifyType) {
		// Stored so that getCodeResult can start the countdown with the matching message id.
		typeVerify = VerifyType;
		mGetCodeData.setMobile(Mobile);
		mGetCodeData.setMobileType(MobileType);
		mGetCodeData.setObjectType(ObjectType);
		mGetCodeData.setVerifyType(VerifyType);
		String content = null;
		try {
			content = mGetCodeData.getAuthCodeData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If building the request body threw or produced nothing, no request is sent and no wait
		// dialog appears.
		if (content == null || content.equals("")) {
			return;
		}
		showWaitDialog();
		DataLoadTask.getInstance().loadData(Short.valueOf((short) 5392), content, this);
	}

	// 获取验证码返回
	public void getCodeResult(String callbackStr) {
		closeWaitDialog();
		JSONObject jobj;
		try {
			jobj = new JSONObject(callbackStr);

			RegisterSubmitData data = RegisterSubmitData.InitData(jobj);
			// Code 0 from the server re-enables the button at once. Any other code starts the
			// countdown by sending message typeVerify. In both cases the server's text is shown.
			if (data.getCode() == 0) {
				mBtnGetNewCode.setClickable(true);
			} else {
				mHandler.sendEmptyMessage(typeVerify);
			}
			showPrompt(data.getContent());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 提交绑定
	public void submitBangding() {
		// Body for request 8487: the new number, the entered code and the login password.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Mobile", Mobile); // 新的手机号
			jsonObject.put("VerifyCode", VerifyCode); // 输入的验证码
			jsonObject.put("Password", Password); // 登录密码
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showWaitDialog();
		DataLoadTask.getInstance().loadData(Short.valueOf((short) 8487), jsonObject.toString(), this);
	}

	// 更换手机号码绑定返回
	public void parseSubmitResult(String callbackStr) {
		closeWaitDialog();
		BaseResponseStatusData data = JSON.parseObject(callbackStr,
				BaseResponseStatusData.class);
		// Code 0 only shows the prompt and leaves the screen open. Code 1 shows the prompt and
		// moves on to login once the dialog is confirmed. Any other code does nothing beyond
		// closing the wait dialog.
		switch (data.Code) {
		case 0:// 绑定失败
			showPrompt(data.Content);
			break;
		case 1:// 绑定成功
			showPrompt(data.Content, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A logged-in user is logged out first and told to log in again with the new
					// number. In both cases LoginActivity is opened and this screen finishes.
					if (ConfigAll.isLogin) {
						Member.logOut(fragmentMy.getActivity(), 2);
						Login();
						Toast.makeText(BindingNewPhoneActivity.this, "更换登录手机号成功需要重新登录一次", Toast.LENGTH_LONG).show();
					} else {
						Login();
					}
					dialog.dismiss();
					finish();
				}
			});
			break;
		default:
			break;
		}
	}

	public void Login() {
		Intent intent = new Intent(BindingNewPhoneActivity.this, LoginActivity.class);
		// The changeBinding extra marks this launch of LoginActivity as coming after a number
		// change.
		intent.putExtra("changeBinding", true);
		startActivity(intent);
	}

	@Override
	protected void setTitleFunc() {
		this.setTitle("更换登录手机号");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		case 0:
			// Id 0 simply finishes the activity.
			finish();
			break;
		}

	}

}
