/*
 * Supplies the rows for JDAdverView. A null list counts as empty, and getView builds a new
 * single-line TextView showing the notice title, cut with an ellipsis at the end, on every call.
 */
package com.fentetro.laio.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * JDAdverView的数据：每条公告显示其标题。
 */
public class JDViewAdapter {
    private List<AdverNotice> mDatas;

    public JDViewAdapter(List<AdverNotice> datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public AdverNotice getItem(int position) {
        return mDatas.get(position);
    }

    public View getView(JDAdverView parent, int position) {
        TextView tv = new TextView(parent.getContext());
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(getItem(position).getTitle());
        return tv;
    }
}
