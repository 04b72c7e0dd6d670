/*
 * Wraps a plain ListView so that item-click listeners get a position counted from the first data
 * row. Clicks that land on a header or footer row are dropped instead of being passed on.
 */
package com.fentetro.sdk.widget.listview.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 列表基类：点击回调里的 position 是数据位置（不含头尾 view）。
 */
public class ZrcListView extends ListView {

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw position counts header rows first. Example: with 1 header, 5 data rows
                // and 1 footer, getCount is 7. A click at raw position 1 gives p = 0. The footer
                // at raw 6 gives p = 5, which fails 5 < 7-1-1 and is ignored.
                int p = position - getHeaderViewsCount();
                if (p >= 0 && p < getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
                    listener.onItemClick(ZrcListView.this, view, p, id);
                }
            }
        });
    }
}
