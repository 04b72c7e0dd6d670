/*
 * Shows a paged list of the student's training entries. onCreate sets up the list and adapter,
 * then requests page 1. The reply arrives in messageBack under the same request code, and getData
 * appends the parsed entries to mData, which the adapter reads directly. When the server reports
 * more entries, the last row offers a button that increments Page and requests the next page, so
 * pages accumulate in one list.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Link;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity_train extends BaseStuActivity {
	ListView my_train_listView;
	MyAdapter adapter;

	private List<Map<String, Object>> mData;
	/**
	 * Page numbering starts at 1 and only grows; each request asks for PageNum entries of the
	 * current Page.
	 */
	int Page = 1;
	int PageNum = 10;
	/**
	 * Overwritten by each reply's "more" flag; it decides whether the last row shows the more
	 * button.
	 */
	Boolean more = false;

	@Override
	public void messageBack(int code, String result) {
		switch (code) {
		// Reply to Send_GETSTUDENTTRAININGINFO, which sends the same code; entries are appended
		// and never cleared, so later pages extend the list.
		case 8711:
			closeWaitDialog();

			getData(result);
			adapter.notifyDataSetChanged();
			break;

		default:
			super.messageBack(code, result);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_myinfo_train);
		my_train_listView = (ListView) findViewById(R.id.my_train_listView);

		adapter = new MyAdapter(this);
		// The list exists before it is attached to the list view, so getCount always has something
		// to size.
		mData = new ArrayList<Map<String, Object>>();
		my_train_listView.setAdapter(adapter);
		my_train_listView.setDivider(null);
		Send_GETSTUDENTTRAININGINFO();
	}

	/**
	 * Adds one map per element of "info", holding only its "TrainingInfo" string. If parsing fails
	 * partway, entries already added stay in mData.
	 */
	private void getData(String jsonStr) {
		try {
			JSONObject jsonObjs = new JSONObject(jsonStr);
			JSONArray jsonArray = jsonObjs.getJSONArray("info");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainingInfo", jsonObj.getString("TrainingInfo"));
				mData.add(map);
			}

			// Read after the loop, so a reply without "more" keeps its entries but leaves the
			// previous flag unchanged.
			more = jsonObjs.getBoolean("more");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends MasterId under code 4356; messageBack has no case for that code, so its reply goes to
	 * the superclass.
	 */
	public void Send_GetMyTeacher_Fee(String MasterId) {
		JSONObject js = new JSONObject();

		try {

			js.put("MasterId", MasterId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String content = js.toString();
		mylog.e("send JSON：" + content);
		DataLoadTask.getInstance().loadData((short) 4356, content,
				this);
	}

	public void Send_GETSTUDENTTRAININGINFO() {
		JSONObject js = new JSONObject();

		try {

			js.put("StudentId", 0);
			js.put("ObjectType", 0);
			js.put("Page", Page);
			js.put("PageNum", PageNum);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Closed again in messageBack once the matching reply arrives.
		showWaitDialog();
		DataLoadTask.getInstance().loadData((short) 8711,
				js.toString(), this);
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
			// 返回
			finish();
			break;
		}
	}

	public class MyAdapter extends BaseAdapter {
		ViewHolder holder = null;
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Rows come straight from mData by position; getItem and getItemId return fixed
			// placeholder values.
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the views cached in their tag; only new rows inflate and look
			// them up.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.activity_myinfo_train_cell, null);
				holder.my_train_cell_txtInfo = (TextView) convertView
						.findViewById(R.id.my_train_cell_txtInfo);
				holder.my_train_cell_layLoading = (RelativeLayout) convertView
						.findViewById(R.id.my_train_cell_layLoading);
				holder.my_train_cell_layMore = (RelativeLayout) convertView
						.findViewById(R.id.my_train_cell_layMore);
				holder.my_train_cell_btnMore = (Widget_Link) convertView
						.findViewById(R.id.my_train_cell_btnMore);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// TrainingInfo is treated as HTML, so markup in it is rendered, not shown as text.
			@SuppressWarnings("deprecation")
			Spanned ms = Html
					.fromHtml((String) mData.get(position).get("TrainingInfo"));
			holder.my_train_cell_txtInfo.setText(ms);
			// Example: with 10 entries and more true, only position 9 shows the button; a click
			// shows the loading area, raises Page from 1 to 2 and requests page 2.
			if (position == (mData.size() - 1) && more) {
				holder.my_train_cell_layLoading.setVisibility(View.GONE);
				holder.my_train_cell_layMore.setVisibility(View.VISIBLE);
				holder.my_train_cell_btnMore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						holder.my_train_cell_layLoading.setVisibility(View.VISIBLE);
						holder.my_train_cell_layMore.setVisibility(View.GONE);
						Page += 1;
						Send_GETSTUDENTTRAININGINFO();
					}
				});
			} else {
				// Every other row hides both areas, which resets a recycled row that once showed
				// the button.
				holder.my_train_cell_layLoading.setVisibility(View.GONE);
				holder.my_train_cell_layMore.setVisibility(View.GONE);

			}
			return convertView;
		}
	}

	/**
	 * Holds the four child views of one row so getView need not look them up again.
	 */
	public final class ViewHolder {
		RelativeLayout my_train_cell_layLoading;
		RelativeLayout my_train_cell_layMore;
		TextView my_train_cell_txtInfo;
		Widget_Link my_train_cell_btnMore;
	}

}
