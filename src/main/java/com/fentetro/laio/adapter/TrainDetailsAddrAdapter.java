/*
 * Pickup points: each row shows the address, filtered by the GUID of the selected time slot.
 */
package com.fentetro.laio.adapter;

import android.content.Context;

import com.fentetro.laio.data.find.ProAddrData;

/**
 * 培训产品的接送地点，可多选；只列出属于所选时段GUID的条目。
 */
public class TrainDetailsAddrAdapter extends TrainDetailsCheckAdapter<ProAddrData> {

    public TrainDetailsAddrAdapter(Context context) {
        super(context);
    }

    @Override
    protected String guid(ProAddrData item) {
        return item.GUID;
    }

    @Override
    protected CharSequence text(ProAddrData item) {
        return item.Addr;
    }
}
