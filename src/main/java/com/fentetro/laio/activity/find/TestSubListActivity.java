/*
 * A picker for an exam subject, read from the local public database. The query, with table
 * argument 15, answers through a callback. The callback keeps the rows in dataList and lists each
 * row's getMC text in the same order, so a row's position maps straight back to its TestSubData.
 */
package com.fentetro.laio.activity.find;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.fentetro.laio.data.db.TestSubData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;

import java.io.Serializable;
import java.util.List;

/**
 * 选择考试科目：列出本地基础库的科目表(15)，返回所选的TestSubData。
 */
public class TestSubListActivity extends SingleListActivity {
    private List<TestSubData> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PublicDBManager.getInstance(this).queryList(TestSubData.class, 15, new DBCallBack<TestSubData>() {
            @Override
            public void onCallBackList(List<TestSubData> listData) {
                // A null result leaves the list without an adapter, so nothing is shown.
                if (listData != null) {
                    dataList = listData;
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(TestSubListActivity.this,
                            android.R.layout.simple_list_item_1);
                    for (TestSubData data : listData) {
                        adapter.add(data.getMC());
                    }
                    mList.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    protected Serializable result(int position) {
        return dataList.get(position);
    }

    @Override
    protected void setTitleFunc() {
        setTitle("考试科目");
    }
}
