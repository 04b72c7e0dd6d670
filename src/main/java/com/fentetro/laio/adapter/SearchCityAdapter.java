/*
 * City search built on Android's Filter. The full list is kept apart from the shown list;
 * performFiltering scans the full list in the background and publishResults swaps the matches in
 * as the shown list. Because every pass starts from the full list, narrowing and widening the
 * keyword both work.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import com.fentetro.laio.data.db.CityData;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果：按城市名或拼音（不分大小写）包含关键字过滤。
 */
public class SearchCityAdapter extends ListBaseAdapter<CityData> implements Filterable {
    /**
     * The unfiltered source list. setList replaces only mList, so this field stays the full list.
     */
    private List<CityData> mAllList;

    public SearchCityAdapter(Context context, List<CityData> list) {
        super(context, list);
        mAllList = list;
    }

    @Override
    protected CharSequence text(CityData item) {
        return item.getMC();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null or empty keyword becomes "", which every name contains, so every city
                // matches.
                String key = constraint == null ? "" : constraint.toString().toLowerCase();
                List<CityData> result = new ArrayList<CityData>();
                if (mAllList != null) {
                    for (CityData city : mAllList) {
                        String mc = city.getMC() == null ? "" : city.getMC();
                        // Only the spelling is lower-cased, because the keyword was lower-cased
                        // too. For example, "Bei" becomes "bei" and matches the spelling
                        // "beijing". The name is compared as is.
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
                // Runs on the UI thread and makes the matches the shown list.
                setList((List<CityData>) results.values);
            }
        };
    }
}
