/*
 * Adapter that shows each NewstScrollListData item as a row with a title, a description and a
 * small image loaded from its URL. Rows are inflated once and their child views are cached in a
 * ViewHolder stored as the view tag. resetmDatas swaps in a new backing list and notifies
 * observers.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.experience.NewstScrollListData;

import java.util.ArrayList;
import java.util.List;

public class HorizontalScrollViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The empty ArrayList is replaced by the list passed to the constructor, so the adapter works
     * on the caller's list directly.
     */
    private List<NewstScrollListData> mDatas = new ArrayList<NewstScrollListData>();

    public HorizontalScrollViewAdapter(Context context,
                                       List<NewstScrollListData> mDatas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }

    /**
     * clear() empties the previous list object, which may be the caller's own list, before a different
     * new list takes its place.
     */
    public void resetmDatas(List<NewstScrollListData> mDatas) {
        // Passing the same list object again must not clear it, otherwise the new data would be
        // erased before it is shown.
        if (this.mDatas != mDatas) {
            this.mDatas.clear();
        }
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view already carries its ViewHolder, so inflation and findViewById run only
        // for new rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.horizontal_list_item,
                    parent, false);
            viewHolder.tv_IconTitle = (TextView) convertView
                    .findViewById(R.id.tv_IconTitle);
            viewHolder.tv_IconDesc = (TextView) convertView
                    .findViewById(R.id.tv_IconDesc);
            viewHolder.iv_IconURL = (ImageView) convertView.findViewById(R.id.iv_IconURL);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_IconTitle.setText(mDatas.get(position).IconTitle);
        viewHolder.tv_IconDesc.setText(mDatas.get(position).IconDesc);
        // btn_dyn is the placeholder drawable while the icon image loads or if it fails.
        ImageLoaderUtil.displayIndexSmallSizeImage(mDatas.get(position).IconURL, viewHolder.iv_IconURL,
                R.drawable.btn_dyn);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_IconTitle;
        private TextView tv_IconDesc;
        private ImageView iv_IconURL;
    }

}
