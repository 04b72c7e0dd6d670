package com.fentetro.laio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentetro.laio.data.db.CarTypeData;

import java.util.List;

/**
 * 培训车型（驾照类型）列表，每行显示代码和名称，如"C1 小型汽车"。
 */
public class CarTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<CarTypeData> mList;

    public CarTypeAdapter(Context context) {
        mContext = context;
    }

    public void setmList(List<CarTypeData> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CarTypeData getItem(int position) {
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
        ((TextView) convertView).setText(text(getItem(position)));
        return convertView;
    }

    private static String text(CarTypeData data) {
        return TextUtils.isEmpty(data.getMC()) ? data.getDM() : data.getDM() + " " + data.getMC();
    }
}
