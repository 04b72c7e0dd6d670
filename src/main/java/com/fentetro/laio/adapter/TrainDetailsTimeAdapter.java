package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.fentetro.laio.data.find.TrainProTimesData;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训时段，可多选；所选时段属于同一GUID(checkTimeGUID)，选了另一GUID的时段时清掉之前的勾选。
 * 勾选变化时通知实现了TrainProTimeChangerListener的context。
 */
public class TrainDetailsTimeAdapter extends BaseAdapter {

    public interface TrainProTimeChangerListener {
        void onTimeChangerListener(List<Boolean> checkList, String timeGuid);
    }

    public String checkTimeGUID;
    private Context mContext;
    private List<TrainProTimesData> mList = new ArrayList<TrainProTimesData>();
    private List<Boolean> mCheckList = new ArrayList<Boolean>();

    public TrainDetailsTimeAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<TrainProTimesData> list) {
        mList = list == null ? new ArrayList<TrainProTimesData>() : list;
        mCheckList = new ArrayList<Boolean>();
        for (int i = 0; i < mList.size(); i++) {
            mCheckList.add(false);
        }
        notifyDataSetChanged();
    }

    public void setCheckedList(List<Boolean> checkList) {
        mCheckList = checkList;
        notifyDataSetChanged();
    }

    public List<Boolean> getCheckList() {
        return mCheckList;
    }

    public int getCheckSize() {
        return getCheckListData().size();
    }

    public List<TrainProTimesData> getCheckListData() {
        List<TrainProTimesData> list = new ArrayList<TrainProTimesData>();
        for (int i = 0; i < mCheckList.size() && i < mList.size(); i++) {
            if (mCheckList.get(i)) {
                list.add(mList.get(i));
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TrainProTimesData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView == null ? new CheckBox(mContext) : (CheckBox) convertView;
        final TrainProTimesData data = getItem(position);
        box.setText(data.Name);
        box.setChecked(mCheckList.get(position));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.GUID != null && !data.GUID.equals(checkTimeGUID)) {
                    for (int i = 0; i < mCheckList.size(); i++) {
                        mCheckList.set(i, false);
                    }
                    checkTimeGUID = data.GUID;
                }
                mCheckList.set(position, !mCheckList.get(position));
                notifyDataSetChanged();
                if (mContext instanceof TrainProTimeChangerListener) {
                    ((TrainProTimeChangerListener) mContext).onTimeChangerListener(mCheckList, checkTimeGUID);
                }
            }
        });
        return box;
    }
}
