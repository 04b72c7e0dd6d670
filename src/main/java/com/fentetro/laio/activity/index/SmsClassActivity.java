/*
 * Message centre with one row per message category, showing that category's latest message and
 * unread count. It also keeps static unread totals that other code reads. It reuses the list
 * screen but fills it from per-category queries, and each refresh also recomputes the static
 * totals. Rows 0 and 4 open their own screens, and the other rows open a typed message list.
 */
package com.fentetro.laio.activity.index;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.database.MsgAdaper;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心：各类消息的未读数和最后一条；未读总数供首页角标使用
 */
public class SmsClassActivity extends SmsSystemListActivity {
    /** 未读消息总数(含需求消息)，需求消息(Type 12)的未读数 */
    public static int UnReadCount_All, UnReadCount_Demand;

    // 各类消息的名称和类型，教练消息含 3、4 两类
    static final String[] NAMES = {"教练消息", "订单消息", "驾校通知", "系统公告", "优惠促销"};
    /**
     * Each pair holds the two Type values queried for the matching entry of NAMES. A single type
     * repeats its value so that the same IN (a, b) query works for every row.
     */
    static final int[][] TYPES = {{3, 4}, {11, 11}, {1, 1}, {2, 2}, {13, 13}};

    /** 统计当前用户的未读消息，未登录时都为 0 */
    public static void getMsgCount(Context context) {
        // Both counts are reset first, so a logged-out user or an empty table leaves them at 0.
        UnReadCount_All = 0;
        UnReadCount_Demand = 0;
        if (!ConfigAll.isLogin) {
            return;
        }
        Cursor cursor = MsgAdaper.getInstance(context.getApplicationContext()).rawQuery(
                "select Type, count(*) from MsgList where ToM like ? and isRead=0 group by Type",
                new String[]{ConfigAll.UserUUID});
        // Column 0 is Type and column 1 its unread count. Every type adds to the total; for
        // example, 2 unread of type 3 and 1 of type 12 give a total of 3 and a demand count of 1.
        while (cursor.moveToNext()) {
            UnReadCount_All += cursor.getInt(1);
            if (cursor.getInt(0) == 12) {
                UnReadCount_Demand = cursor.getInt(1);
            }
        }
        cursor.close();
    }

    @Override
    protected void setTitleFunc() {
        setTitle("消息");
    }

    @Override
    protected void getDataFromDB() {
        mData.clear();
        for (int n = 0; n < NAMES.length; n++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ShowName", NAMES[n]);
            map.put("Msg", "暂无消息");
            // Numbered parameters let the subquery and the outer query share the user and both
            // types. The outer query takes the newest row by _id, and the subquery's unread count
            // comes back on that same row.
            Cursor cursor = msgAdaper.rawQuery("select Msg, Time, (select count(*) from MsgList where ToM like ?1"
                    + " and Type in (?2, ?3) and isRead=0) from MsgList where ToM like ?1 and Type in (?2, ?3)"
                    + " order by _id desc limit 1", new String[]{ConfigAll.UserUUID,
                    String.valueOf(TYPES[n][0]), String.valueOf(TYPES[n][1])});
            // A category with no messages keeps the placeholder text and gets no time or count.
            if (cursor.moveToNext()) {
                map.put("Msg", cursor.getString(0));
                map.put("Time", cursor.getString(1));
                // A zero count becomes an empty string, which the list's view binder hides.
                map.put("Count", cursor.getInt(2) > 0 ? String.valueOf(cursor.getInt(2)) : "");
            }
            cursor.close();
            mData.add(map);
        }
        adapter.notifyDataSetChanged();
        getMsgCount(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        if (position == 0) {
            intent = new Intent(this, SmsTeacherActivity.class);
        } else if (position == 4) {
            intent = new Intent(this, SmsPromotionActivity.class);
            intent.putExtra("Type", 13); // 优惠促销按 int 读取
        } else {
            // Position 1 opens the order list and positions 2 and 3 open the plain list, each
            // passing the row's first type as a short.
            intent = new Intent(this, position == 1 ? SmsOrderListActivity.class : SmsSystemListActivity.class);
            intent.putExtra("Type", (short) TYPES[position][0]);
        }
        intent.putExtra("ShowName", NAMES[position]);
        startActivity(intent);
    }
}
