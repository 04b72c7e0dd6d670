/*
 * Lists the opened cities by name, using the caller's list directly.
 */
package com.fentetro.laio.adapter;

import android.content.Context;

import com.fentetro.laio.data.CityListOpenData;

import java.util.List;

/**
 * 已开通城市列表，每行显示城市名。
 */
public class SelectCityAdapter extends ListBaseAdapter<CityListOpenData.CityListBean> {

    public SelectCityAdapter(Context context, List<CityListOpenData.CityListBean> list) {
        super(context, list);
    }

    @Override
    protected CharSequence text(CityListOpenData.CityListBean item) {
        return item.getMC();
    }
}
