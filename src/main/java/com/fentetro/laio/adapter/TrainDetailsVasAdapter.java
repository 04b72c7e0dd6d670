package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.fentetro.laio.data.find.ProVasData;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训产品的增值服务，可多选；只列出属于所选时段GUID的条目。勾选表与完整列表一一对应。
 */
public class TrainDetailsVasAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProVasData> mList = new ArrayList<ProVasData>();
    private List<Boolean> mCheckList = new ArrayList<Boolean>();
    /** 当前显示的条目在完整列表中的位置 */
    private List<Integer> mShow = new ArrayList<Integer>();
    private String mGuid;

    public TrainDetailsVasAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<ProVasData> list) {
        mList = list == null ? new ArrayList<ProVasData>() : list;
        mCheckList = new ArrayList<Boolean>();
        for (int i = 0; i < mList.size(); i++) {
            mCheckList.add(false);
        }
        refresh();
    }

    /** 换了时段：只显示该时段的条目，清掉之前的勾选 */
    public void setGuid(String guid) {
        if (guid != null && !guid.equals(mGuid)) {
            for (int i = 0; i < mCheckList.size(); i++) {
                mCheckList.set(i, false);
            }
        }
        mGuid = guid;
        refresh();
    }

    public void setCheckList(List<Boolean> checkList, String guid) {
        mCheckList = checkList;
        mGuid = guid;
        refresh();
    }

    public List<Boolean> getCheckList() {
        return mCheckList;
    }

    public List<ProVasData> getCheckListData() {
        List<ProVasData> list = new ArrayList<ProVasData>();
        for (int i : mShow) {
            if (i < mCheckList.size() && mCheckList.get(i)) {
                list.add(mList.get(i));
            }
        }
        return list;
    }

    private void refresh() {
        mShow.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (mGuid == null || mGuid.equals(mList.get(i).GUID)) {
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
    public ProVasData getItem(int position) {
        return mList.get(mShow.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView == null ? new CheckBox(mContext) : (CheckBox) convertView;
        final int index = mShow.get(position);
        ProVasData data = mList.get(index);
        box.setText(data.Name + "  ￥" + data.Price);
        box.setChecked(mCheckList.get(index));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckList.set(index, ((CheckBox) v).isChecked());
            }
        });
        return box;
    }
}
