/*
 * List adapter that shows each AddrData item's MC name in a row and marks selected items with a
 * visible icon and a light background. Rows are inflated from resId, or from item_addr_newest_main
 * when resId is 0, and reuse a ViewHolder stored in the view tag.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.laio.model.sys.AddrData;
import com.fentetro.laio.student.R;

import java.util.List;

public class AddrNewestMainAdapter<T extends AddrData> extends BaseAdapter {

    private List<T> dataList;
    private Context context;
    private boolean isFirst;
    /**
     * Stays 0 when the two-argument constructor is used, which makes getView fall back to
     * item_addr_newest_main.
     */
    private int resId;

    public AddrNewestMainAdapter(List<T> dataList, Context context, int resId) {
        this.dataList = dataList;
        this.context = context;
        this.resId = resId;
    }
    public AddrNewestMainAdapter(List<T> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        T data = getItem(i);
        ViewHolder holder;
        // A recycled view already carries its ViewHolder, so view lookups only happen when a row
        // is inflated. Any layout passed as resId must contain tv_mark, tv_data and rl_wrapper.
        if (view == null) {
            holder = new ViewHolder();
            if (resId == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.item_addr_newest_main, null);
            }else {
                view = LayoutInflater.from(context).inflate(resId, null);
            }
            holder.tv_mark = (ImageView)view.findViewById(R.id.tv_mark);
            holder.tv_data = (TextView)view.findViewById(R.id.tv_data);
            holder.rl_wrapper = (RelativeLayout)view.findViewById(R.id.rl_wrapper);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        // Selection is reapplied on every bind because rows are recycled. INVISIBLE keeps the
        // mark's space so the text does not shift, and the transparent color clears a tint left
        // over from a selected row.
        if (data.isSelected()) {
            holder.tv_mark.setVisibility(View.VISIBLE);
            holder.rl_wrapper.setBackgroundColor(0xFFFAF7F7);
        }else {
            holder.tv_mark.setVisibility(View.INVISIBLE);
            holder.rl_wrapper.setBackgroundColor(0x00000000);
        }
        holder.tv_data.setText(data.getMCName());
        return view;
    }

    class ViewHolder {
        ImageView tv_mark;
        TextView tv_data;
        RelativeLayout rl_wrapper;
    }
}
