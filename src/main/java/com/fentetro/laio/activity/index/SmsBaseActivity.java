/*
 * Shared base for the local message screens. It holds the row list and the adapter that subclasses
 * build, the message type and title, and a receiver that rereads the database whenever the
 * new-message broadcast arrives. Subclasses call listenMessages before their first read, because
 * it opens the message database and registers the receiver. onDestroy unregisters that receiver.
 */
package com.fentetro.laio.activity.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleAdapter;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.BroadCastNameManager;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.database.MsgAdaper;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地消息(MsgList)界面的共同部分：消息列表的数据，收到新消息时重读，返回键关闭
 */
public abstract class SmsBaseActivity extends BaseStuActivity {
    int Type;
    String ShowName;
    MsgAdaper msgAdaper;
    /**
     * List rows. Each refresh clears and refills this same list, so the adapter keeps a valid
     * reference to it.
     */
    List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    SimpleAdapter adapter;

    // 收到新消息时刷新
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered at runtime runs on the main thread, so the subclass refresh
            // can update the adapter directly.
            getDataFromDB();
        }
    };

    /** 打开消息库，开始接收新消息的广播 */
    protected void listenMessages() {
        msgAdaper = MsgAdaper.getInstance(getApplicationContext());
        registerReceiver(broadcastReceiver, new IntentFilter(BroadCastNameManager.Recv_Message));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /** 从本地读出消息，刷新列表 */
    protected abstract void getDataFromDB();

    /** 一行消息：查询中有的 FromM、ShowName、Msg、Time、Key 和 Type */
    static Map<String, Object> row(Cursor cursor) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Columns missing from the query are skipped, but Type is read as an int with no check, so
        // every query passed here must select it.
        for (String col : new String[]{"FromM", "ShowName", "Msg", "Time", "Key"}) {
            int index = cursor.getColumnIndex(col);
            if (index >= 0) {
                map.put(col, cursor.getString(index));
            }
        }
        map.put("Type", cursor.getInt(cursor.getColumnIndex("Type")));
        return map;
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
