package com.fentetro.laio.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.TestSubData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;

import java.util.List;

/**
 * 选择考试科目：列出本地基础库的科目表(15)，返回所选的TestSubData。
 */
public class TestSubListActivity extends BaseStuActivity {
    private ListView mListTestSub;
    private List<TestSubData> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_text_single_list);
        mListTestSub = (ListView) findViewById(R.id.list_text_single);
        mListTestSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("result_key", dataList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        PublicDBManager.getInstance(this).queryList(TestSubData.class, 15, new DBCallBack<TestSubData>() {
            @Override
            public void onCallBackList(List<TestSubData> listData) {
                if (listData != null) {
                    dataList = listData;
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(TestSubListActivity.this,
                            android.R.layout.simple_list_item_1);
                    for (TestSubData data : listData) {
                        adapter.add(data.getMC());
                    }
                    mListTestSub.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    protected void setTitleFunc() {
        setTitle("考试科目");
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
