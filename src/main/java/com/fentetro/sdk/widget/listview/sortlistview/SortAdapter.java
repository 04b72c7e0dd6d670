/*
 * Adapts a list of SortModel rows whose equal keys sit next to each other. Each row flags whether
 * it starts its letter group, and the index bar uses the adapter to find where a letter starts.
 */
package com.fentetro.sdk.widget.listview.sortlistview;

import android.view.View;
import android.view.ViewGroup;

import com.fentetro.laio.adapter.ListBaseAdapter;

import java.util.List;

/**
 * SortListView 的适配器，行 view 由使用者的 ISortAdapter 提供。
 */
public class SortAdapter<T> extends ListBaseAdapter<SortModel<T>> {

    public interface ISortAdapter<T> {
        /** firstPosition 为 true 表示该行是其索引字母的第一行 */
        View getView(int position, View convertView, ViewGroup parent, boolean firstPosition, SortModel<T> data);
    }

    private final ISortAdapter<T> rowAdapter;

    public SortAdapter(List<SortModel<T>> list, ISortAdapter<T> rowAdapter) {
        // 行 view 全由 rowAdapter 提供，用不到 Context
        super(null, list);
        this.rowAdapter = rowAdapter;
    }

    /** 某索引字母第一行的位置，没有时为 -1 */
    public int getPositionForKey(String key) {
        // Linear scan that returns the first match. This is the group's first row only because
        // equal keys are contiguous.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortModel<T> m = mList.get(position);
        // A row is first when it is row 0 or its key differs from the previous row. Example: keys
        // A, A, B give true, false, true.
        boolean first = position == 0 || !mList.get(position - 1).getKey().equals(m.getKey());
        return rowAdapter.getView(position, convertView, parent, first, m);
    }
}
