/*
 * A four-row picker for the practice time of day. Tapping a row returns its label, except the
 * first row, which returns an empty string.
 */
package com.fentetro.laio.activity.find;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.io.Serializable;

/**
 * 选择练车时段：返回所选时段的名称，"全部时段"返回空串（筛选页原样显示该值，空串显示为全部时段）。
 */
public class SelectTrainTimeListActivity extends SingleListActivity {
    private static final String[] TIMES = {"全部时段", "早上", "下午", "晚上"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TIMES));
    }

    @Override
    protected Serializable result(int position) {
        // Position 0 maps to an empty string, and positions 1 to 3 return their label text.
        return position == 0 ? "" : TIMES[position];
    }

    @Override
    protected void setTitleFunc() {
        setTitle("练车时段");
    }
}
