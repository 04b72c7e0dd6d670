/*
 * Shows a coach's header (photo, name, star rating) from intent extras and lists that coach's
 * evaluations. onCreate reads the extras and calls initView. initView binds the views, fills the
 * header and calls CMD_getData, which builds the request. CoachEvaluateAdapter sends the request
 * with command 9299 and shows the results in the pull-refresh list, so this screen never handles
 * replies itself.
 */
package com.fentetro.laio.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.CoachEvaluateAdapter;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.CustomPullRefreshListView;
import com.fentetro.sdk.LvView;
import com.fentetro.sdk.widget.base.Event;

import java.math.BigDecimal;

import org.json.JSONObject;

public class CoachEvaluateListActivity extends BaseStuActivity {
	private CustomPullRefreshListView mListView;
	private CoachEvaluateAdapter mAdapter;
	public String MasterUUID = "";
	public int Type = 1;
	private String headUrl;
	private String name;
	private Double exp;
	private ImageView headIv;
	private TextView nameTv;
	private LvView lvView;
	private RatingBar rb_lv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_coach_evaluate_list);
		Intent intent = getIntent();
		// Set to 2 before initView runs, so both the adapter and the request get 2, not the
		// default 1.
		Type = 2;
		MasterUUID = intent.getStringExtra("param_key_two");// 传过来的教练UUID
		headUrl = intent.getStringExtra("headUrl");
		name = intent.getStringExtra("name");
		// getDoubleExtra returns 0.0 when the extra is absent, which leaves the rating bar empty.
		exp = intent.getDoubleExtra("exp", 0.0);

		initView();
	}

	public void initView() {
		headIv = (ImageView) findViewById(R.id.head_iv);
		nameTv = (TextView) findViewById(R.id.name_tv);
		lvView = (LvView) findViewById(R.id.lv);
		rb_lv = (RatingBar) findViewById(R.id.rb_lv);
		mListView = (CustomPullRefreshListView) findViewById(R.id.pull_listView_CoachEva);
		// The adapter must exist before CMD_getData runs, because that method hands the request to
		// it.
		mAdapter = new CoachEvaluateAdapter(this, mListView, Type);
		// 填装数据
		ImageLoaderUtil.displayImage(headUrl, headIv);
		nameTv.setText(name);
		// Going through String.valueOf keeps the decimal text, so 4.5 becomes "4.5" and then 4.5f
		// for setRating.
		BigDecimal b = new BigDecimal(String.valueOf(exp));// 评论得分（double类型转成float）
		rb_lv.setRating(b.floatValue());
		CMD_getData();
	}

	public void CMD_getData() {
		JSONObject world = new JSONObject();

		// A failed put is only logged; the request is still sent with whatever keys were set.
		try {
			world.put("MasterUUID", MasterUUID); // 教练UUID
			world.put("Type", Type);
			world.put("ObjectType", ConfigallStu.ObjectType);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The adapter sends the request and fills the list; 9299 is the command code it uses.
		mAdapter.loadData(world, (short) 9299);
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
