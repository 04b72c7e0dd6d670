/*
 * Keeps the local MsgList table in step with the server for the current user, matched through the
 * ToM column. saveList stores new messages from a server reply and broadcasts when any were added.
 * setReadMsg marks one message type as read and broadcasts so counters can refresh.
 */
package com.fentetro.laio.model.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.common.BroadCastNameManager;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.database.MsgAdaper;

// 消息
public class Msg {

    /**
     * Marks the user's local messages of this type read and tells the badges to refresh.
     */
    public static void setReadMsg(Activity act, int type) {
        MsgAdaper.getInstance(act.getApplicationContext()).exeSQL(
                "update MsgList set isRead=1 where ToM like ? and Type=?",
                new String[]{ConfigAll.UserUUID, String.valueOf(type)});
        act.sendBroadcast(new Intent(BroadCastNameManager.Read_Message));
    }

    /**
     * 未读消息列表(4115 的回复 {"info":[{Type, Title, Msg, ShowTime, FromM, Key}]})存入本地 MsgList，
     * 已存过的(同类型、时间和内容)不再存，未登录时不存；有新消息时广播 Recv_Message
     */
    public static void saveList(Context context, String json) {
        if (!ConfigAll.isLogin) {
            return;
        }
        // A reply without an info array gives null, and the loop below is skipped.
        JSONArray list = JSON.parseObject(json).getJSONArray("info");
        MsgAdaper db = MsgAdaper.getInstance(context.getApplicationContext());
        int added = 0;
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject m = list.getJSONObject(i);
            // Slots 0 to 5 hold FromM, Title, Msg, ShowTime, Key and Type in that order, and slot
            // 6 holds the receiving user. Absent keys become "" so no bound argument is null.
            String[] v = new String[7];
            String[] keys = {"FromM", "Title", "Msg", "ShowTime", "Key", "Type"};
            for (int k = 0; k < keys.length; k++) {
                v[k] = m.containsKey(keys[k]) ? m.getString(keys[k]) : "";
            }
            v[6] = ConfigAll.UserUUID;
            // A message counts as already stored when the same user has a row with the same Type,
            // Time and Msg text.
            Cursor c = db.rawQuery("select _id from MsgList where ToM like ? and Type=? and Time=? and Msg=?",
                    new String[]{v[6], v[5], v[3], v[2]});
            boolean known = c.moveToNext();
            c.close();
            if (!known) {
                // ?4 appears twice, so ShowTime fills both Time and LocalTime; Title is stored as
                // ShowName.
                db.exeSQL("insert into MsgList(FromM, ShowName, Msg, Time, LocalTime, Key, Type, ToM)"
                        + " values(?1, ?2, ?3, ?4, ?4, ?5, ?6, ?7)", v);
                added++;
            }
        }
        // E.g. three items with one already stored add two rows and send one broadcast.
        if (added > 0) {
            context.sendBroadcast(new Intent(BroadCastNameManager.Recv_Message));
        }
    }
}
