/*
 * Shows the user's collected coaches in a pull-to-refresh list driven by MyCollectionAdapter,
 * which is given command 0x1543 and an empty request body. The list is reloaded when a screen
 * started with request code 5 returns RESULT_OK.
 */
package com.fentetro.laio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.MyCollectionAdapter;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshListView;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONObject;

/**
 * 我的收藏：收藏的教练列表(0x1543，分页)，点击进入教练详情，可取消收藏。
 */
public class MyCollectionActivity extends BaseStuActivity {
    private MyCollectionAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_my_collection);
        mAdapter = new MyCollectionAdapter(this, (PullToRefreshListView) findViewById(R.id.pull_list_collection));
        mAdapter.setEmptytip("暂无收藏的教练");
        // An empty JSONObject is sent, so the request carries no filter fields.
        mAdapter.loadData(new JSONObject(), (short) 0x1543);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call runs first so any result handling it does is kept.
        super.onActivityResult(requestCode, resultCode, data);
        // 从教练详情回来（可能取消了收藏），重新加载
        if (requestCode == 5 && resultCode == RESULT_OK) {
            // The reload sends the same command and empty body as the first load, which rebuilds
            // the list from its first request.
            mAdapter.loadData(new JSONObject(), (short) 0x1543);
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("我的收藏");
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
