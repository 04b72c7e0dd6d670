/*
 * Binds order-group records to rows of a pull-to-refresh list and opens the order details screen
 * from them. doReslut parses a JSON response and hands its order list to the base adapter, which
 * then calls createItemView, setItemHolder and setItemViewContent to build and fill each row.
 * setItemViewContent maps Status, StatusAccepted, OrderType and StatusTrain to a state label, the
 * action button's visibility and text, and the tip's visibility. A row tap starts the details
 * screen for a result, while the action button starts it without one.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.data.me.OrdGrpDetailsData;
import com.fentetro.laio.data.me.OrdGrpDetailsListData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshListView;

/**
 * 订单集合列表适配器
 */
public class OrderGrpListAdapter extends AbsPullListViewAdapter<OrdGrpDetailsData, OrderGrpListAdapter.ViewHolder> {

	public OrderGrpListAdapter(Context context, PullToRefreshListView listView) {
		super(context, listView);
	}

	@Override
	public void onPullItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The details screen gets the order Id, OrderType and StatusAccepted with request code 10;
		// the cast below requires mContext to be a BaseStuActivity, or the tap throws
		// ClassCastException.
		Intent intent = new Intent(mContext, OrderDetailsActivity.class);
		intent.putExtra("param_key", ((OrdGrpDetailsData) getItem(position)).Id);
		intent.putExtra("param_key_two", ((OrdGrpDetailsData) getItem(position)).OrderType);
		intent.putExtra("param_key_three", ((OrdGrpDetailsData) getItem(position)).StatusAccepted);
		((BaseStuActivity) mContext).startActivityForResult(intent, 10);
	}

	@Override
	public View createItemView() {
		// 创建列表项布局文件
		View view = mInflater.inflate(R.layout.activity_order_grp_list_item, null);

		return view;
	}

	@Override
	public ViewHolder setItemHolder(View convertView) {
		// 创建项控件持有对象
		ViewHolder holder = new ViewHolder();
		holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
		holder.txtState = (TextView) convertView.findViewById(R.id.txtState);
		holder.txtContent = (TextView) convertView.findViewById(R.id.txt_OrderContent);
		holder.txtTip = (TextView) convertView.findViewById(R.id.txt_tip);
		holder.btnOrderGroup = (Button) convertView.findViewById(R.id.btn_OrderGroup);
		return holder;
	}

	@Override
	public void setItemViewContent(ViewHolder holder, final OrdGrpDetailsData data, int position) {
		// 绑定数据到视图上
        if (data != null) {
            holder.txtName.setText(data.Name);
            // Stays empty when no case below assigns it, e.g. Status 1 with OrderType 1 and
            // StatusTrain 5, so the state text is then blank.
            String state = "";
            switch (data.Status) {
                // Negative statuses are closed orders: -3, -4 and -5 show cancelled, -1, -6 and -7
                // show refunding, -2 shows refunded, and each of them hides the action button.
                case -5:
                    state = "已取消";
                    holder.btnOrderGroup.setVisibility(View.GONE);
                    break;
                case -3:
                    state = "已取消";
                    holder.btnOrderGroup.setVisibility(View.GONE);
                    break;
                case -6:
                    state = "退款中";
                    holder.btnOrderGroup.setVisibility(View.GONE);
                    break;
                case -7:
                    state = "退款中";
                    holder.btnOrderGroup.setVisibility(View.GONE);
                    break;
                case -4:
                    state = "已取消";
                    holder.btnOrderGroup.setVisibility(View.GONE);
                    break;
                case -1:
                    state = "退款中";
                    holder.btnOrderGroup.setVisibility(View.GONE);
                    break;
                case -2:
                    state = "已退款";
                    holder.btnOrderGroup.setVisibility(View.GONE);
                    break;
		        case 0:
		        	// For Status 0 the acceptance step decides: 0 shows the tip and no button, 1
		        	// hides both, 2 shows the button as a pay action, and other values leave the
		        	// label empty.
		        	switch (data.StatusAccepted) {
					case 0:
						state = "受理中";
						holder.btnOrderGroup.setVisibility(View.GONE);
						holder.txtTip.setVisibility(View.VISIBLE);
						break;
					case 1:
						state = "已受理,待教练确认";
						holder.btnOrderGroup.setVisibility(View.GONE);
						holder.txtTip.setVisibility(View.GONE);
						break;
					case 2:
						state = "已受理,待付款";
						holder.btnOrderGroup.setVisibility(View.VISIBLE);
						holder.btnOrderGroup.setText("去支付");
						holder.txtTip.setVisibility(View.GONE);
						break;

					default:
						holder.btnOrderGroup.setVisibility(View.GONE);
						holder.txtTip.setVisibility(View.GONE);
						break;
					}
		        	break;
		        case 1:
		            // OrderType 0 always asks for confirmation; other types are labelled by
		            // StatusTrain (0 and 1 awaiting training, 2 in training, 3 awaiting
		            // confirmation) but keep the button as a confirm action in all four cases.
		            if (data.OrderType == 0) {
		                state = "待确认";
		                holder.btnOrderGroup.setVisibility(View.VISIBLE);
		                holder.btnOrderGroup.setText("去确认");
		            } else {
		                switch (data.StatusTrain) {
		                case 0:
		                    state = "待培训";
		                    holder.btnOrderGroup.setVisibility(View.VISIBLE);
		                    holder.btnOrderGroup.setText("去确认");
		                    break;
		                case 1:
		                    state = "待培训";
		                    holder.btnOrderGroup.setVisibility(View.VISIBLE);
		                    holder.btnOrderGroup.setText("去确认");
		                    break;
		                case 2:
		                    state = "培训中";
		                    holder.btnOrderGroup.setVisibility(View.VISIBLE);
		                    holder.btnOrderGroup.setText("去确认");
		                    break;
		                case 3:
		                    state = "待确认";
		                    holder.btnOrderGroup.setVisibility(View.VISIBLE);
		                    holder.btnOrderGroup.setText("去确认");
		                    break;
		                }
		            }
		            break;
		        case 2:
		            state = "已完成";
		            holder.btnOrderGroup.setVisibility(View.GONE);
		            break;
		        default:
		            holder.btnOrderGroup.setVisibility(View.GONE);
		            break;
		    }
            holder.txtState.setText(state);
            // The View field holds HTML markup, so it is rendered with its tags applied instead of
            // shown as raw text.
            holder.txtContent.setText(Html.fromHtml(data.View));
            // A focusable button inside a ListView row takes focus and stops the row's item click
            // from firing, so focus is turned off here.
            holder.btnOrderGroup.setFocusable(false);
            // A new listener per bind captures this row's data, so a recycled row never opens the
            // order it showed before; this path passes only the Id and expects no result.
            holder.btnOrderGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("param_key", data.Id);
                    mContext.startActivity(intent);
                }
            });
        }
	}

	/**
	 * Gets the raw response body, parses it with fastjson into OrdGrpDetailsListData and passes
	 * its OrderList and More values to addListData, so result must be valid JSON for that class.
	 */
	@Override
	public void doReslut(int code, String result) {
		// 解析结果数据
		OrdGrpDetailsListData data = JSON.parseObject(result, OrdGrpDetailsListData.class);
		// 绑定数据到列表
		addListData(data.OrderList, data.More);
	}

	/*
	 * 创建项视图持有者(避免findViewById的重复查找，提高性能)
	 */
	public class ViewHolder {
		// 根据需求添加控件声明
		TextView txtName, txtState, txtContent, txtTip;
		/**
		 * Set visible only in the pay and confirm branches above.
		 */
		Button btnOrderGroup;

	}
}
