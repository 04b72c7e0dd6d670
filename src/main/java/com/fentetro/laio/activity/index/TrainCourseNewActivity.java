/*
 * Shows the learner's training history as a vertical timeline built in a TableLayout. onCreate
 * clears the table and asks TrainCourseNewData to load the data, passing this activity as the
 * receiver. The reply arrives in messageBack as message type 4611, is parsed with fastjson into
 * trainCourseNewList, and createTableRow turns it into rows. Each row comes from getTableRow,
 * which inflates an item layout and returns its child views in a ViewHandle.
 */
package com.fentetro.laio.activity.index;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.TrainCourseNewData;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

/**
 * 学车历程新版
 * 
 */
public class TrainCourseNewActivity extends BaseStuActivity {
	MyLog mylog = new MyLog(getClass());

	/**
	 * Last parsed reply. It stays null until the 4611 message arrives, and createTableRow draws
	 * nothing while it is null.
	 */
	TrainCourseNewData.TrainCourseNewList trainCourseNewList;
	TableLayout tb_list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_traincourse_new);
		initview();
		loadData();
	}

	private void initview() {
		tb_list = (TableLayout) findViewById(R.id.tb_list);
		// Empties the table so that only rows added by createTableRow appear in it.
		tb_list.removeAllViews();
	}

	/**
	 * Each group in the list gets a header row with its name in tomato and the first icon. After
	 * it comes one row per detail, with date text on the left, gray HTML-rendered text on the
	 * right and the second icon.
	 */
	private void createTableRow() {
		if (trainCourseNewList != null) {
			for (TrainCourseNewData.TrainCourseNew data : trainCourseNewList.getInfo()) {
				ViewHandle viewHandle = getTableRow();
				tb_list.addView(viewHandle.tableRow);
				viewHandle.tv_left.setText("");
				viewHandle.tv_right.setText(data.getName());
				viewHandle.tv_right.setTextColor(getResources().getColor(R.color.tomato));
				viewHandle.view_top.setBackgroundColor(Color.WHITE);
				// Reset for every group, so after the inner loop it is null exactly when this
				// group had no details.
				ViewHandle viewChild = null;
				viewHandle.image_center.setImageResource(R.drawable.xue_ce_li_cheng_1);
				for (TrainCourseNewData.Detail detail : data.getDetailList()) {
					viewChild = getTableRow();
					tb_list.addView(viewChild.tableRow);
					viewChild.tv_left.setText(detail.getItemDataStr());
					// The item text is parsed as HTML, so markup in it is rendered rather than
					// shown as literal tags.
					viewChild.tv_right.setText(Html.fromHtml(detail.getItemListStr()));
					viewChild.tv_right.setPadding(20, 0, 0, 0);
					viewChild.tv_right.setTextColor(getResources().getColor(R.color.gray));
					viewChild.image_center.setImageResource(R.drawable.xue_ce_li_cheng_2);
					viewChild.image_center.setPadding(5, 0, 5, 0);
				}
				// When there are details, the bottom strip of the group's last row is painted
				// white. When there are none, the header is the group's only row: its bottom strip
				// goes white, its name turns gray and it takes the third icon instead of the
				// first.
				if (viewChild != null) {
					viewChild.view_bommon.setBackgroundColor(Color.WHITE);
				} else {
					viewHandle.view_bommon.setBackgroundColor(Color.WHITE);
					viewHandle.tv_right.setTextColor(getResources().getColor(R.color.gray));
					viewHandle.image_center.setImageResource(R.drawable.xue_ce_li_cheng_3);
				}
			}
		}
	}

	/**
	 * Inflates the item layout without a parent and takes out its tr_one row. The removeAllViews
	 * call on the inflated TableLayout detaches that row, because Android refuses to add a view
	 * that still has a parent to tb_list.
	 */
	private ViewHandle getTableRow() {
		ViewHandle viewHandle = new ViewHandle();
		TableLayout view = (TableLayout) getLayoutInflater().inflate(R.layout.activity_traincourse_new_item, null);
		viewHandle.tableRow = (TableRow) view.findViewById(R.id.tr_one);
		TableRow tableRow = viewHandle.tableRow;
		view.removeAllViews();

		viewHandle.tv_right = (TextView) tableRow.findViewById(R.id.tv_right);
		viewHandle.tv_left = (TextView) tableRow.findViewById(R.id.tv_left);
		viewHandle.view_top = tableRow.findViewById(R.id.view_top);
		viewHandle.view_bommon = tableRow.findViewById(R.id.view_bommon);

		viewHandle.image_center = (ImageView) tableRow.findViewById(R.id.image_center);

		return viewHandle;
	}

	/**
	 * Holder for one inflated row and the child views that createTableRow styles.
	 */
	class ViewHandle {
		TextView tv_left;
		TextView tv_right;
		TableRow tableRow;
		View view_top;
		View view_bommon;
		ImageView image_center;

	}

	private void loadData() {
		Loading.show(this);
		TrainCourseNewData.loadTrainCourseNewData(this);
	}

	@Override
	public void messageBack(int type, String content) {
		// The base class sees every message first; only type 4611 is handled here.
		super.messageBack(type, content);
		switch (type) {
		case 4611:
			closeWaitDialog();
			trainCourseNewList = JSON.parseObject(content, TrainCourseNewData.TrainCourseNewList.class);
			createTableRow();
			break;
		}

	}

	@Override
	protected void setTitleFunc() {
		this.setTitle("学车历程");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		// Id 0 closes the screen and reports RESULT_CANCELED to the caller.
		case 0:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

}
