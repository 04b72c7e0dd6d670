/*
 * Lists one row per coach conversation, reusing the inherited message list screen but with its own
 * title, query and click handling. getDataFromDB rebuilds mData from the local MsgList table, adds
 * an unread count to each row and refreshes the adapter. Tapping a row opens SmsContentActivity
 * with that conversation's FromM, ShowName and Type.
 */
package com.fentetro.laio.activity.index;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.fentetro.laio.common.ConfigAll;

import java.util.Map;

/**
 * 教练消息：与各位教练的会话(Type 3、4)，显示最后一条和未读数，点开进入会话
 */
public class SmsTeacherActivity extends SmsSystemListActivity {

    @Override
    protected void setTitleFunc() {
        setTitle("教练消息");
    }

    @Override
    protected void getDataFromDB() {
        mData.clear();
        // 每个会话一行，Msg、Time 取自 max(_id) 所在的最后一条
        Cursor cursor = msgAdaper.rawQuery("select FromM, ShowName, Type, Msg, Time, max(_id), sum(isRead=0)"
                + " from MsgList where ToM like ? and Type in (3, 4) group by FromM, Type order by max(_id) desc",
                new String[]{ConfigAll.UserUUID});
        while (cursor.moveToNext()) {
            Map<String, Object> map = row(cursor);
            // sum(isRead=0) counts the unread rows in the group: 0 unread gives an empty Count, 3
            // unread gives "3".
            map.put("Count", cursor.getInt(6) > 0 ? String.valueOf(cursor.getInt(6)) : "");
            mData.add(map);
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = mData.get(position);
        Intent intent = new Intent(this, SmsContentActivity.class);
        intent.putExtra("FromM", (String) map.get("FromM"));
        intent.putExtra("ShowName", (String) map.get("ShowName"));
        // The stored Type is unboxed as an Integer and narrowed to short, so the extra is put as a
        // short.
        intent.putExtra("Type", (short) (int) (Integer) map.get("Type"));
        startActivity(intent);
    }
}
