package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fentetro.laio.data.db.CityData;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果：按城市名或拼音（不分大小写）包含关键字过滤。
 */
public class SearchCityAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private List<CityData> mAllList;
    private List<CityData> mList;

    public SearchCityAdapter(Context context, List<CityData> list) {
        mContext = context;
        mAllList = list;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CityData getItem(int position) {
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

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String key = constraint == null ? "" : constraint.toString().toLowerCase();
                List<CityData> result = new ArrayList<CityData>();
                if (mAllList != null) {
                    for (CityData city : mAllList) {
                        String mc = city.getMC() == null ? "" : city.getMC();
                        String spell = city.getSpell() == null ? "" : city.getSpell().toLowerCase();
                        if (mc.contains(key) || spell.contains(key)) {
                            result.add(city);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mList = (List<CityData>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
