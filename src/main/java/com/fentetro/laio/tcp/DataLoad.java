/*
 * Sends requests through the DataCenter singleton and passes the replies back to a single
 * IResponseListener. Each load method puts mHandler into the shared activityInfo and marks it
 * active. It then stores the listener and hands the command id and payload to DataCenter. Replies
 * arrive as Messages on mHandler, which first hands activityInfo to delActivityList and then
 * routes the message by its what code. Messages with code 2 or 3 go straight to messageBack. Other
 * codes are parsed as JSON and reported as either a failure or a success. There is one listener
 * field, so a later load call replaces the listener for any reply still pending.
 */
package com.fentetro.laio.tcp;

import android.os.Handler;
import android.os.Message;

import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.myclass.MyActivityInfo;
import com.fentetro.laio.service.DataCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方便使用tcp的工具类
 *
 */
public class DataLoad {
    /**
     * 日志
     */
    private MyLog myLog = new MyLog(DataLoad.class);
    /** 消息回调 */
    private IResponseListener mListener;
    /** 活动信息 */
    MyActivityInfo activityInfo = new MyActivityInfo();

    /** 消息回调瞄点 */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its what code and whether or not a listener is set, first
            // hands activityInfo to delActivityList.
            if (DataCenter.getInstance() != null) {
                DataCenter.getInstance().delActivityList(activityInfo);
            }
            if (mListener != null)// 消息回调
            {
                switch (msg.what) {
                    // Codes 2 and 3 skip JSON parsing, and the object is turned into text by
                    // concatenation, so a null obj reaches the listener as the string "null".
                    case 2:
                    case 3:
                        myLog.e("=====================消息回调>>>>>>>what=" + msg.what);
                        try {
                            mListener.messageBack(msg.what, msg.obj + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // In the default branch, an obj that is not a String (null included)
                        // produces no callback at all.
                        if (msg.obj instanceof String) {
                            try {
                                JSONObject jsObj = null;
                                String ErrStr = null;
                                int ErrCode = -1;
                                // Text that is not a JSON object, such as "abc", throws here and
                                // is reported below with code 10200.
                                jsObj = new JSONObject((String) msg.obj);
                                // isNull is true both for a missing key and for a JSON null, so
                                // for example {"ErrorCode":5} gives messageBackFailed(5, "")
                                // because ErrStr defaults to empty when there is no Error field.
                                if (!jsObj.isNull("ErrorCode")) {
                                    ErrCode = jsObj.getInt("ErrorCode");
                                    ErrStr = "";
                                    if (!jsObj.isNull("Error")) {
                                        ErrStr = jsObj.getString("Error");
                                    }
                                    mListener.messageBackFailed(ErrCode, ErrStr);
                                } else {

                                    if (null == msg.obj) {
                                        mListener.messageBack(msg.what, msg.arg1, msg.arg2);
                                    } else {
                                        mListener.messageBack(msg.what, (String) msg.obj);
                                    }
                                }
                            } catch (JSONException e) {
                                // 数据解析异常
                                int ErrCode = 10200;
                                // The failure text carries both the what code and the raw reply,
                                // so the listener can see what failed to parse; a non-numeric
                                // ErrorCode also ends up here.
                                String ErrStr = "解析数据异常！,what= " + msg.what + ", result= " + msg.obj;
                                mListener.messageBackFailed(ErrCode, ErrStr);
                            }
                        }//end if

                        break;
                }
            } else {
                myLog.e("The ResponseListener is null!");
            }
        }
    };

    /**
     * 加载操作（加载、修改、登录、退出登陆）
     *
     * @param commandId     命令码
     * @param request       请求内容
     * @param listener      回调接口
     */
    public void loadData(Short commandId, String request, IResponseListener listener) {
        // When DataCenter.getInstance() returns null, nothing is sent, and the listener and
        // handler are not updated.
        if (DataCenter.getInstance() != null) {
            // The handler must be set before sendContent so that the reply for this request can
            // reach mHandler.
            activityInfo.setHandler(mHandler);
            activityInfo.setIsActive(true);
            mListener = listener;
            DataCenter.getInstance().sendContent(activityInfo, commandId, request);
        }
    }

    /**
     * 加载操作（加载、修改、登录、退出登陆）
     *
     * @param commandId
     * @param request
     * @param last_inset_id
     * @param listener
     */
    public void loadDataByByte(Short commandId, byte[] request, Integer last_inset_id, IResponseListener listener) {
        if (DataCenter.getInstance() != null) {
            activityInfo.setHandler(mHandler);
            activityInfo.setIsActive(true);
            mListener = listener;
            // commandId is unboxed with shortValue, so a null commandId throws
            // NullPointerException; last_inset_id is passed through unchanged.
            DataCenter.getInstance().send(activityInfo, commandId.shortValue(), request, last_inset_id);
        }
    }

    /**
     * 二进制数据提交
     *
     * @param commandId
     * @param request
     * @param listener
     */
    public void loadDataByByte(Short commandId, byte[] request, IResponseListener listener) {
        if (DataCenter.getInstance() != null) {
            activityInfo.setHandler(mHandler);
            activityInfo.setIsActive(true);
            mListener = listener;
            // Same as the three-argument byte overload, except that no last_inset_id is sent.
            DataCenter.getInstance().send(activityInfo, commandId.shortValue(), request);
        }
    }

    /**重新连接*/
    public void retry() {
        // Delegates to DataCenter; does nothing when there is no instance.
        if (DataCenter.getInstance() != null) {
            DataCenter.getInstance().retry();
        }
    }
}
