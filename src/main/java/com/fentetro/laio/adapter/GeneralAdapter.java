package com.fentetro.laio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：条目视图由调用方的AdapterViewSetListener生成，直接使用传入的列表。
 */
public class GeneralAdapter<T> extends BaseAdapter {

    public interface AdapterViewSetListener {
        View ReSetVIew(int position, View convertView, ViewGroup parent);
    }

    private List<T> mList;
    private AdapterViewSetListener mListener;

    public GeneralAdapter(List<T> list, AdapterViewSetListener listener) {
        mList = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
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
        return mListener.ReSetVIew(position, convertView, parent);
    }
}
