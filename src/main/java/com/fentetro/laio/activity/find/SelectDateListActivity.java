package com.fentetro.laio.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 选择开始/结束日期：从今天（结束日期从所选开始日期）起列出30天，返回"yyyy-MM-dd"。
 */
public class SelectDateListActivity extends BaseStuActivity {
    private final List<String> mDates = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_text_single_list);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getIntent().getLongExtra("beginTime", c.getTimeInMillis()));
        for (int i = 0; i < 30; i++) {
            mDates.add(df.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        ListView list = (ListView) findViewById(R.id.list_text_single);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mDates));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("result_key", mDates.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void setTitleFunc() {
        String title = getIntent().getStringExtra(ConfigallStu.title);
        if (title == null) {
            title = getIntent().getIntExtra("param_key", 0) == 0 ? "开始日期" : "结束日期";
        }
        setTitle(title);
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int flag, View v, Event e) {
        if (flag == 0) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
