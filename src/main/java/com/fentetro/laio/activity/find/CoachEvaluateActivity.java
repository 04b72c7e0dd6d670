/*
 * Lets a student rate the coach of one order and submit that rating with chosen comment tags.
 * onCreate reads the order id, and initView requests the order detail (10577). That reply fills
 * the training-time rows and then requests the evaluation options (5651) for the order's type;
 * their reply builds the tag grid adapter. The submit button runs submitEvaluateData, which checks
 * the input and sends 9297; parseData handles the reply and closes the screen with RESULT_OK on
 * success. Every server reply arrives through messageBack, keyed by the command code of its
 * request.
 */
package com.fentetro.laio.activity.find;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.CoachEvaluateTestSubAdapter;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.data.db.EvaluateInfoData;
import com.fentetro.laio.data.db.EvaluateListData;
import com.fentetro.laio.model.order.OrderProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.CustomGridView;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.List;

public class CoachEvaluateActivity extends BaseStuActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
	/**
	 * Set from the 10577 reply and still null before it arrives; submitEvaluateData does nothing
	 * while it is null.
	 */
	public OrderProtos.OrderDetailRsp orderData;
	private CustomGridView CGridEvaluateOne;

	private CoachEvaluateTestSubAdapter mAdatperOne;
	private RatingBar s1;
	/**
	 * Score from the s1 bar; it starts at 5 and onRatingChanged overwrites it. A value of 0 blocks
	 * submission.
	 */
	private int n1 = 5;
	private EditText edtEvaluate;
	private RelativeLayout rlUsertimegone;
	private LinearLayout TrainContentLl;

	private EvaluateListData evaluateListData;// 评论选项数据

	private TextView tv_begin_time;
	private TextView tv_end_time;
	private TextView tv_used_time;
	/**
	 * Taken from the "orderId" intent extra; it is 0 when the extra is absent.
	 */
	private int orderId;

	/**
	 * Sends each reply to its handler by the code used in the matching loadData call; codes not
	 * listed here go to the base class.
	 */
	@Override
	public void messageBack(int code, String result) {
		switch (code) {
		case 10577:
			closeWaitDialog();
			orderData = JSON.parseObject(result, OrderProtos.OrderDetailRsp.class);
			if (orderData != null) {
				// A RealTrainMinute of 0 hides the whole training block; any other value shows
				// start, end and used minutes, for example "45分钟".
				if (orderData.getRealTrainMinute() == 0) {
					TrainContentLl.setVisibility(View.GONE);
				} else {
					TrainContentLl.setVisibility(View.VISIBLE);
					tv_begin_time.setText("开始时间：" + orderData.getRealStartTime());
					tv_end_time.setText("结束时间：" + orderData.getRealEndTime());
					if (orderData.getRealTrainMinute() == 0) {
						rlUsertimegone.setVisibility(View.GONE);
					} else {
						rlUsertimegone.setVisibility(View.VISIBLE);
						tv_used_time.setText(orderData.getRealTrainMinute() + "分钟");
					}
				}
				// The options request needs the order type, so it can only be sent after the order
				// detail has been parsed.
				JSONObject world = new JSONObject();
				world.put("OrderType", orderData.getOrderType());
				DataLoadTask.getInstance().loadData((short) 5651, world.toJSONString(), this);
			}
			break;
		case 9297:
			parseData(result);
			break;
		case 5651:
			evaluateListData = JSON.parseObject(result, EvaluateListData.class);
			// A new adapter is built for each options reply and filled from InfoList;
			// submitEvaluateData reads its checked items later.
			mAdatperOne = new CoachEvaluateTestSubAdapter(this);
			CGridEvaluateOne.setAdapter(mAdatperOne);
			mAdatperOne.setList(evaluateListData.InfoList);
			break;
		case 10323:
			parseTestsub(result);
			break;

		default:
			super.messageBack(code, result);
			break;
		}
	}

	@Override
	public void messageBackFailed(int errorCode, String error) {
		// Shows the error text and closes the Loading overlay so the screen is not left blocked.
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		Loading.close();
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Calls the base class's two-argument onCreate instead of the framework one, which is why
		// the missing-super lint warning is suppressed.
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_coach_evaluate);
		orderId = getIntent().getIntExtra("orderId", 0);
		initView();
	}

	public void initView() {
		s1 = (RatingBar) findViewById(R.id.s1);
		s1.setOnRatingBarChangeListener(this);
		edtEvaluate = (EditText) findViewById(R.id.edtEvaluate);
		tv_begin_time = (TextView) findViewById(R.id.tv_begin_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_used_time = (TextView) findViewById(R.id.tv_used_time);
		rlUsertimegone = (RelativeLayout) findViewById(R.id.rl_usedtimegone);
		TrainContentLl = (LinearLayout) findViewById(R.id.llay_train);

		findViewById(R.id.btn_submit).setOnClickListener(this);
		CGridEvaluateOne = (CustomGridView) findViewById(R.id.cGrid_evaluate_one);
		JSONObject world = new JSONObject();
		world.put("OrderId", orderId);
		// The wait dialog shown here is closed in the 10577 branch of messageBack.
		showWaitDialog();
		DataLoadTask.getInstance().loadData((short) 10577, world.toString(), this);
	}

	private void loadData(int testsubId) {
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Only s1 is tracked. The cast truncates, so a rating of 3.5 becomes 3.
		switch (ratingBar.getId()) {
		case R.id.s1:
			n1 = (int) rating;
			break;
		default:
			break;
		}
	}

	/**
	 * Turns a score into a label plus points. Both 0 and 1 read "不满意", and any value outside 0–5
	 * leaves the text unchanged.
	 */
	private void setTextPoints(TextView v, float count) {
		int intCount = (int) count;
		switch (intCount) {
		case 0:
			v.setText("不满意， " + intCount + " 分");
			break;
		case 1:
			v.setText("不满意， " + intCount + " 分");
			break;
		case 2:
			v.setText("还需要努力， " + intCount + " 分");
			break;
		case 3:
			v.setText("一般， " + intCount + " 分");
			break;
		case 4:
			v.setText("满意， " + intCount + " 分");
			break;
		case 5:
			v.setText("非常满意， " + intCount + " 分");
			break;
		default:
			break;
		}
	}

	/**
	 * Sends nothing unless the order is loaded and the score is non-zero. A tag is required only
	 * when the adapter exists and offers options; with a null adapter or an empty option list, no
	 * tag is needed.
	 */
	public void submitEvaluateData() {
		if (orderData != null) {
			if (n1 == 0) {
				showToastShortTime("请给教练打分后再提交吧");
				return;
			}
			String Comment = edtEvaluate.getText().toString().trim();
			if (mAdatperOne != null && mAdatperOne.getList().size() > 0 && mAdatperOne.getCheckList().size() <= 0) {
				showToastShortTime("请至少选择一项评价内容");
				return;
			}
			JSONObject world = new JSONObject();
			try {
				world.put("MasterUUID", orderData.getCoachUserUUID());
				world.put("OrderNum", orderData.getNum());
				world.put("Comment", Comment);
				world.put("IPAddr", "");
				world.put("Type", 2);

				// 教练服务评价打分
				world.put("TrainCivilTeach", n1);

				// 选中的评价内容
				JSONArray jsonArray = new JSONArray();
				// Each checked item is cut down to an object holding only its DM code, so MarkList
				// becomes an array such as [{"DM":…}].
				List<EvaluateInfoData> list = new ArrayList<>();
				list.addAll(mAdatperOne.getCheckList());
				for (EvaluateInfoData d : list) {
					JSONObject obj = new JSONObject();
					obj.put("DM", d.DM);
					jsonArray.add(obj);
				}
				world.put("MarkList", jsonArray);

			} catch (Exception e) {
				e.printStackTrace();
			}
			showWaitDialog();
			// The reply comes back as 9297 and is handled by parseData.
			DataLoadTask.getInstance().loadData((short) 9297, world.toString(), this);
		}
	}

	/**
	 * Code 0 only shows the server message. On Code 1, orders whose TrainType is not 2 wait for
	 * the user to confirm a prompt before closing; type 2, or a null order, shows a toast and
	 * closes at once. Any other code only closes the wait dialog.
	 */
	public void parseData(String result) {
		closeWaitDialog();
		BaseResponseStatusData data = JSON.parseObject(result, new TypeReference<BaseResponseStatusData>() {
		});
		switch (data.Code) {
		case 0:
			showPrompt(data.Content);
			break;
		case 1:
			if (orderData != null && orderData.getTrainType() != 2) {
				showPrompt(data.Content, new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_OK);
						CoachEvaluateActivity.this.finish();
					}
				});
			} else {
				Toast.makeText(this, data.getContent(), Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			}
		default:
			break;
		}
	}

	/**
	 * Handles 10323 replies. Code 1 closes the screen with RESULT_OK after the prompt is
	 * confirmed; any other code shows the message and keeps the screen open.
	 */
	private void parseTestsub(String result) {
		closeWaitDialog();
		BaseResponseStatusData data = JSON.parseObject(result, BaseResponseStatusData.class);
		if (data.Code == 1) {
			showPrompt(data.Content, new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					setResult(RESULT_OK);
					CoachEvaluateActivity.this.finish();
				}
			});
		} else {
			showPrompt(data.Content);
		}
	}

	@Override
	public void onClick(View v) {
		// The submit button is the only view given this listener, in initView.
		switch (v.getId()) {
		case R.id.btn_submit:
			submitEvaluateData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setTitleFunc() {
		setTitle("教练评价");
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
