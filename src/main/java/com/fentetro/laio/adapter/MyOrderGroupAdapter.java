/*
 * Shows one button per order status group, with a status label on the left and the group's
 * Quantity on the right. setList replaces the list as a whole and also redraws. Each cell builds
 * its holder once and reuses it through the view tag.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentetro.laio.data.me.OrdGrpData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.Widget_Multi_Text_Button;

import java.util.List;

/**
 * 订单状态统计
 */
public class MyOrderGroupAdapter extends BaseAdapter {
    Context mContext;
    List<OrdGrpData> mList;
    LayoutInflater mInflater;

    public MyOrderGroupAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<OrdGrpData> getList() {
        return mList;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show after the next
     * notifyDataSetChanged.
     */
    public void setList(List<OrdGrpData> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No list means no rows, so getView never reads a null mList.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public OrdGrpData getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_myorder_cell, null);
            holder.btnOrderGroup = (Widget_Multi_Text_Button) convertView.findViewById(R.id.btn_orderGroup);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrdGrpData orderGroupData = mList.get(position);
        // Null entries are left unbound.
        if (orderGroupData != null) {

            String text = "";
            // GroupDM codes 2 to 9 map to labels, and any other code leaves the left text empty.
            // For example, GroupDM 5 with Quantity 3 shows 培训中 on the left and 3 on the right.
            switch (orderGroupData.GroupDM) {
                case 2:
                    text = "退款中";
                    break;
                case 3:
                    text = "待付款";
                    break;
                case 4:
                    text = "待培训";
                    break;
                case 5:
                    text = "培训中";
                    break;
                case 6:
                    text = "待确认";
                    break;
                case 7:
                    text = "待评价";
                    break;
                case 8:
                    text = "已完成";
                    break;
                case 9:
                    text = "受理中";
                    break;
            }
            holder.btnOrderGroup.setTextLeft(text);
            // Concatenating with an empty string turns Quantity into text for setTextRight.
            holder.btnOrderGroup.setTextRight("" + orderGroupData.Quantity);
        }
        return convertView;
    }

    class ViewHolder {
        Widget_Multi_Text_Button btnOrderGroup;

    }
}
