/*
 * Fetches a coach's introduction and shows it as formatted text. The coach UUID comes from the
 * "param_key" intent extra. onCreate calls initView, which calls getIntro to send command 10000
 * behind a wait dialog. messageBack passes the 10000 reply to parseResult, which closes the dialog
 * and shows the Introduce field.
 */
package com.fentetro.laio.activity.find;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.find.CoachIntroData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

// 教练介绍
public class CoachIntroActivity extends BaseStuActivity {
	private String MasterUUID = "";
	private TextView mTxtCoachIntro;

	@Override
	public void messageBack(int code, String result) {
		// Only the 10000 reply is handled here; every other code goes to the base class.
		switch (code) {
		case 10000:
			parseResult(result);
			break;

		default:
			super.messageBack(code, result);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_coach_intro);
		MasterUUID = getIntent().getStringExtra("param_key");

		initView();
	}

	public void initView() {
		mTxtCoachIntro = (TextView) findViewById(R.id.txtCoachIntro);

		getIntro(MasterUUID);
	}

	public void getIntro(String MasterUUID) {
		JSONObject json = new JSONObject();
		// A JSONException is only logged, and the request below still goes out with whatever keys
		// were set.
		try {
			json.put("ObjectType", ConfigallStu.ObjectType);
			json.put("MasterUUID", MasterUUID);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json != null) {
			showWaitDialog();
			// The wait dialog shown here is closed in parseResult.
			DataLoadTask.getInstance().loadData((short) 10000, json.toString(), this);
		}
	}

	public void parseResult(String result) {
		closeWaitDialog();
		CoachIntroData data = JSON.parseObject(result, new TypeReference<CoachIntroData>() {
		});
		// Html.fromHtml turns markup in the text into styled spans instead of showing raw tags.
		mTxtCoachIntro.setText(Html.fromHtml(data.Introduce));
	}

	@Override
	protected void setTitleFunc() {
		setTitle("教练介绍");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		// Id 0 closes the screen; all other ids are ignored.
		switch (id) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}
}
