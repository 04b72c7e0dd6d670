/*
 * Shows the student's training records in a pull-to-refresh list. onCreate builds
 * TrainRecordAdapter over the list view, sets its empty-list text and passes it command 8711 with
 * a JSON request body. The back button closes the screen.
 */
package com.fentetro.laio.activity.index;

import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.TrainRecordAdapter;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshListView;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训记录：8711 的分页列表，下拉刷新，上拉加载更多
 */
public class TrainRecordActivity extends BaseStuActivity {
    TrainRecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_train_record);
        adapter = new TrainRecordAdapter(this,
                (PullToRefreshListView) findViewById(R.id.pull_list_train_record));
        adapter.setEmptytip("暂无培训记录");
        // StudentId and ObjectType are both sent as 0, so the request names no particular student
        // or object.
        JSONObject js = new JSONObject();
        try {
            js.put("StudentId", 0);
            js.put("ObjectType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Loading starts right away in onCreate, and from then on the adapter owns the request and
        // the list contents.
        adapter.loadData(js, (short) 8711);
    }

    @Override
    protected void setTitleFunc() {
        setTitle("培训记录");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        if (id == 0) {
            finish();
        }
    }
}
