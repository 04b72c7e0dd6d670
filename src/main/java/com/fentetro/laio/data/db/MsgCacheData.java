/*
 * Holds one cached chat message: sender, receiver, display name, text, server and local times,
 * read and send state, a tag and a display Type. isRead is an int, while isSend is a String.
 */
package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

public class MsgCacheData extends BaseData {
    public long _id;

    public String FromM;

    public String ToM;

    public String ShowName;

    public String Msg;

    public String Time;

    public String LocalTime;

    public int isRead;

    public String isSend;

    public String TagName;

    public int Type;// 消息显示类型,0-文本。1-图片,
}
