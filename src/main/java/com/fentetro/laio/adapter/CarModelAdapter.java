package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentetro.laio.data.db.CarModelData;

import java.util.List;

/**
 * 教学车型列表，每行显示车型名称。
 */
public class CarModelAdapter extends BaseAdapter {
    private Context mContext;
    private List<CarModelData> mList;

    public CarModelAdapter(Context context) {
        mContext = context;
    }

    public void setmList(List<CarModelData> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CarModelData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getMC());
        return convertView;
    }
}
