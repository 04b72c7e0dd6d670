/*
 * Security-settings screen that wires seven row buttons to one click handler and fills their state
 * from the shared ConfigallStu.accountStatus. Clicks open the phone-binding, password,
 * Alipay-binding and pay-password screens, and some of them check that status first. When the
 * Alipay binding screen returns RESULT_OK, getAccountStatusInfo is called. When a command 8513
 * reply arrives, messageBack parses it and runs initView again, so the row labels follow the new
 * state.
 */
package com.fentetro.laio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.login.BindingNewPhoneActivity;
import com.fentetro.laio.activity.login.BindingPhoneActivity;
import com.fentetro.laio.activity.login.ModifyPasswordActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.Widget_Multi_Text_Button;
import com.fentetro.sdk.widget.base.Event;

public class SetActivity extends BaseStuActivity implements View.OnClickListener {
	/**
	 * Request code passed to startActivityForResult for the Alipay binding screen;
	 * onActivityResult matches on it to know the result came from that screen.
	 */
	private final int Request_Code_Banding_Alipay = 6;

	private Widget_Multi_Text_Button btnBandingAlipay, set_btnBindingPhone,
			set_btnModifyPassword, set_btnChangeBinding, btnSetPayPassword,
			btnChangePayPassword, btnForgetPayPassword;

	@Override
	public void messageBack(int cmdCode_short, String message) {
		// Only command 8513 is handled here and every other code goes to the base class. After
		// parsing, initView runs again so the Alipay label and the phone row match the new status.
		switch (cmdCode_short) {
		// 获取用户授权信息
			case 8513 :
				parseAccountStatusInfo(message);
				initView();
				break;
			default :
				super.messageBack(cmdCode_short, message);
				break;
		}
	}

	@Override
	public void messageBackFailed(int cmdCode_short, String message) {
		// Failures are ignored for every command: the switch has only an empty default, so there
		// is no prompt and no retry.
		switch (cmdCode_short) {
			default :
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_set);
		btnBandingAlipay = (Widget_Multi_Text_Button) findViewById(R.id.set_btnBandingAlipay);
		set_btnModifyPassword = (Widget_Multi_Text_Button) findViewById(R.id.set_btnModifyPassword);
		set_btnBindingPhone = (Widget_Multi_Text_Button) findViewById(R.id.set_btnBindingPhone);
		set_btnChangeBinding = (Widget_Multi_Text_Button) findViewById(R.id.set_btnChangeBinding);
		btnSetPayPassword = (Widget_Multi_Text_Button) findViewById(R.id.btn_setPayPassword);
		btnChangePayPassword = (Widget_Multi_Text_Button) findViewById(R.id.btn_changePayPassword);
		btnForgetPayPassword = (Widget_Multi_Text_Button) findViewById(R.id.btn_forgetPayPassword);
		btnBandingAlipay.setOnClickListener(this);
		set_btnModifyPassword.setOnClickListener(this);
		set_btnBindingPhone.setOnClickListener(this);
		set_btnChangeBinding.setOnClickListener(this);
		btnSetPayPassword.setOnClickListener(this);
		btnChangePayPassword.setOnClickListener(this);
		btnForgetPayPassword.setOnClickListener(this);
		// Runs only after every field is assigned, because it uses set_btnBindingPhone and
		// btnBandingAlipay. It shows whatever status is already cached in ConfigallStu.
		initView();
	}

	private void initView() {
		// Hides the bind-phone row once the mobile number is verified (MobileIsVerify == 1).
		// Nothing makes it visible again, so a later call with a different status leaves it
		// hidden.
		if (ConfigallStu.accountStatus != null
				&& ConfigallStu.accountStatus.MobileIsVerify == 1)
			set_btnBindingPhone.setVisibility(View.GONE);
		if (ConfigallStu.accountStatus != null) {
			// Maps the Alipay verification state to the row's right-hand label: -2 review failed,
			// -1 not submitted, 0 submitted, 1 verified. Any other value keeps the previous label,
			// and a null status skips both checks.
			switch (ConfigallStu.accountStatus.AlipayIsVerify) {
				case -2 :
					btnBandingAlipay.setTextRight("审核失败");
					break;
				case -1 :
					btnBandingAlipay.setTextRight("未提交");
					break;
				case 0 :
					btnBandingAlipay.setTextRight("已提交");
					break;
				case 1 :
					btnBandingAlipay.setTextRight("已验证");
					break;
				default :
					break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.set_btnBandingAlipay : {
				Intent intent = new Intent(this,
						BandingAliPayAccountActivity.class);
				// Started for a result so that a successful binding triggers a status refresh in
				// onActivityResult.
				startActivityForResult(intent, Request_Code_Banding_Alipay);
				break;
			}
			case R.id.set_btnBindingPhone :
				// Nothing happens when ConfigAll.UserPhone is null.
				if (ConfigAll.UserPhone != null) {
					if ("".equals(ConfigAll.getUserPhone())) {
						showPrompt("您已绑定手机号，不需要重新绑定");
						break;
					} else {
						Intent intent = new Intent(SetActivity.this,
								BindingPhoneActivity.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.set_btnChangeBinding : {
				Intent intent = new Intent(SetActivity.this,
						BindingNewPhoneActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.set_btnModifyPassword : {
				Intent intent = new Intent(SetActivity.this,
						ModifyPasswordActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.btn_setPayPassword :
				// The pay-password setup screen opens only when PayPwdIsSet is 0. Any other value
				// shows a prompt that the pay password is already set, and a null status does
				// nothing.
				if (ConfigallStu.accountStatus != null) {
					if (ConfigallStu.accountStatus.PayPwdIsSet == 0) {
						Intent intent = new Intent(SetActivity.this,
								SetPayPasswdActivity.class);
						startActivity(intent);
					} else {
						showPrompt("来噢支付密码已经设置过，不需要重复设置");
					}
				}
				break;
			case R.id.btn_changePayPassword : {
				Intent intent = new Intent(SetActivity.this,
						ModifyPayPasswdActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.btn_forgetPayPassword : {
				Intent intent = new Intent(SetActivity.this,
						ForgetPayPasswdActivity.class);
				startActivity(intent);
				break;
			}
			default :
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is acted on, so backing out of the Alipay screen leaves the labels as
		// they are.
		if (RESULT_OK == resultCode)
			switch (requestCode) {
				case Request_Code_Banding_Alipay :
					getAccountStatusInfo();
					break;
				default :
					break;
			}
	}

	@Override
	protected void setTitleFunc() {
		setTitle("安全设置");
	}

	@Override
	protected void setActionBarButtonFunc() {
		// The back button is the only action-bar button added here, so it arrives as index 0 in
		// actionBarButtonCallBack.
		this.addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int index, View contentView,
			Event event) {
		switch (index) {
			case 0 :
				// Reports result code 0, which is RESULT_CANCELED, to the caller before closing.
				setResult(0);
				this.finish();
				break;
			default :
				break;
		}
	}
}
