/*
 * Shows a student's study details (subject or state, car type, school and remark) from the static
 * cache `Member.detail`. When the cache is empty it shows a loading indicator and calls
 * `Member.detail(this, 0)`. When `messageBack` receives code 10275, it parses the result into that
 * cache and fills the four text views. A failure closes the indicator. It then either offers a
 * reload screen or shows a dialog whose button closes this screen.
 */
package com.fentetro.laio.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;

public class MyStudyInfoActivity extends BaseStuActivity {

	private TextView subject_tv, car_type_tv, school_tv, note_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_stu_info);

		subject_tv = (TextView) findViewById(R.id.subject_tv);
		car_type_tv = (TextView) findViewById(R.id.car_type_tv);
		school_tv = (TextView) findViewById(R.id.school_tv);
		note_tv = (TextView) findViewById(R.id.note_tv);

		// `Member.detail` is static and shared, so a value loaded earlier by any screen is reused
		// here without a new request; only a null cache leads to the fetch, and the views are
		// filled later from `messageBack`.
		if (Member.detail == null) {
			Loading.show(this);
			Member.detail(this, 0);
		} else {
			initData();
		}

	}

	/**
	 * Copies each field from the cached member into its view; a null or empty value, or a missing
	 * member, sets "" so the view is cleared rather than left with layout text.
	 */
	private void initData() {
		Member m = Member.detail;
		if (m != null) {
			String stateName = m.getStateName();
			String carType = m.getCarType();
			String schoolName = m.getSchoolName();
			String remark = m.getRemark();
			if (!TextUtils.isEmpty(stateName)) {
				subject_tv.setText(m.getStateName());
			} else {
				subject_tv.setText("");
			}
			if (!TextUtils.isEmpty(carType)) {
				car_type_tv.setText(m.getCarType());
			} else {
				car_type_tv.setText("");
			}
			if (!TextUtils.isEmpty(schoolName)) {
				school_tv.setText(m.getSchoolName());
			} else {
				school_tv.setText("");
			}
			if (!TextUtils.isEmpty(remark)) {
				note_tv.setText(m.getRemark());
			} else {
				note_tv.setText("");
			}

		} else {
			subject_tv.setText("");
			car_type_tv.setText("");
			school_tv.setText("");
			note_tv.setText("");
		}

	}

	@Override
	public void messageBack(int code, int lenght, int tcplenght) {

	}

	@Override
	public void messageBackFailed(int errorCode, String error) {
		Loading.close();
		// Only an exact match on this network-failure message text leads to the reload UI; any
		// other error text goes to a dialog, and confirming it ends the activity.
		if (error.equals("无法连接到网络,请检查网络设置")) {
			showReloadUi();
		} else {
			Utils.showDialog(this, error, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}
	}

	@Override
	public void messageBack(int code, String result) {
		super.messageBack(code, result);
		switch (code) {
		case 10275:
			Loading.close();
			// Storing the parsed member back into the static field lets later openings of this
			// screen skip the request.
			Member.detail = Member.prase(result);
			initData();
			break;
		}
	}

	@Override
	protected void setTitleFunc() {
		setTitle("学车信息");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		case 0:
			// The back button (id 0) reports result code 0 to the caller before closing.
			setResult(0);
			finish();
			break;

		default:
			break;
		}
	}

}
