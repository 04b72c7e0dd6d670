/*
 * A date picker list that shows 30 consecutive days and returns the tapped day as a "yyyy-MM-dd"
 * string. The first day is the caller's beginTime in milliseconds, or the current time when no
 * beginTime is given.
 */
package com.fentetro.laio.activity.find;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.fentetro.laio.common.ConfigallStu;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 选择开始/结束日期：从今天（结束日期从所选开始日期）起列出30天，返回"yyyy-MM-dd"。
 */
public class SelectDateListActivity extends SingleListActivity {
    private final List<String> mDates = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        // Days are added one at a time, so the list rolls over month and year ends and always
        // holds 30 consecutive days.
        c.setTimeInMillis(getIntent().getLongExtra("beginTime", c.getTimeInMillis()));
        for (int i = 0; i < 30; i++) {
            mDates.add(df.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mDates));
    }

    @Override
    protected Serializable result(int position) {
        return mDates.get(position);
    }

    @Override
    protected void setTitleFunc() {
        String title = getIntent().getStringExtra(ConfigallStu.title);
        if (title == null) {
            // With no explicit title, param_key 0 means the start date and any other value means
            // the end date.
            title = getIntent().getIntExtra("param_key", 0) == 0 ? "开始日期" : "结束日期";
        }
        setTitle(title);
    }
}
