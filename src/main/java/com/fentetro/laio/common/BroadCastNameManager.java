package com.fentetro.laio.common;

/** Broadcast action names used inside the app. */
public class BroadCastNameManager {
    /**
     * The system's connectivity action, kept here so receivers use one constant.
     */
    public static final String CONN_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String Recv_Message = "com.fentetro.laio.student.recvMessage";// 收到新消息
    public static final String Read_Message = "com.fentetro.laio.student.readMessage";// 消息已读
    public static final String Msg_List = "com.fentetro.laio.student.msgList";// BaseActivity 收到后刷新未读消息
    /**
     * Senders and receivers must use this constant, not a retyped string.
     */
    public static final String DESTORY = "com.fentetro.liao.des";// 关闭所有Activity
    public static final String CURRENT_DM_COMPLETE = "com.fentetro.laio.student.currentDmComplete";// 定位到区县
}
