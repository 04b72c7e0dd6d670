/*
 * Loads the teacher's training-ground information and shows it as one HTML row in a list. The
 * constructor inflates the layout and sends request 4354 with the MasterId, logging the JSON
 * first. When the 4354 reply arrives, the "MasterChangdiInfo" text fills mData and the adapter is
 * attached. There is no wait dialog and failures are ignored. Touches are forwarded to a static
 * listener shared by all instances, and a pre-draw hook saves the list's screen bounds as a
 * ListViewPositon tag once. showInfo starts SignUpActivity with a row's text and the MasterId.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.laio.activity.me.SignUpActivity;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.widget.Widget_Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeacher_Lay_Place extends LinearLayout implements
		IResponseListener {
	MyLog mylog = new MyLog(getClass());
	ListView myteacher_fee_listview;
	static OnTouchListener outOnTouchListener;
	/**
	 * Null until the 4354 reply, so the adapter is attached only once it is set.
	 */
	private List<Map<String, Object>> mData;
	MyAdapter adapter;
	Context context;
	String MasterId = null;
	/**
	 * Keeps the bounds from being measured more than once.
	 */
	boolean hasMeasured = false;// 是否已测量list控件高度

	public MyTeacher_Lay_Place(Context context, String MasterId) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.lay_myteacher_fee, this,
				true);
		this.MasterId = MasterId;
		myteacher_fee_listview = (ListView) findViewById(R.id.myteacher_fee_listview);
		myteacher_fee_listview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Requires setOnTouchListener to have been called first; false keeps the
				// ListView's own scrolling.
				outOnTouchListener.onTouch(v, event);
				return false;
			}
		});
		adapter = new MyAdapter();
		// The request goes out as soon as the view is built; the reply fills the list later.
		Send_GetMyTeacher_Place(MasterId);// 获取数据
		// 以下记录当前list在屏幕上的位置
		ViewTreeObserver layTitlevto = myteacher_fee_listview
				.getViewTreeObserver();
		layTitlevto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// The hook runs before each frame but acts only until a nonzero height is seen.
				if (!hasMeasured) {
					int hei = myteacher_fee_listview.getHeight();// 获取到高度
					if (hei != 0) {
						hasMeasured = true;
						View view = myteacher_fee_listview.getChildAt(0);// 获取第一个子view
						// Without a first child the flag is still set, so no tag is stored later;
						// a child at y=120 with height 600 gives top 120 and bottom 720.
						if (view != null) {
							int[] location = new int[2];
							view.getLocationOnScreen(location);// 获取当前view的位置
							int y = location[1];// 当前view的y轴
							ListViewPositon listViewPositon = new ListViewPositon();
							listViewPositon.top = y;
							listViewPositon.bottom = y + hei;
							myteacher_fee_listview.setTag(listViewPositon);
						}
					}
				}
				return true;
			}
		});
	}

	/**
	 * Progress callback left unused.
	 */
	@Override
	public void messageBack(int code, int lenght, int tcplenght) {

	}

	/**
	 * On failure the list simply stays without an adapter.
	 */
	@Override
	public void messageBackFailed(int errorCode, String error) {

	}

	@Override
	public void messageBack(int code, String content) {
		switch (code) {
		// Only replies with code 4354 update the list.
		case 4354:
			mData = getData(content);
			myteacher_fee_listview.setAdapter(adapter);
			break;

		default:
			break;
		}
	}

	/**
	 * Yields a single row keyed "FYInfo"; malformed JSON or a missing "MasterChangdiInfo" key
	 * leaves it empty.
	 */
	private List<Map<String, Object>> getData(String str) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObjs = new JSONObject(str);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("FYInfo", jsonObjs.getString("MasterChangdiInfo"));
			list.add(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public final class ViewHolder {
		public TextView myteacher_fee_cell_FYInfo;
		public Widget_Button myteacher_fee_cell_btnSign;
	}

	/**
	 * getItem and getItemId return fixed values; rows are read from mData by position.
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses the tagged ViewHolder of a recycled row instead of looking the views up
			// again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.lay_myteacher_fee_cell1, null);
				holder.myteacher_fee_cell_FYInfo = (TextView) convertView
						.findViewById(R.id.myteacher_fee_cell_FYInfo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row text is parsed as HTML before display.
			holder.myteacher_fee_cell_FYInfo.setText(Html.fromHtml((String) mData.get(
					position).get("FYInfo")));
			return convertView;
		}
	}

	/**
	 * 用于报名
	 * 
	 * @param position
	 */
	public void showInfo(int position) {
		// position must be a valid index into mData, which is only set after the reply.
		Intent intent = new Intent(context, SignUpActivity.class);
		intent.putExtra("FYInfo", (String) mData.get(position).get("FYInfo"));
		intent.putExtra("MasterId", MasterId);
		context.startActivity(intent);
	}

	/**
	 * 网络请求
	 */
	public void Send_GetMyTeacher_Place(String MasterId) {
		JSONObject js = new JSONObject();
		try {
			js.put("MasterId", MasterId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = js.toString();
		mylog.e("send JSON：" + content);
		// Must use the same code that messageBack handles.
		DataLoadTask.getInstance().loadData((short) 4354,
				content, this);
	}

	@Override
	public void setOnTouchListener(OnTouchListener call) {
		// Stored in a static field, so it replaces the listener for every instance; the superclass
		// setter is not called.
		this.outOnTouchListener = call;

	}

	// listview在屏幕上的上下边界
	public static class ListViewPositon {
		int top;
		int bottom;
	}
}
