/*
 * Feeds the pull-to-refresh list of insurance orders and holds the intro page address from the
 * latest reply. Each reply is parsed in doReslut and appended with its More flag. An empty list
 * makes it call InsuranceActivity.loadURL to show the intro page instead. Each row shows the order
 * number, an order-status label mapped from its code, the name, ID number and policy status, and
 * tapping a row opens that policy's details.
 */
package com.fentetro.laio.views.experience;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.adapter.AbsPullListViewAdapter;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshListView;

public class InsuranceAdapter extends AbsPullListViewAdapter<InsuranceData, InsuranceAdapter.ViewHolder> {
    public Context context;
    /**
     * Item count of the latest reply only, not the total loaded.
     */
    public int size;
    public String url;

    public InsuranceAdapter(final Context context, PullToRefreshListView listView) {
        super(context, listView);
        this.context = context;
    }

    @Override
    public void onPullItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onPullItemClick(parent, view, position, id);
        InsuranceData data = getItem(position);
        Intent intent = new Intent();
        intent.setClass(context, InsuranceDetailsActivity.class);
        // Only InsId is passed; the details screen loads the rest itself.
        intent.putExtra("InsId", data.InsId);
        context.startActivity(intent);
    }

    @Override
    public void doReslut(int code, String result) {
        InsuranceListData data = JSON.parseObject(result, InsuranceListData.class);
        // More tells the base list whether further pages can be requested.
        addListData(data.InsuranceList, data.More);
        size = data.InsuranceList.size();
        url = data.InsuranceIntroURL;
        // Any reply with an empty list switches the activity to the intro page.
        if (data.InsuranceList.size() == 0) {
            InsuranceActivity.loadURL(data.InsuranceIntroURL);
        }
    }

    public int adaptersize() {
        return size;

    }

    public String IntroURL() {
        return url;

    }

    @Override
    public View createItemView() {
        // Inflated without a parent, so the list sizes the row when it attaches it.
        View view = mInflater.inflate(R.layout.insurance_item, null);
        return view;
    }

    @Override
    public ViewHolder setItemHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.tv_OrderNum = (TextView) convertView.findViewById(R.id.tv_OrderNum);
        holder.tv_OrderStatus = (TextView) convertView.findViewById(R.id.tv_OrderStatus);
        holder.tv_IDName = (TextView) convertView.findViewById(R.id.tv_IDName);
        holder.tv_IDCardNum = (TextView) convertView.findViewById(R.id.tv_IDCardNum);
        holder.tv_InsStatusName = (TextView) convertView.findViewById(R.id.tv_InsStatusName);
        return holder;
    }

    @Override
    public void setItemViewContent(ViewHolder holder, InsuranceData data, int position) {
        holder.tv_OrderNum.setText(data.OrderNum);
        holder.tv_OrderStatus.setText(OrderStatusName(data.OrderStatus));
        holder.tv_IDName.setText(data.IDName);
        holder.tv_IDCardNum.setText(data.IDCardNum);
        holder.tv_InsStatusName.setText(data.InsStatusName);
    }

    /**
     * Maps codes -7 through 2 to labels, for example 1 gives the paid label and -3 the
     * buyer-cancelled one; any other code gives an empty string.
     */
    private String OrderStatusName(int OrderStatus) {
        String status = "";
        switch (OrderStatus) {
            case -7:
                status = "财务处理";
                break;
            case -6:
                status = "退款客户介入处理中";
                break;
            case -5:
                status = "付款超时订单取消";
                break;
            case -4:
                status = "超时未付款订单取消";
                break;
            case -3:
                status = "买家取消";
                break;
            case -2:
                status = "已退款订单";
                break;
            case -1:
                status = "退款中";
                break;
            case 0:
                status = "待付款";
                break;
            case 1:
                status = "已付款";
                break;
            case 2:
                status = "已完成";
                break;
        }
        return status;
    }

    /**
     * Caches the five row text views so setItemViewContent avoids repeated findViewById calls.
     */
    public class ViewHolder {
        TextView tv_OrderNum;
        TextView tv_OrderStatus;
        TextView tv_IDName;
        TextView tv_IDCardNum;
        TextView tv_InsStatusName;
    }
}
