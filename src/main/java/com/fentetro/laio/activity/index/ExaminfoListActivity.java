/*
 * Requests the exam results list under code 4656 when the screen opens, and builds the reply into
 * a TableLayout in code. The table has a header row followed by one four-cell row per entry in
 * "info". Entries whose result is not "合格" are drawn in red. Three summary fields from the same
 * reply fill the text views above the table. The shared cell layout params lp are built in
 * onCreate before the request is sent, because messageBack uses them for every cell.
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
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExaminfoListActivity extends BaseStuActivity {
	/**
	 * Shown with a tip only when the reply's info array is empty; hidden otherwise.
	 */
	EmptyView rl_nodata;
	MyLog mylog = new MyLog(getClass());
	TextView examinfolist_txtYueKaoKeMu;
	TextView examinfolist_txtYueKaoPiCi;
	TextView examinfolist_txtKeMuStatus;
	TableLayout examinfolist_tableLayout;
	Widget_Image_Text_Btn examinfolist_btnReturn;
	/**
	 * One LayoutParams instance reused for every cell, header and data alike, each with weight 1
	 * and a 1px margin.
	 */
	TableRow.LayoutParams lp;

	@Override
	public void messageBack(int code, String result) {
		// Only code 4656 is handled here; every other code is passed to the base class.
		switch (code) {
		case 4656:
			closeWaitDialog();
			try {
				// Data cells take the intrinsic height of the schedule_line drawable, the same
				// drawable the header cells use as their background.
				Drawable drawble = getResources().getDrawable(R.drawable.schedule_line);
				int height = drawble.getIntrinsicHeight();
				JSONObject jsonObjs = new JSONObject(result);
				JSONArray jsonArray = jsonObjs.getJSONArray("info");
				if (jsonArray.length() == 0) {
					rl_nodata.setVisibility(View.VISIBLE);
					rl_nodata.setEmptyTip("暂无考试情况记录");
				} else {
					rl_nodata.setVisibility(View.GONE);// 隐藏无数据提示
					// The header row is added only when there is at least one entry.
					setTableviewTitle();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject js = jsonArray.getJSONObject(i);
					Boolean IsOver = false;
					// The result is trimmed and compared case-insensitively; any other value, e.g.
					// "不合格", leaves IsOver false and turns all four cells red.
					if (js.getString("HeGeQingKuang").trim().equalsIgnoreCase("合格")) {
						IsOver = true;
					}
					TableRow tbr = new TableRow(this);
					// The grey row background shows through the 1px cell margins and draws the
					// grid lines between the white cells.
					tbr.setBackgroundColor(Color.parseColor("#C6C7CE"));

					TextView tv1 = new TextView(this);
					tv1.setText(js.getString("StuName"));
					tv1.setBackgroundColor(Color.WHITE);
					tv1.setPadding(2, 2, 2, 2);
					tv1.setHeight(height);
					tv1.setGravity(Gravity.CENTER);
					if (IsOver == false) {
						tv1.setTextColor(Color.RED);
					}
					tbr.addView(tv1, lp);

					TextView tv2 = new TextView(this);
					tv2.setText(js.getString("KaoShiKeMu"));
					tv2.setBackgroundColor(Color.WHITE);
					tv2.setPadding(2, 2, 2, 2);
					tv2.setGravity(Gravity.CENTER);
					tv2.setHeight(height);
					if (IsOver == false) {
						tv2.setTextColor(Color.RED);
					}
					tbr.addView(tv2, lp);

					TextView tv3 = new TextView(this);
					tv3.setText(js.getString("KaoShiTime"));
					tv3.setBackgroundColor(Color.WHITE);
					tv3.setPadding(2, 2, 2, 2);
					tv3.setGravity(Gravity.CENTER);
					tv3.setHeight(height);
					if (IsOver == false) {
						tv3.setTextColor(Color.RED);
					}
					tbr.addView(tv3, lp);

					TextView tv4 = new TextView(this);
					tv4.setText(js.getString("HeGeQingKuang"));
					tv4.setBackgroundColor(Color.WHITE);
					tv4.setPadding(2, 2, 2, 2);
					tv4.setGravity(Gravity.CENTER);
					tv4.setHeight(height);
					if (IsOver == false) {
						tv4.setTextColor(Color.RED);
					}
					tbr.addView(tv4, lp);

					// Rows are only ever appended; this method never clears the table.
					examinfolist_tableLayout.addView(tbr);
				}

				// Read after the loop, so if a summary key is missing the JSONException is raised
				// after all rows have already been added.
				examinfolist_txtYueKaoKeMu.setText(jsonObjs.getString("YueKaoKeMu"));
				examinfolist_txtYueKaoPiCi.setText(jsonObjs.getString("YueKaoPiCi"));
				examinfolist_txtKeMuStatus.setText(jsonObjs.getString("KeMuStatus"));

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			super.messageBack(code, result);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_examinfolist);

		rl_nodata = (EmptyView) findViewById(R.id.inc_empty_view);
		rl_nodata.setVisibility(View.GONE);
		examinfolist_txtYueKaoKeMu = (TextView) findViewById(R.id.examinfolist_txtYueKaoKeMu);
		examinfolist_txtYueKaoPiCi = (TextView) findViewById(R.id.examinfolist_txtYueKaoPiCi);
		examinfolist_txtKeMuStatus = (TextView) findViewById(R.id.examinfolist_txtKeMuStatus);
		examinfolist_tableLayout = (TableLayout) findViewById(R.id.examinfolist_tableLayout);
		// Must exist before Send_STU_GETEXAMINFOLIST runs, since messageBack passes lp to addView
		// for each cell.
		lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		lp.setMargins(1, 1, 1, 1);
		Send_STU_GETEXAMINFOLIST();
	}

	private void Send_STU_GETEXAMINFOLIST() {
		this.showWaitDialog();
		DataLoadTask.getInstance().loadData((short) 4656, null, this);
	}

	private void setTableviewTitle() {
		TableRow tbr = new TableRow(this);
		tbr.setBackgroundColor(Color.parseColor("#C6C7CE"));

		TextView tv1 = new TextView(this);
		tv1.setText("姓名");
		tv1.setBackgroundResource(R.drawable.schedule_line);
		tv1.setPadding(2, 2, 2, 2);
		tv1.getPaint().setFakeBoldText(true);
		tv1.setGravity(Gravity.CENTER);
		tbr.addView(tv1, lp);

		TextView tv2 = new TextView(this);
		tv2.setText("考试科目");
		tv2.setGravity(Gravity.CENTER);
		tv2.setBackgroundResource(R.drawable.schedule_line);
		tv2.setPadding(2, 2, 2, 2);
		tv2.getPaint().setFakeBoldText(true);
		tv2.setGravity(Gravity.CENTER);
		tbr.addView(tv2, lp);

		TextView tv3 = new TextView(this);
		tv3.setText("考试日期");
		tv3.setBackgroundResource(R.drawable.schedule_line);
		tv3.setPadding(2, 2, 2, 2);
		tv3.getPaint().setFakeBoldText(true);
		tv3.setGravity(Gravity.CENTER);
		tbr.addView(tv3, lp);

		TextView tv4 = new TextView(this);
		tv4.setText("合格情况");
		tv4.setBackgroundResource(R.drawable.schedule_line);
		tv4.setPadding(2, 2, 2, 2);
		tv4.getPaint().setFakeBoldText(true);
		tv4.setGravity(Gravity.CENTER);
		tbr.addView(tv4, lp);
		examinfolist_tableLayout.addView(tbr);

	}

	@Override
	protected void setTitleFunc() {
		this.setTitle("考试情况查询");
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
}
