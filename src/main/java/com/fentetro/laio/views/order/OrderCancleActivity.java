/*
 * Lets the user cancel an order by choosing one of the server's cancellation reasons or typing
 * their own, then sends the cancellation. onCreate builds a ListView whose footer holds the
 * "other" row, a text field and the submit button, reads the order id and type, and asks for the
 * reasons with request 10560. messageBack appends the returned reasons to the list shared with the
 * adapter. The adapter's selectedIndex records the choice: -1 for none, -2 for custom text, or a
 * list position. Submitting sends request 10548, and parseOrderCancle either only shows the
 * server's message or shows it and then closes with RESULT_OK.
 */
package com.fentetro.laio.views.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.OrdCancleData;
import com.fentetro.laio.data.me.OrdCancleFeesData;
import com.fentetro.laio.model.order.OrderProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderCancleActivity extends BaseStuActivity implements
		View.OnClickListener {
	private ListView listview;
	private MyAdapter<OrderProtos.ReasonItem> adapter;
	private TextView otherTv;
	private EditText otherEt;
	private TextView subBtn;

	/**
	 * Bounds are set once in onCreate because setCompoundDrawables draws nothing for a drawable
	 * without bounds.
	 */
	private Drawable selectedDown, selectedNornal;

	private String Reason;

	private int orderType = 0;
	/**
	 * Stays -1 if the intent carries no "param_key". ReasonId uses -1 for no choice, -2 for custom
	 * text, or the server's reason id.
	 */
	private int OrderId = -1;
	private int ReasonId = -1;

	private List<OrderProtos.ReasonItem> list = new ArrayList<OrderProtos.ReasonItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);

		selectedDown = getResources().getDrawable(R.drawable.selected_down);
		selectedDown.setBounds(0, 0, selectedDown.getMinimumWidth(),
				selectedDown.getMinimumHeight());
		selectedNornal = getResources().getDrawable(R.drawable.selected_normal);
		selectedNornal.setBounds(0, 0, selectedNornal.getMinimumWidth(),
				selectedNornal.getMinimumHeight());
		listview = new ListView(this);
		listview.setDivider(null);
		listview.setBackgroundColor(getResources().getColor(R.color.app_bg));

		View otherView = getLayoutInflater().inflate(
				R.layout.order_cancle_activity, null);
		listview.addFooterView(otherView);
		otherTv = (TextView) otherView.findViewById(R.id.other_tv);
		otherEt = (EditText) otherView.findViewById(R.id.other_et);
		subBtn = (TextView) otherView.findViewById(R.id.sub_btn);
		otherTv.setOnClickListener(this);
		subBtn.setOnClickListener(this);

		// The adapter is backed by the same list that messageBack fills, so appending to it and
		// notifying refreshes the rows.
		adapter = new MyAdapter<>(this, R.layout.order_cancle_item, list);
		listview.setAdapter(adapter);
		setContentView(listview);

		Intent intent = getIntent();
		OrderId = intent.getIntExtra("param_key", OrderId);
		orderType = intent.getIntExtra("orderType", 0);

		getCancelReason();
	}

	public void loadView(OrdCancleFeesData data) {
		if (data != null) {
			otherEt.setText(Html.fromHtml(data.Url));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_btn:
			// Nothing is chosen yet. The toast is shown and break skips the submit check.
			if (adapter.selectedIndex == -1) {
				Toast.makeText(OrderCancleActivity.this, "请选择取消原因", 0).show();
				break;
			} else if (adapter.selectedIndex == -2) {
				// With custom text the send goes ahead only if the trimmed text is non-empty. For
				// example, "  " trims to "" with ReasonId -2, so the prompt is shown instead.
				Reason = otherEt.getText().toString().trim();
				ReasonId = -2;
			} else {
				// A preset reason sends empty text, so it is accepted only if its id is above 0.
				// For example, id 3 gives Reason "" and ReasonId 3, and the order is cancelled.
				Reason = "";
				OrderProtos.ReasonItem item = list.get(adapter.selectedIndex);
				ReasonId = item.getId();
			}
			if (!Reason.equals("") || ReasonId > 0) {
				orderCancle();
			} else {
				showPrompt("请输入您要取消订单的原因");
			}
			break;
		case R.id.other_tv:
			// No row position equals -2, so the refresh redraws every preset row as unselected
			// while the "other" row is marked and its field shown.
			adapter.selectedIndex = -2;
			adapter.notifyDataSetChanged();
			otherTv.setCompoundDrawables(null, null, selectedDown, null);
			otherEt.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	private class MyAdapter<T> extends ArrayAdapter<T> {
		private int resId;
		/**
		 * -1 means nothing is selected, -2 means the footer's custom reason is chosen, and 0 or
		 * more is a list position.
		 */
		private int selectedIndex = -1;

		public MyAdapter(Context context, int textViewResourceId, List<T> objects) {
			super(context, textViewResourceId, objects);
			resId = textViewResourceId;
			selectedIndex = -1;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// This is the nested view-holder class declared below, not android.os.Handler.
			Handler handler = null;
			OrderProtos.ReasonItem item = list.get(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(resId, null);
				handler = new Handler();

				handler.nameTv = (TextView) convertView
						.findViewById(R.id.name_tv);
				// The listener is attached once per inflated row. It reads the position from the
				// tag when clicked, so recycled rows report whatever position was set on the last
				// bind.
				handler.nameTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						adapter.selectedIndex = Integer.parseInt(v.getTag()
								.toString());
						adapter.notifyDataSetChanged();
					}
				});

				convertView.setTag(handler);
			} else {
				handler = (Handler) convertView.getTag();
			}
			// Re-tagged on every bind so that a recycled row's click selects its current position.
			handler.nameTv.setTag(position);

			handler.nameTv.setText(item.getReason());
			// Binding the selected row also clears the "other" mark and hides the text field. This
			// is how picking a preset undoes a custom choice.
			if (selectedIndex == position) {
				handler.nameTv.setCompoundDrawables(null, null, selectedDown,
						null);

				otherTv.setCompoundDrawables(null, null, selectedNornal, null);
				otherEt.setVisibility(View.GONE);
			} else {
				handler.nameTv.setCompoundDrawables(null, null, selectedNornal,
						null);
			}
			return convertView;
		}
	}

	class Handler {
		TextView nameTv;
	}

	public void getCancelReason() {
		OrderProtos.CancelReasonReq req = new OrderProtos.CancelReasonReq();
		req.setOrderType(orderType);
		showWaitDialog();
		DataLoadTask.getInstance().loadData(Short.valueOf((short) 10560),
				JSON.toJSONString(req), OrderCancleActivity.this);
	}

	public void orderCancle() {
		// Builds the request with org.json. ReasonList gets one {"Id": ReasonId} only for a real
		// reason id, and stays an empty array when custom text is sent.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("OrderId", OrderId);
			jsonObject.put("Reason", Reason);
			JSONArray jsonArray = new JSONArray();
			if (ReasonId > 0) {
				JSONObject obj = new JSONObject();
				obj.put("Id", ReasonId);
				jsonArray.put(obj);
			}
			jsonObject.put("ReasonList", jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		showWaitDialog();
		DataLoadTask.getInstance().loadData(Short.valueOf((short) 10548),
				jsonObject.toString(), OrderCancleActivity.this);
	}

	public void cancelOrder() {
		OrderProtos.CancelOrderReq req = new OrderProtos.CancelOrderReq();
		req.setOrderId(OrderId);
		req.setReason(Reason);
		if (ReasonId > 0) {
			OrderProtos.ReasonIdItem item = new OrderProtos.ReasonIdItem();
			item.setId(ReasonId);
			req.getReasonList().add(item);
		}

		showWaitDialog();
		DataLoadTask.getInstance().loadData(Short.valueOf((short) 10548),
				JSON.toJSONString(req), OrderCancleActivity.this);
	}

	public void parseOrderCancle(String result) {
		closeWaitDialog();
		OrdCancleData data = JSON.parseObject(result, OrdCancleData.class);
		// Code 0 leaves the user on this screen with the message. Any other code shows the message
		// and closes with RESULT_OK once the dialog is tapped.
		if (data.Code == 0) {
			showPrompt(data.Content);
		} else {
			showPrompt(data.Content, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					setResult(RESULT_OK);
					finish();

				}
			});
		}
	}

	@Override
	public void messageBack(int what, String msg) {
		// Both handled replies are consumed here without calling super. Every other code is passed
		// up.
		switch (what) {
		case 10548:
			parseOrderCancle(msg);
			break;
		case 10560:
			closeWaitDialog();
			OrderProtos.CancelReasonRsp orderListRsp = JSON.parseObject(msg,
					OrderProtos.CancelReasonRsp.class);
			list.addAll(orderListRsp.getReasonList());
			adapter.notifyDataSetChanged();
			break;
		default:
			super.messageBack(what, msg);
			break;
		}
	}

	@Override
	protected void setTitleFunc() {
		setTitle("订单取消");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int position, View view, Event ev) {
		switch (position) {
		case 0:
			// Leaving through the back button reports RESULT_CANCELED to the caller.
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}
}
