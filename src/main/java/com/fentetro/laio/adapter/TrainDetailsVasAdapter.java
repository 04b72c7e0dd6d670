/*
 * Value-added services for a training product, shown only for the selected time slot's GUID.
 */
package com.fentetro.laio.adapter;

import android.content.Context;

import com.fentetro.laio.data.find.ProVasData;

/**
 * 培训产品的增值服务，可多选；只列出属于所选时段GUID的条目。
 */
public class TrainDetailsVasAdapter extends TrainDetailsCheckAdapter<ProVasData> {

    public TrainDetailsVasAdapter(Context context) {
        super(context);
    }

    @Override
    protected String guid(ProVasData item) {
        return item.GUID;
    }

    @Override
    protected CharSequence text(ProVasData item) {
        // For example, the name followed by two spaces, a yuan sign and the price.
        return item.Name + "  ￥" + item.Price;
    }
}
