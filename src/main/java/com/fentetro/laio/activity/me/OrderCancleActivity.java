/*
 * Lets the user cancel one order: the order id arrives as an int extra, the typed reason is
 * checked, and both go out as a JSON request whose reply comes back through messageBack. onClick
 * drives the flow: the intro link opens the fees screen, the submit button checks the reason and
 * calls orderCancle, and back returns RESULT_CANCELED. parseOrderCancle ends the screen with
 * RESULT_OK only when the reply code is not 0.
 */
package com.fentetro.laio.activity.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fentetro.laio.activity.BaseActivity;
import com.fentetro.laio.common.CommandCode;
import com.fentetro.laio.data.me.OrdCancleData;
import com.fentetro.laio.data.me.OrdCancleFeesData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;

import org.json.JSONObject;

/**
 * 
 * @类说明 订单取消页面
 */
public class OrderCancleActivity extends BaseActivity implements
		View.OnClickListener {
	/** 订单Id */
	private int OrderId = -1;

	/** 取消原因输入框 */
	private EditText mEdtCancleReason;
	/**
	 * Trimmed reason, set by onClick just before orderCancle reads it for the request body.
	 */
	private String Reason;
	/** 提交订单取消按钮 */
	private Widget_Image_Text_Btn mBtnOrderCancle;
	/** 阅读退改费用细则 */
	private CheckBox mCheckIntro;
	/** “退改费用说明”按钮 */
	private TextView mTxtIntro;

	/** 退改费用内容 */
	private TextView mTxtFeesIntro;

	@Override
	public void messageBack(int messId, String mess) {
		super.messageBack(messId, mess);
		// Only the cancel command's reply is handled here; every other id gets just the base class
		// handling.
		switch (messId) {
		case CommandCode.CMD_ORDERCANCEL_STU:

			/** 解析订单取消成功与否返回数据 */
			parseOrderCancle(mess);

			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_cancle);
		/** 接收上一个Activity 传入的订单Id */
		Intent intent = getIntent();
		// Keeps -1 when the caller passed no "param_key" extra.
		OrderId = intent.getIntExtra("param_key", OrderId);
		initView();
	}

	/** 初始化控件 */
	public void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("订单取消");

		mEdtCancleReason = (EditText) findViewById(R.id.edtCancleReason);
		mCheckIntro = (CheckBox) findViewById(R.id.checkIntro);
		mTxtIntro = (TextView) findViewById(R.id.txtIntro);
		mBtnOrderCancle = (Widget_Image_Text_Btn) findViewById(R.id.btn_OrderCancle);

		mTxtIntro.setOnClickListener(this);
		mBtnOrderCancle.setOnClickListener(this);

	}

	/** 显示界面 */
	public void loadView(OrdCancleFeesData data) {
		if (data != null) {
			/** 显示内容 */
			mTxtFeesIntro.setText(Html.fromHtml(data.Url));

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtIntro:// 退改费用说明
			Intent intent = new Intent(OrderCancleActivity.this,
					OrderFeesIntroActivity.class);

			// Hands the order id on under the same "param_key" key this screen reads it from.
			intent.putExtra("param_key", OrderId);
			startActivity(intent);

			break;
		case R.id.btn_OrderCancle:
			Reason = mEdtCancleReason.getText().toString().trim();
			// Trimming first means a reason of only spaces counts as empty, so no request is sent.
			if (!Reason.equals("")) {
				orderCancle();
			} else {
				showPrompt("请输入您要取消订单的原因");
			}

			break;
		case R.id.title_back:// 返回
			setResult(Activity.RESULT_CANCELED);// 失败返回码
			finish();
			break;

		default:
			break;
		}
	}

	/********************** 请求订单取消数据 **************************/

	public void orderCancle() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("OrderId", OrderId);
			jsonObject.put("Reason", Reason);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showWaitDialog();
		DataLoadTask.getInstance().loadData(CommandCode.CMD_ORDERCANCEL_STU,
				jsonObject.toString(), this);

	}

	/**
	 * 解析订单取消状态返回
	 * 
	 * @param mess
	 */
	public void parseOrderCancle(String mess) {

		OrdCancleData ordCancleData = JSON.parseObject(
				mess,
				new TypeReference<OrdCancleData>() {
				});
		// Code 0 shows the reply text and leaves the screen open; any other code shows it in a
		// dialog whose button sets RESULT_OK and finishes.
		if (ordCancleData.Code == 0) {
			showPrompt(ordCancleData.Content);
		} else {

			showPrompt(ordCancleData.Content, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					setResult(Activity.RESULT_OK);// 成功返回码

					finish();

				}
			});

		}

	}
}
