/*
 * Chat screen with one coach, built on the local message table. onCreate sets up the list,
 * registers for new messages and reads the conversation. Each read rebuilds the rows, marks them
 * read and broadcasts that messages were read. A send posts the text and type to the server, and
 * only a reply with Code 1 stores the message locally as sent and rereads the list.
 */
package com.fentetro.laio.activity.index;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fentetro.laio.common.BroadCastNameManager;
import com.fentetro.laio.common.CommandCode;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.TimeUtil;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与一位教练的会话("FromM" 对方，"ShowName" 标题，"Type" short 3 或 4)，发送用 4112。
 * 发出的消息也以对方为 FromM 存入本地(isSend=1)，一个会话即 FromM、ToM、Type 相同的行。
 * BaseActivity 按类名认出本界面(在前台时不去取未读消息)，类名不能改。
 */
public class SmsContentActivity extends SmsBaseActivity {
    String FromM;
    /**
     * Text of the latest send, kept so that messageBack stores exactly what was sent.
     */
    String sendMsg;
    EditText et_sms_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_sms_content);
        Intent intent = getIntent();
        FromM = intent.getStringExtra("FromM");
        ShowName = intent.getStringExtra("ShowName");
        // Type is read as a short. An int extra would not match, and the default of 3 would be
        // used instead.
        Type = intent.getShortExtra("Type", (short) 3);
        setTitle(ShowName);
        et_sms_content = (EditText) findViewById(R.id.et_sms_content);
        adapter = new SimpleAdapter(this, mData, R.layout.activity_sms_item,
                new String[]{"ShowName", "Time", "Msg"},
                new int[]{R.id.tv_sms_name, R.id.tv_sms_time, R.id.tv_sms_msg});
        ((ListView) findViewById(R.id.sms_content_listview)).setAdapter(adapter);
        findViewById(R.id.btn_sms_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Send_CLIENT_SENDMSG();
            }
        });
        // The receiver and the database must be ready before the first read.
        listenMessages();
        getDataFromDB();
    }

    /** 读出本会话的消息，并标为已读 */
    @Override
    protected void getDataFromDB() {
        mData.clear();
        // The select and the update share these three arguments, so exactly the rows that are
        // shown get marked read.
        String[] args = {FromM, ConfigAll.UserUUID, String.valueOf(Type)};
        Cursor cursor = msgAdaper.rawQuery(
                "select * from MsgList where FromM like ? and ToM like ? and Type=? order by _id", args);
        while (cursor.moveToNext()) {
            Map<String, Object> map = row(cursor);
            // Rows sent from this device are labelled "我" instead of the stored name.
            if (cursor.getInt(cursor.getColumnIndex("isSend")) == 1) {
                map.put("ShowName", "我");
            }
            mData.add(map);
        }
        cursor.close();
        adapter.notifyDataSetChanged();
        msgAdaper.exeSQL("update MsgList set isRead=1 where FromM like ? and ToM like ? and Type=?", args);
        // Tells other screens that the unread counts have changed.
        sendBroadcast(new Intent(BroadCastNameManager.Read_Message));
    }

    /** 发送消息 */
    public void Send_CLIENT_SENDMSG() {
        sendMsg = et_sms_content.getText().toString().trim();
        // Input is trimmed first, so whitespace-only text is refused with a toast.
        if (sendMsg.length() == 0) {
            showToastShortTime("请输入消息内容");
            return;
        }
        JSONObject js = new JSONObject();
        try {
            js.put("ToM", FromM);
            js.put("Msg", sendMsg);
            js.put("Type", Type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitDialog();
        DataLoadTask.getInstance().loadData(CommandCode.CMD_CLIENT_SENDMSG, js.toString(), this);
    }

    @Override
    public void messageBack(int code, String result) {
        // The base handler runs first for every reply, including send replies.
        super.messageBack(code, result);
        if (code == CommandCode.CMD_CLIENT_SENDMSG) {
            try {
                JSONObject js = new JSONObject(result);
                if (js.getInt("Code") == 1) {
                    // 发送成功后存入本地，记为已读
                    String time = TimeUtil.FormatDate("yyyy-MM-dd HH:mm", Calendar.getInstance());
                    // Both time columns get the local clock at reply time, formatted to the
                    // minute, and isRead and isSend are stored as 1.
                    msgAdaper.exeSQL("insert into MsgList(FromM, ToM, ShowName, Msg, Time, LocalTime, isRead, isSend, Type)"
                            + " values(?, ?, ?, ?, ?, ?, 1, 1, ?)", new String[]{FromM, ConfigAll.UserUUID,
                            ShowName, sendMsg, time, time, String.valueOf(Type)});
                    // The input is cleared only on success, so a failed send keeps the text for
                    // another try.
                    et_sms_content.setText("");
                    getDataFromDB();
                } else {
                    showPrompt(js.optString("Content"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
