/*
 * List of one message type from the local table, for the current user. onCreate builds the list
 * with an empty view and registers for new messages. onResume rereads the table, so returning from
 * a detail page refreshes the list. Each read marks the type as read through Msg. Tapping a row
 * opens ListDetailsActivity with that row's fields.
 */
package com.fentetro.laio.activity.index;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.model.sys.Msg;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.EmptyView;

import java.util.Map;

/**
 * 一类消息的列表("Type" short：1 驾校通知、2 系统公告、11 订单消息；"ShowName" 标题)，
 * 取自本地 MsgList，新的在前，打开即标为已读；消息中心和教练消息也用这个列表
 */
public class SmsSystemListActivity extends SmsBaseActivity implements AdapterView.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_smspromotion);
        ShowName = getIntent().getStringExtra("ShowName");
        // Read as a short, with 0 as the default when the extra is absent.
        Type = getIntent().getShortExtra("Type", (short) 0);
        if (ShowName != null) {
            setTitle(ShowName);
        }
        ListView listview = (ListView) findViewById(R.id.sms_promotionlist);
        EmptyView emptyView = (EmptyView) findViewById(R.id.inc_empty_view);
        emptyView.setEmptyTip("暂无消息");
        listview.setEmptyView(emptyView);
        adapter = new SimpleAdapter(this, mData, R.layout.activity_sms_item,
                new String[]{"ShowName", "Count", "Time", "Msg"},
                new int[]{R.id.tv_sms_name, R.id.tv_sms_count, R.id.tv_sms_time, R.id.tv_sms_msg});
        // The binder returns false, so SimpleAdapter still sets the text itself. It only hides
        // views whose text is empty, which includes keys missing from the row, such as Count.
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String text) {
                // 没有内容(如未读数为 0)时不显示
                view.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
                return false;
            }
        });
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listenMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataFromDB();
    }

    @Override
    protected void getDataFromDB() {
        mData.clear();
        // Rows come newest first by _id.
        Cursor cursor = msgAdaper.rawQuery("select * from MsgList where ToM like ? and Type=? order by _id desc",
                new String[]{ConfigAll.UserUUID, String.valueOf(Type)});
        while (cursor.moveToNext()) {
            mData.add(row(cursor));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
        // The type is marked read only after its rows have been loaded into the list.
        Msg.setReadMsg(this, Type);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = mData.get(position);
        String key = (String) map.get("Key");
        Intent intent = new Intent(this, ListDetailsActivity.class);
        intent.putExtra("ShowName", (String) map.get("ShowName"));
        intent.putExtra("Msg", (String) map.get("Msg"));
        intent.putExtra("Time", (String) map.get("Time"));
        // Key may be missing from the row, so a null is passed on as an empty string.
        intent.putExtra("Key", key == null ? "" : key);
        intent.putExtra("Title", ShowName);
        intent.putExtra("Detail", "查看详情");
        // Type goes on as an int extra, because the field is an int.
        intent.putExtra("Type", Type);
        startActivity(intent);
    }
}
