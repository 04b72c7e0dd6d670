package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentetro.laio.data.CityListOpenData;

import java.util.List;

/**
 * 已开通城市列表，每行显示城市名。
 */
public class SelectCityAdapter extends BaseAdapter {
    private Context mContext;
    private List<CityListOpenData.CityListBean> mList;

    public SelectCityAdapter(Context context, List<CityListOpenData.CityListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setList(List<CityListOpenData.CityListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CityListOpenData.CityListBean getItem(int position) {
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
