/*
 * Gets the online appointment URL for the current city and opens it. onCreate shows a wait dialog
 * and sends request 4672 with the default city code. On the 4672 reply the "URL" field is passed,
 * with a fixed title, to XueCheNoticeActivity and this activity finishes. All other codes go to
 * the base class.
 */
package com.fentetro.laio.views.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.index.XueCheNoticeActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 线上预约URL获取
 * </p>
 * 
 */
public class ExamAppointActivity extends BaseStuActivity {
	MyLog mylog = new MyLog(getClass());

	@Override
	protected void setTitleFunc() {

	}

	@Override
	protected void setActionBarButtonFunc() {

	}

	@Override
	protected void actionBarButtonCallBack(int resId, View view, Event event) {

	}

	@Override
	public void messageBack(int code, String content) {
		switch (code) {
		case 4672:// 获取在线预约URL
			// Closed before parsing, so the dialog goes away even if the reply is not valid JSON.
			closeWaitDialog();
			try {
				JSONObject js = new JSONObject(content);
				Intent intent = new Intent(this, XueCheNoticeActivity.class);
				intent.putExtra("URL", js.getString("URL"));
				intent.putExtra("Title", "在线预约");
				startActivity(intent);
				// Finishing removes this screen, so going back skips past it.
				finish();
			} catch (Exception e) {
				// On a parse error the activity stays open and nothing is opened.
				e.printStackTrace();
			}
			break;
		default:
			// Other replies keep the base class handling.
			super.messageBack(code, content);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Send_STU_GETAPPOINTMENTURL();
	}

	/**
	 * 网络请求
	 * 获取在线预约URL
	 * 
	 */
	public void Send_STU_GETAPPOINTMENTURL() {
		showWaitDialog();
		JSONObject jsonObject = new JSONObject();
		try {
			// The city code comes from the shared default city settings.
			jsonObject.put("CityDM",
					ConfigallStu.setandGetDefaultCityInfo.CityDM);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataLoadTask.getInstance().loadData((short) 4672,
				jsonObject.toString(), this);
	}
}
