/*
 * Lets the user write a complaint, inquiry or suggestion, chosen by the MsgType intent extra (1, 2
 * or 3), and submits it to the server. onCreate derives the label shown in the title, hint and
 * prompts. The OK button checks the network and non-empty text before Send_STU_SUBMITSUGGEST sends
 * a JSON request under code 5169. messageBack handles the reply for that same code and closes the
 * screen after a success prompt.
 */
package com.fentetro.laio.activity.me;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.NetworkUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交投诉、咨询、建议
 */
public class SuggestSubmitActivity extends BaseStuActivity {

	EditText suggestsubmit_edtMsg;
	Widget_Button suggestsubmit_btnOK;
	int MsgType;// 1 投诉 2 咨询 3 建议
	String Action;// 投诉 咨询 建议
	private InputMethodManager imm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_suggestsubmit);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// A missing extra gives 1, so the screen then acts as the complaint form.
		MsgType = getIntent().getIntExtra("MsgType", 1);
		suggestsubmit_edtMsg = (EditText) findViewById(R.id.suggestsubmit_edtMsg);
		suggestsubmit_btnOK = (Widget_Button) findViewById(R.id.suggestsubmit_btnOK);
		// Action is reused in the title, the hint, the empty-input prompt and the success message.
		if (MsgType == 1) {
			Action = "投诉";
		}
		if (MsgType == 2) {
			Action = "咨询";
		}
		if (MsgType == 3) {
			Action = "建议";
		}
		setTitle("我要" + Action);
		String hintText = "请在此输入" + Action + "内容";
		suggestsubmit_edtMsg.setHint(hintText);
		suggestsubmit_btnOK.setOnClickListener(onClickListener);
	}

	@Override
	protected void setTitleFunc() {
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
			case 0:
				finish();
				break;
			default:
				break;
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.suggestsubmit_btnOK:
					// 判断网络
					if (!NetworkUtil.isNetworkAvailable(SuggestSubmitActivity.this)) {
						showPrompt("温馨提示", "无法连接到网络,请检查网络设置");
					} else {
						// Only empty text is rejected; whitespace-only text passes and is sent as
						// typed.
						if (suggestsubmit_edtMsg.getText().toString() != null
								&& !suggestsubmit_edtMsg.getText().toString()
								.equalsIgnoreCase("")) {
							Send_STU_SUBMITSUGGEST();// 提交投诉，咨询，建议
						} else {
							showPrompt("温馨提示", Action + "不能为空！");
						}
					}
					break;
				default:
					break;
			}
		}
	};

	// 提交投诉，咨询，建议
	public void Send_STU_SUBMITSUGGEST() {
		// The dialog is closed in messageBack once the 5169 reply arrives.
		showWaitDialog();
		JSONObject js = new JSONObject();
		try {
			js.put("MsgType", MsgType);
			js.put("Msg", suggestsubmit_edtMsg.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = js.toString();
		mylog.e("send JSON：" + content);
		// Code 5169 tags the request so its reply reaches the matching branch of messageBack on
		// this activity.
		DataLoadTask.getInstance().loadData((short) 5169, content, this);
	}

	@Override
	public void messageBack(int code, String result) {
		switch (code) {
			case 5169:
				closeWaitDialog();
				try {
					JSONObject js = new JSONObject(result);
					Integer Code = js.getInt("Code");
					String Content = js.getString("Content");
					// Code 1 means success: the server's Content is replaced by a local message,
					// and the screen finishes only after the user dismisses it; any other code
					// shows the server's Content as the error.
					if (Code == 1) {
						Content = "您的" + Action + "已提交成功！";
						showPrompt("温馨提示", Content, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
					} else {
						showPrompt("温馨提示", Content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				super.messageBack(code, result);
				break;
		}
	}

	@Override
	public void messageBackFailed(int errorCode, String error) {

	}

	// ======================================================隐藏键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches no child view consumed; on press it hides the soft keyboard of the
		// focused view, unless the keyboard was forced open.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		return super.onTouchEvent(event);
	}
}
