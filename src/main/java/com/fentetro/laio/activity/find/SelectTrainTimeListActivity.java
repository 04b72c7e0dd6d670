package com.fentetro.laio.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;

/**
 * 选择练车时段：返回所选时段的名称，"全部时段"返回空串（筛选页原样显示该值，空串显示为全部时段）。
 */
public class SelectTrainTimeListActivity extends BaseStuActivity {
    private static final String[] TIMES = {"全部时段", "早上", "下午", "晚上"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_text_single_list);
        ListView list = (ListView) findViewById(R.id.list_text_single);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TIMES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("result_key", position == 0 ? "" : TIMES[position]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void setTitleFunc() {
        setTitle("练车时段");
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
