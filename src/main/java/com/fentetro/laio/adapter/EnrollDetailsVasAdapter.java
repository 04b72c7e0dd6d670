/*
 * Multi-select list of value-added services drawn as plain CheckBox rows. Checked items are kept
 * in a separate list that is read when a row is bound and flipped on each tap, and that same live
 * list goes to the listener after every change. Setting a new list clears all checks.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.fentetro.laio.data.find.ProVasData;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名产品的增值服务，可多选，勾选变化时通知监听者。
 */
public class EnrollDetailsVasAdapter extends ListBaseAdapter<ProVasData> {

    public interface EnrollProVasChangerListener {
        void onVasChangerListener(List<ProVasData> checkList);
    }

    /**
     * Holds the checked items themselves. Membership is tested with equals, and the order follows
     * the order of the taps.
     */
    private List<ProVasData> mCheckList = new ArrayList<ProVasData>();
    private EnrollProVasChangerListener mListener;

    public EnrollDetailsVasAdapter(Context context) {
        super(context, null);
    }

    @Override
    public void setList(List<ProVasData> list) {
        // Checks from the previous list are dropped before the new list is shown.
        mCheckList.clear();
        super.setList(list);
    }

    /** 已勾选的增值服务 */
    public List<ProVasData> getCheckList() {
        // Returns the live list that the adapter keeps editing, not a snapshot.
        return mCheckList;
    }

    public void setVasChangerListener(EnrollProVasChangerListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is a bare CheckBox, so a recycled convertView can be reused directly.
        CheckBox box = convertView == null ? new CheckBox(mContext) : (CheckBox) convertView;
        final ProVasData data = getItem(position);
        box.setText(data.Name + "  ￥" + data.Price);
        // The checked state comes from the check list on every bind, so a recycled box never keeps
        // another row's state.
        box.setChecked(mCheckList.contains(data));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles membership: remove returns false when the item was not checked, and in
                // that case it is added.
                if (!mCheckList.remove(data)) {
                    mCheckList.add(data);
                }
                if (mListener != null) {
                    mListener.onVasChangerListener(mCheckList);
                }
            }
        });
        return box;
    }
}
