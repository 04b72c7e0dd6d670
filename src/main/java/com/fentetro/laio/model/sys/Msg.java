package com.fentetro.laio.model.sys;

import android.app.Activity;
import android.content.Intent;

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
}
