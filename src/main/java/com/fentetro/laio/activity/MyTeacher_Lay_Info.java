/*
 * Builds a list screen that loads one block of teacher information from the server and shows it as
 * HTML. The constructor inflates the layout, shows a wait dialog and sends request 4353 carrying
 * the MasterId. When the 4353 reply arrives, the "MasterInfo" text becomes the single row of the
 * adapter, the dialog is dismissed and the adapter is attached. Touches on the list are passed on
 * to a listener held in a static field, so the last listener set on any instance serves them all.
 * A pre-draw hook stores the list's screen top and bottom as a ListViewPositon tag once. showInfo
 * opens SignUpActivity with a row's text and the MasterId.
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
import com.fentetro.laio.dialog.WaitDialog;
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

public class MyTeacher_Lay_Info extends LinearLayout implements
		IResponseListener {
	MyLog mylog = new MyLog(getClass());
	private WaitDialog dialog;
	ListView myteacher_fee_listview;
	static OnTouchListener outOnTouchListener;
	/**
	 * Stays null until the 4353 reply arrives, which is why the adapter is only attached after it
	 * is filled.
	 */
	private List<Map<String, Object>> mData;
	MyAdapter adapter;
	Context context;
	String MasterId = null;
	/**
	 * Makes the pre-draw hook record the position only once, even though it runs before every
	 * frame.
	 */
	boolean hasMeasured = false;// 是否已测量list控件高度

	public MyTeacher_Lay_Info(Context context, String MasterId) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.lay_myteacher_fee, this,
				true);
		this.MasterId = MasterId;
		myteacher_fee_listview = (ListView) findViewById(R.id.myteacher_fee_listview);
		myteacher_fee_listview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// setOnTouchListener must have been called before the list is touched, as the
				// stored listener is called directly; returning false lets the ListView still
				// scroll.
				outOnTouchListener.onTouch(v, event);
				return false;
			}
		});
		adapter = new MyAdapter();
		dialog = new WaitDialog(context);
		// The dialog is closed when a 4353 reply arrives or the request fails.
		dialog.show();
		// Sent after the adapter and dialog exist, because the reply handler uses both.
		Send_GetMyTeacher_Info(MasterId);// 获取数据
		// 以下记录当前list在屏幕上的位置
		ViewTreeObserver layTitlevto = myteacher_fee_listview
				.getViewTreeObserver();
		// Returning true below lets every frame draw; only the first frame with a laid-out list
		// does any work.
		layTitlevto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					int hei = myteacher_fee_listview.getHeight();// 获取到高度
					// Height is zero before the first layout pass, so the flag stays unset until
					// then.
					if (hei != 0) {
						hasMeasured = true;
						View view = myteacher_fee_listview.getChildAt(0);// 获取第一个子view
						// With no child yet (for example before the reply) no tag is stored, and
						// since hasMeasured is already true it is not retried; with the first
						// child at y=300 and height 800 the tag is top 300, bottom 1100.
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

	@Override
	public void messageBack(int code, int lenght, int tcplenght) {

	}

	@Override
	public void messageBackFailed(int errorCode, String error) {
		// The list keeps no adapter on failure, so it stays empty.
		dialog.dismiss();
	}

	@Override
	public void messageBack(int code, String content) {
		// Codes other than 4353 are ignored here.
		switch (code) {
		case 4353:
			mData = getData(content);
			dialog.dismiss();
			myteacher_fee_listview.setAdapter(adapter);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns one row with the "MasterInfo" string under key "FYInfo"; if the text is not JSON or
	 * lacks that key the list is empty, so no rows are shown.
	 */
	private List<Map<String, Object>> getData(String str) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObjs = new JSONObject(str);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("FYInfo", jsonObjs.getString("MasterInfo"));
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
	 * Row count comes from mData; getItem and getItemId return placeholders, so callers read rows
	 * through mData directly.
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

		private LayoutInflater mInflater;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row already carries its ViewHolder as a tag, so lookups happen only on
			// first inflation.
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
		// position must index mData, which exists only after the reply arrived.
		Intent intent = new Intent(context, SignUpActivity.class);
		intent.putExtra("FYInfo", (String) mData.get(position).get("FYInfo"));
		intent.putExtra("MasterId", MasterId);
		context.startActivity(intent);
	}

	/**
	 * 网络请求 驾校信息
	 */

	public void Send_GetMyTeacher_Info(String MasterId) {
		JSONObject js = new JSONObject();
		try {
			js.put("MasterId", MasterId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = js.toString();
		// The request code must match the case handled in messageBack for the reply to be shown.
		DataLoadTask.getInstance().loadData((short) 4353,
				content, this);
	}

	@Override
	public void setOnTouchListener(OnTouchListener call) {
		// The superclass setter is not called, so the layout itself gets no listener; only the
		// list forwards touches to this static one.
		this.outOnTouchListener = call;

	}

	// listview在屏幕上的上下边界
	public static class ListViewPositon {
		int top;
		int bottom;
	}
}
