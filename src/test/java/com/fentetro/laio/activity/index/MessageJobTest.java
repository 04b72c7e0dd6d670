/*
 * Covers the message center: the unread totals after login, the category list, a notice and its
 * web page, a coach chat, and promotions. row() clicks a position in the sms_promotionlist
 * ListView of whichever screen it is given and returns the intent that was started; the center,
 * the notices, the coach list and the promotions all use that view id. unread() takes the overall
 * unread count from SmsClassActivity's static fields and subtracts the demand count. The other
 * tests check the login gate, that loading the home screen twice stores nothing twice, a refused
 * send, and promotions dated relative to today.
 */
package com.fentetro.laio.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.views.WebViewActivity;

import org.junit.Test;

import java.time.LocalDate;

/** 消息中心: unread messages from the server, message lists, a notice's detail, talking to a coach. */
public class MessageJobTest extends UserFlow {

    @Test
    public void readNoticeAndAnswerCoach() {
        Activity index = loggedIn(0);
        // unread, without 教练抢单: the notice and the coach's message
        assertEquals(2, unread());
        tap(index, "消息");
        Activity center = Host.open(Host.next());
        assertTrue(shows(center, "驾校通知", "欢迎使用学车助手"));

        // In the center, position 2 is the notices, 0 the coach messages and 4 the promotions.
        Activity notices = Host.open(row(center, 2));
        Activity detail = Host.open(row(notices, 0));
        assertEquals("欢迎使用学车助手", text(detail, R.id.tv_listdetails_msg));
        detail.findViewById(R.id.tv_listdetails_detail).performClick();
        assertEquals("http://127.0.0.1/h5/notice/1.html", started(WebViewActivity.class).getStringExtra("url"));
        // Opening the notice marks it read, so the count drops from 2 to 1.
        assertEquals(1, unread());

        Activity coaches = Host.open(row(center, 0));
        Activity chat = Host.open(row(coaches, 0));
        assertTrue(shows(chat, "明天上午9点练车"));
        ((EditText) chat.findViewById(R.id.et_sms_content)).setText("好的，准时到");
        click(chat.findViewById(R.id.btn_sms_send));
        // A successful send adds the new message, taking the chat from 1 row to 2.
        assertEquals(2, ((ListView) chat.findViewById(R.id.sms_content_listview)).getCount());
        assertTrue(shows(chat, "好的，准时到"));
    }

    @Test
    public void loginGateEmptyAndFailedSendNoRepeats() {
        tap(Host.open(intent(IndexActivity.class)), "消息");
        // Without a login, the message tile shows a prompt instead of starting a screen.
        assertEquals("您尚未登录，您需要登录后才能使用该功能", prompt());

        loggedIn(0);
        Host.open(intent(IndexActivity.class)); // sends 4115 again: nothing is stored twice
        Intent talk = intent(SmsContentActivity.class).putExtra("FromM", "coach-uuid-2")
                .putExtra("ShowName", "王教练").putExtra("Type", (short) 3);
        Activity chat = Host.open(talk);
        ListView rows = (ListView) chat.findViewById(R.id.sms_content_listview);
        // Only the one stored coach message is listed, so loading the home screen a second time
        // added no copy.
        assertEquals(1, rows.getCount());
        chat.findViewById(R.id.btn_sms_send).performClick();
        // Empty text is refused before any request is made.
        assertEquals("请输入消息内容", toast());
        reply("4112", "{\"Code\":0,\"Content\":\"对方不接收消息\"}");
        ((EditText) chat.findViewById(R.id.et_sms_content)).setText("在吗");
        click(chat.findViewById(R.id.btn_sms_send));
        assertEquals("对方不接收消息", prompt());
        // A refused send leaves the list at 1 row, because the message is not added.
        assertEquals(1, rows.getCount());
    }

    @Test
    public void promotionPastItsEndIsMarkedExpired() {
        LocalDate today = LocalDate.now();
        // Promotion 1 ended a month ago and promotion 2 ends a year ahead, so the test holds on
        // any day it runs.
        reply("4119", "{\"info\":[" + promotion(1, today.minusMonths(1)) + "," + promotion(2, today.plusYears(1)) + "]}");
        Activity index = loggedIn(0);
        tap(index, "消息");
        Activity promotions = Host.open(row(Host.open(Host.next()), 4));
        ListView rows = (ListView) promotions.findViewById(R.id.sms_promotionlist);
        View ended = row(rows, 0).findViewById(R.id.tv_Couponfinish);
        assertEquals(View.VISIBLE, ended.getVisibility());
        // A height above 0 proves the mark is laid out, not only set to VISIBLE.
        assertTrue(ended.getHeight() > 0);
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.tv_Couponfinish).getVisibility());
    }

    private static String promotion(int id, LocalDate end) {
        // Only the id and the end date vary; Title is "促销" followed by the id.
        return "{\"Id\":" + id + ",\"Title\":\"促销" + id + "\",\"Msg\":\"\",\"ImgURL\":\"\",\"Key\":\"m=0x000B\","
                + "\"BeginTime\":\"2025-05-01\",\"EndTime\":\"" + end + "\",\"ShowTime\":\"2025-05-01 09:00\"}";
    }

    private static int unread() {
        // UnReadCount_Demand is left out of the total, which the first test's comment ties to
        // 教练抢单.
        return SmsClassActivity.UnReadCount_All - SmsClassActivity.UnReadCount_Demand;
    }

    private static Intent row(Activity list, int position) {
        ((ListView) list.findViewById(R.id.sms_promotionlist)).performItemClick(null, position, position);
        return Host.next();
    }
}
