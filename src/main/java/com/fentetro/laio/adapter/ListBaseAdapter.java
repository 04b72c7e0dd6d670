/*
 * Base list adapter around a list that may be null, used as is without copying. The default row
 * inflates the platform simple_list_item_1 layout, whose root is a TextView, and sets it to
 * text(item); subclasses override text or getView.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 列表适配器的共同部分：持有列表（可为空）；默认每行是一个simple_list_item_1，显示text(条目)。
 */
public class ListBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;

    public ListBaseAdapter(Context context, List<T> list) {
        mContext = context;
        // The caller's list is used directly, so outside changes show up after
        // notifyDataSetChanged.
        mList = list;
    }

    /** 换一份列表并刷新 */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter can exist before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is cast straight to TextView, so an override that changes the row
            // layout must override getView too.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(text(getItem(position)));
        return convertView;
    }

    /** 一行显示的文字 */
    protected CharSequence text(T item) {
        // The default text is toString(), and a null item gives no text.
        return item == null ? null : item.toString();
    }
}
