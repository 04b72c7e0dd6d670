package com.fentetro.sdk.widget.listview.sortlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * SortListView 的适配器，行 view 由使用者的 ISortAdapter 提供。
 */
public class SortAdapter<T> extends BaseAdapter {

    public interface ISortAdapter<T> {
        /** firstPosition 为 true 表示该行是其索引字母的第一行 */
        View getView(int position, View convertView, ViewGroup parent, boolean firstPosition, SortModel<T> data);
    }

    private final List<SortModel<T>> list;
    private final ISortAdapter<T> rowAdapter;

    public SortAdapter(List<SortModel<T>> list, ISortAdapter<T> rowAdapter) {
        this.list = list;
        this.rowAdapter = rowAdapter;
    }

    /** 某索引字母第一行的位置，没有时为 -1 */
    public int getPositionForKey(String key) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortModel<T> m = list.get(position);
        boolean first = position == 0 || !list.get(position - 1).getKey().equals(m.getKey());
        return rowAdapter.getView(position, convertView, parent, first, m);
    }
}
