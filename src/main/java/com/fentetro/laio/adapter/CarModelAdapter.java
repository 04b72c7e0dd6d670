/*
 * Lists car models by name. It starts with no list, so the count is 0 until setmList supplies one.
 */
package com.fentetro.laio.adapter;

import android.content.Context;

import com.fentetro.laio.data.db.CarModelData;

import java.util.List;

/**
 * 教学车型列表，每行显示车型名称。
 */
public class CarModelAdapter extends ListBaseAdapter<CarModelData> {

    public CarModelAdapter(Context context) {
        super(context, null);
    }

    public void setmList(List<CarModelData> list) {
        setList(list);
    }

    @Override
    protected CharSequence text(CarModelData item) {
        return item.getMC();
    }
}
