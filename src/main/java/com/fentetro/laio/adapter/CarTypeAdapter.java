/*
 * Lists licence classes using the code alone or the code plus name, built in text.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.fentetro.laio.data.db.CarTypeData;

import java.util.List;

/**
 * 培训车型（驾照类型）列表，每行显示代码和名称，如"C1 小型汽车"。
 */
public class CarTypeAdapter extends ListBaseAdapter<CarTypeData> {

    public CarTypeAdapter(Context context) {
        super(context, null);
    }

    public void setmList(List<CarTypeData> list) {
        setList(list);
    }

    @Override
    protected CharSequence text(CarTypeData data) {
        // If the name is empty, only the code is shown; for example, a code "C1" with no name
        // shows "C1".
        return TextUtils.isEmpty(data.getMC()) ? data.getDM() : data.getDM() + " " + data.getMC();
    }
}
