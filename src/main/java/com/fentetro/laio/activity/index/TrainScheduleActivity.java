/*
 * Shows the learner's training progress as a four-column table built entirely in code. onCreate
 * finds the views, prepares the shared cell layout params lp and sends request 4640, with no body,
 * through DataLoadTask. The reply comes back in messageBack. If the reply's info array is empty,
 * the empty view is shown; otherwise a header row from setTableviewTitle is added, followed by one
 * row per item. Every cell uses lp, so that field must be set before the request is sent.
 */
package com.fentetro.laio.activity.index;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学车培训进度
 * 
 * 
 */
public class TrainScheduleActivity extends BaseStuActivity {
	MyLog mylog = new MyLog(getClass());
	/**
	 * Empty-state view. It is hidden at start and shown only when the reply's info array is empty.
	 */
	EmptyView rl_nodata;
	/**
	 * Shared by every cell of every row; it is built in onCreate before the request goes out.
	 */
	TableRow.LayoutParams lp;

	@Override
	public void messageBack(int type, String content) {
		switch (type) {
		case 4640: {
			closeWaitDialog();
			try {
				// Data cells take the intrinsic height of the schedule_line drawable that backs
				// the header cells, so body rows match the header's height.
				Drawable drawable = getResources().getDrawable(R.drawable.schedule_line);
				int height = drawable.getIntrinsicHeight();
				JSONObject jsonObjs = new JSONObject(content);
				JSONArray jsonArray = jsonObjs.getJSONArray("info");
				// An empty list shows the tip and adds no header. Otherwise the header row goes in
				// before the loop adds data rows. Rows are only ever appended, so each 4640 reply
				// adds another header and another set of rows.
				if (jsonArray.length() == 0) {// 没有数据
					rl_nodata.setVisibility(View.VISIBLE);
					rl_nodata.setEmptyTip("暂无培训进度");
				} else {
					rl_nodata.setVisibility(View.GONE);
					setTableviewTitle();
				}

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject js = jsonArray.getJSONObject(i);
					// A false IsOver marks an unfinished item; all four of its cells get red text.
					Boolean IsOver = js.getBoolean("IsOver");
					TableRow tbr = new TableRow(TrainScheduleActivity.this);
					// The gray row background shows through the 1-pixel margins around each white
					// cell, which draws the grid lines.
					tbr.setBackgroundColor(Color.parseColor("#C6C7CE"));
					TextView tv1 = new TextView(TrainScheduleActivity.this);
					tv1.setText(js.getString("JiaoXueXiangMu"));
					tv1.setBackgroundColor(Color.WHITE);
					tv1.setPadding(2, 2, 2, 2);
					tv1.setHeight(height);
					tv1.setTextSize(14);
					tv1.setGravity(Gravity.CENTER);
					if (!IsOver) {
						tv1.setTextColor(Color.RED);
					}
					tbr.addView(tv1, lp);
					TextView tv2 = new TextView(TrainScheduleActivity.this);
					tv2.setText(js.getString("BiaoZhunYaoQiu"));
					tv2.setBackgroundColor(Color.WHITE);
					tv2.setPadding(2, 2, 2, 2);
					tv2.setTextSize(14);
					tv2.setHeight(height);
					tv2.setGravity(Gravity.CENTER);
					if (!IsOver) {
						tv2.setTextColor(Color.RED);
					}
					tbr.addView(tv2, lp);
					TextView tv3 = new TextView(TrainScheduleActivity.this);
					tv3.setText(js.getString("XueXiQinKuang"));
					tv3.setBackgroundColor(Color.WHITE);
					tv3.setPadding(2, 2, 2, 2);
					tv3.setTextSize(14);
					tv3.setGravity(Gravity.CENTER);
					tv3.setHeight(height);
					if (!IsOver) {
						tv3.setTextColor(Color.RED);
					}
					tbr.addView(tv3, lp);
					TextView tv4 = new TextView(TrainScheduleActivity.this);
					tv4.setText(js.getString("ChaZi"));
					tv4.setBackgroundColor(Color.WHITE);
					tv4.setPadding(2, 2, 2, 2);
					tv4.setTextSize(14);
					tv4.setGravity(Gravity.CENTER);
					tv4.setHeight(height);
					if (!IsOver) {
						tv4.setTextColor(Color.RED);
					}
					tbr.addView(tv4, lp);
					trainschedule_tableLayout.addView(tbr);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;

		default: {
			// Messages other than 4640 go to the base class; the 4640 reply never does.
			super.messageBack(type, content);
		}
		}

	}

	TableLayout trainschedule_tableLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_trainschedule);
		rl_nodata = (EmptyView) findViewById(R.id.inc_empty_view);
		trainschedule_tableLayout = (TableLayout) findViewById(R.id.trainschedule_tableLayout);
		rl_nodata.setVisibility(View.GONE);

		// Width WRAP_CONTENT with weight 1 makes the four cells share out the row's spare width
		// equally. The 1-pixel margins leave the gaps that form the grid lines.
		lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.FILL_PARENT);
		lp.weight = 1;
		lp.setMargins(1, 1, 1, 1);
		Send_STU_GETTRAINSCHEDULE();
	}

	private void Send_STU_GETTRAINSCHEDULE() {
		showWaitDialog();
		// Request code 4640 carries no body, and the answer arrives in messageBack under the same
		// code.
		DataLoadTask.getInstance().loadData(Short.valueOf((short) 4640), null, this);
	}

	/**
	 * Builds the header row with the four bold column titles. Each title is backed by the
	 * schedule_line drawable instead of white, and lp is reused so header and data columns line
	 * up.
	 */
	private void setTableviewTitle() {
		TableRow tbr = new TableRow(this);
		tbr.setBackgroundColor(Color.parseColor("#C6C7CE"));

		TextView tv1 = new TextView(this);
		tv1.setText("教学项目");
		tv1.setBackgroundResource(R.drawable.schedule_line);
		tv1.setPadding(2, 2, 2, 2);
		tv1.getPaint().setFakeBoldText(true);
		tv1.setGravity(Gravity.CENTER);
		tv1.setTextSize(14);
		tbr.addView(tv1, lp);

		TextView tv2 = new TextView(this);
		tv2.setText("标准要求");
		tv2.setBackgroundResource(R.drawable.schedule_line);
		tv2.setPadding(2, 2, 2, 2);
		tv2.getPaint().setFakeBoldText(true);
		tv2.setGravity(Gravity.CENTER);
		tv2.setTextSize(14);
		tbr.addView(tv2, lp);
		TextView tv3 = new TextView(this);
		tv3.setText("学习情况");
		tv3.setBackgroundResource(R.drawable.schedule_line);
		tv3.setPadding(2, 2, 2, 2);
		tv3.getPaint().setFakeBoldText(true);
		tv3.setGravity(Gravity.CENTER);
		tv3.setTextSize(14);
		tbr.addView(tv3, lp);
		TextView tv4 = new TextView(this);
		tv4.setText("差值");
		tv4.setBackgroundResource(R.drawable.schedule_line);
		tv4.setPadding(2, 2, 2, 2);
		tv4.getPaint().setFakeBoldText(true);
		tv4.setGravity(Gravity.CENTER);
		tv4.setTextSize(14);
		tbr.addView(tv4, lp);
		trainschedule_tableLayout.addView(tbr);

	}

	@Override
	protected void setTitleFunc() {
		this.setTitle("学车培训进度");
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
