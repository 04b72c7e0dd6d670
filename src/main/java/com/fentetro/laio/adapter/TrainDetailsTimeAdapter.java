/*
 * Time-slot picker in which every item is shown. A tap flips the entry in the check list instead
 * of reading the box. Picking a slot under a different GUID first clears all checks so every
 * checked slot shares one GUID. After each tap the rows are redrawn and a context that implements
 * the listener receives the live check list and the current GUID.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.fentetro.laio.data.find.TrainProTimesData;

import java.util.List;

/**
 * 培训时段，可多选；所选时段属于同一GUID(checkTimeGUID)，选了另一GUID的时段时清掉之前的勾选。
 * 勾选变化时通知实现了TrainProTimeChangerListener的context。
 */
public class TrainDetailsTimeAdapter extends TrainDetailsCheckAdapter<TrainProTimesData> {

    public interface TrainProTimeChangerListener {
        void onTimeChangerListener(List<Boolean> checkList, String timeGuid);
    }

    /**
     * GUID of the currently checked slots; it changes only in onCheckClick.
     */
    public String checkTimeGUID;

    public TrainDetailsTimeAdapter(Context context) {
        super(context);
    }

    /** 时段不按GUID筛选，全部列出 */
    public void setCheckedList(List<Boolean> checkList) {
        // A null GUID means every time slot stays visible.
        setCheckList(checkList, null);
    }

    public int getCheckSize() {
        // Counts checked slots; every slot is shown, so all checks count.
        return getCheckListData().size();
    }

    @Override
    protected String guid(TrainProTimesData item) {
        return item.GUID;
    }

    @Override
    protected CharSequence text(TrainProTimesData item) {
        return item.Name;
    }

    @Override
    protected void onCheckClick(int index, TrainProTimesData item, CheckBox box) {
        List<Boolean> checkList = getCheckList();
        // Example: slot A (g1) is checked and slot B (g2) is tapped, so every check is cleared and
        // checkTimeGUID becomes g2. A slot with a null GUID clears nothing.
        if (item.GUID != null && !item.GUID.equals(checkTimeGUID)) {
            for (int i = 0; i < checkList.size(); i++) {
                checkList.set(i, false);
            }
            checkTimeGUID = item.GUID;
        }
        // Flips the stored state instead of copying the box, and the redraw below then sets every
        // box from the list.
        checkList.set(index, !checkList.get(index));
        notifyDataSetChanged();
        if (mContext instanceof TrainProTimeChangerListener) {
            ((TrainProTimeChangerListener) mContext).onTimeChangerListener(checkList, checkTimeGUID);
        }
    }
}
