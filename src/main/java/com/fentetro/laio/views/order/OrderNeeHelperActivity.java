/*
 * Lets a student file a help request (complaint) against one order, or view one already filed. The
 * order arrives under "param_key", and onCreate requests the complaint categories for it. The
 * reply handled as target 10310 builds one radio button per category. Submitting sends the chosen
 * category and remark, and a 10311 reply with code 1 returns RESULT_OK to the caller and closes
 * the screen. An order whose complaint id is above zero is shown read-only, with its earlier
 * choice and text.
 */
package com.fentetro.laio.views.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.TrainOperation;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.laio.widget.Widget_Input;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

public class OrderNeeHelperActivity extends BaseStuActivity {
	RadioGroup rb_group;
	TextView tv_phone;
	Widget_Input tv_remark;
	Widget_Image_Text_Btn btn_bottom_one;
	/**
	 * Order passed by the caller; its id scopes both requests, and its complaint id marks an
	 * existing submission.
	 */
	TrainOperation.TrainStuMy mOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		mOrder = (TrainOperation.TrainStuMy) getIntent().getSerializableExtra("param_key");
		setContentView(R.layout.activity_order_need_help);
		rb_group = (RadioGroup) findViewById(R.id.rb_group);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_remark = (Widget_Input) findViewById(R.id.tv_remark);
		btn_bottom_one = (Widget_Image_Text_Btn) findViewById(R.id.btn_bottom_one);
		// Clears any buttons defined in the layout so that only server categories appear.
		rb_group.removeAllViews();
		loadData();
	}

	private void loadData() {
		// An order id of 0 leaves nothing to load or submit against, so the screen closes right
		// away.
		if (mOrder.getOrderId() == 0) {
			showToastLongTime("订单无效");
			finish();
		} else {
			// The loading indicator shown here is closed at the top of messageBack for every
			// reply.
			Loading.show(this);
			TrainOperation.TrainStuComplainSend send = new TrainOperation.TrainStuComplainSend();
			send.setOrderId(mOrder.getOrderId());
			TrainOperation.LoadTrainStuComplainSend(send, this);
		}
	}

	private void initView(final TrainOperation.TrainStuComplainList data) {
		tv_phone.setText(data.getServiceTel());
		btn_bottom_one.setOnClickListener(upOnClickListener);
		rb_group.removeAllViews();
		RadioButton selectrb = null;
		for (TrainOperation.TrainStuComplain complain : data.getComplaintlist()) {
			RadioButton rb = createRadioButton(complain.getName());
			rb_group.addView(rb);
			// Each button's view id is the complaint id, so getCheckedRadioButtonId in postData
			// returns the complaint id directly; a category with id 3 becomes button id 3 and is
			// submitted as complaint 3.
			rb.setId(complain.getId());
			int id = complain.getId();
			int comid = mOrder.getComplaintId();
			// Preselects the category already stored on the order; with no match, nothing is
			// checked.
			if (id == comid) {
				selectrb = rb;
			}
		}
		if (selectrb != null) {
			rb_group.check(selectrb.getId());
		}

		// Disabling a RadioGroup does not disable its child buttons in Android, so
		// disableRadioGroup also disables each child.
		if (mOrder.getComplaintId() > 0) {
			rb_group.setEnabled(false);
			btn_bottom_one.setEnabled(false);
			btn_bottom_one.setBackgroundResource(R.drawable.button_send_unclick);
			tv_remark.setEnabled(false);
			tv_remark.setText(mOrder.getComplaintDesc());
			disableRadioGroup(rb_group);
		}

		tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty number does nothing; a failure to launch the dialer is only printed.
				if (!TextUtils.isEmpty(data.getServiceTel())) {
					try {
						String phoneString = "tel:" + data.getServiceTel();
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse(phoneString));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void disableRadioGroup(RadioGroup testRadioGroup) {
		for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
			testRadioGroup.getChildAt(i).setEnabled(false);
		}
	}

	private void enableRadioGroup(RadioGroup testRadioGroup) {
		for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
			testRadioGroup.getChildAt(i).setEnabled(true);
		}
	}

	private View.OnClickListener upOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			postData();
		}
	};

	TrainOperation.TrainStuComplainList trainStuComplainList;

	private void postData() {
		// RadioGroup returns -1 when nothing is checked, so the user must pick a category; the
		// remark may be empty.
		if (rb_group.getCheckedRadioButtonId() == -1) {
			showPrompt("请选择内容");
		} else {
			Loading.show(this);
			TrainOperation.TrainStuComplainSumbit sumbit = new TrainOperation.TrainStuComplainSumbit();
			sumbit.setOrderId(mOrder.getOrderId());
			sumbit.setComplaintId(rb_group.getCheckedRadioButtonId());
			sumbit.setComplaintDesc(tv_remark.getText().toString());
			TrainOperation.LoadTrainStuComplainSumbit(sumbit, this);
		}
	}

	@Override
	public void messageBack(int target, String data) {
		super.messageBack(target, data);
		// Closed before dispatch so the indicator disappears for any target.
		Loading.close();
		switch (target) {
		case 10310:
			trainStuComplainList = JSON.parseObject(data, TrainOperation.TrainStuComplainList.class);
			initView(trainStuComplainList);
			break;
		case 10311:
			TrainOperation.TrainOperationCommonBack back = JSON.parseObject(data,
					TrainOperation.TrainOperationCommonBack.class);
			showToastLongTime(back.getContent());
			// Only code 1 counts as success; other codes show the server message and keep the
			// screen open for another try.
			if (back.getCode() == 1) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
	}

	private RadioButton createRadioButton(String title) {
		RadioButton rb = new RadioButton(this);
		rb.setText(title);
		rb.setButtonDrawable(R.drawable.selector_checkbox_mul);
		LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rb.setLayoutParams(lp);
		rb.setPadding(0, 10, 10, 10);
		rb.setTextSize(14);
		rb.setTextColor(getResources().getColor(R.color.text_gray));
		return rb;
	}

	@Override
	protected void setTitleFunc() {
		setTitle("需要帮助");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		// Only button id 0 closes the screen; other ids are ignored.
		if (id == 0) {
			finish();
		}
	}
}
