/*
 * Multi-select CheckBox list over a full item list with a parallel Boolean check list, where index
 * i of both refers to the same item. refresh rebuilds mShow, the indexes of items whose guid
 * matches mGuid, or all items when mGuid is null. Every row and result maps through mShow back to
 * full-list indexes. setList resets the checks; setGuid clears them when the GUID changes.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训产品按时段筛选的多选列表（增值服务、接送地点）：只列出属于所选时段GUID的条目，
 * 勾选表与完整列表一一对应。子类给出条目的GUID和文字；时段列表(TrainDetailsTimeAdapter)不设GUID，全部列出。
 */
public abstract class TrainDetailsCheckAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> mList = new ArrayList<T>();
    /**
     * The same length as mList, and indexed by full-list position, not by shown position.
     */
    private List<Boolean> mCheckList = new ArrayList<Boolean>();
    /** 当前显示的条目在完整列表中的位置 */
    private List<Integer> mShow = new ArrayList<Integer>();
    /**
     * Null means no filtering, so every item is shown.
     */
    private String mGuid;

    public TrainDetailsCheckAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        // Makes one false entry for each item so every index is valid.
        mList = list == null ? new ArrayList<T>() : list;
        mCheckList = new ArrayList<Boolean>();
        for (int i = 0; i < mList.size(); i++) {
            mCheckList.add(false);
        }
        refresh();
    }

    /** 换了时段：只显示该时段的条目，清掉之前的勾选 */
    public void setGuid(String guid) {
        // Switching to a different non-null GUID clears all checks. The same GUID, or null, keeps
        // them.
        if (guid != null && !guid.equals(mGuid)) {
            for (int i = 0; i < mCheckList.size(); i++) {
                mCheckList.set(i, false);
            }
        }
        mGuid = guid;
        refresh();
    }

    public void setCheckList(List<Boolean> checkList, String guid) {
        // The given list is stored as is, and it must have one entry per item because getView
        // reads it by full-list index.
        mCheckList = checkList;
        mGuid = guid;
        refresh();
    }

    public List<Boolean> getCheckList() {
        return mCheckList;
    }

    public List<T> getCheckListData() {
        List<T> list = new ArrayList<T>();
        for (int i : mShow) {
            // Only shown and checked items count. For example, with items a(g1), b(g2) and c(g1),
            // GUID g1 and checks [true, true, false], the result is [a], because b is hidden.
            if (i < mCheckList.size() && mCheckList.get(i)) {
                list.add(mList.get(i));
            }
        }
        return list;
    }

    private void refresh() {
        mShow.clear();
        for (int i = 0; i < mList.size(); i++) {
            // Compared with equals on mGuid, so an item with a null guid shows only when no GUID
            // is set.
            if (mGuid == null || mGuid.equals(guid(mList.get(i)))) {
                mShow.add(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShow.size();
    }

    @Override
    public T getItem(int position) {
        // Turns a row position into a full-list index before reading.
        return mList.get(mShow.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView == null ? new CheckBox(mContext) : (CheckBox) convertView;
        // The listener is replaced on each bind so a recycled box reports the index of the row it
        // shows now.
        final int index = mShow.get(position);
        final T item = mList.get(index);
        box.setText(text(item));
        box.setChecked(mCheckList.get(index));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckClick(index, item, (CheckBox) v);
            }
        });
        return box;
    }

    /** 点了第index条的勾选框：记下它的勾选状态 */
    protected void onCheckClick(int index, T item, CheckBox box) {
        // By the time onClick runs, the CheckBox has already toggled itself, so its new state is
        // stored.
        mCheckList.set(index, box.isChecked());
    }

    /** 条目所属时段的GUID */
    protected abstract String guid(T item);

    /** 勾选框上的文字 */
    protected abstract CharSequence text(T item);
}
