package com.fentetro.laio.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用适配器：条目视图由调用方的AdapterViewSetListener生成，直接使用传入的列表。
 */
public class GeneralAdapter<T> extends ListBaseAdapter<T> {

    public interface AdapterViewSetListener {
        View ReSetVIew(int position, View convertView, ViewGroup parent);
    }

    private AdapterViewSetListener mListener;

    public GeneralAdapter(List<T> list, AdapterViewSetListener listener) {
        // No context is needed because getView is replaced and the base class inflation is never
        // used.
        super(null, list);
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mListener.ReSetVIew(position, convertView, parent);
    }
}
