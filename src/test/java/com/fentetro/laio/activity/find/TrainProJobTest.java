/*
 * Drives the sparring-product booking flow from the product detail through to the order detail.
 * slotPopup opens the detail, moves on to the syllabus, taps a timetable cell and returns the
 * time-slot popup that both tests work in. time clicks a slot by its child index in time_al, and
 * book presses the booking button, then advances the Host clock so the reply and any next screen
 * can arrive. Request 10537 is checked twice in the happy path: with OpeType 0 when booking from
 * the popup, and with OpeType 1 when the preview is submitted. The second test walks through each
 * refusal the popup and the server can give.
 */
package com.fentetro.laio.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.activity.me.StuInfoSubmitActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.product.SyllabusActivity;
import com.fentetro.laio.views.product.SyllabusPreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 陪练产品详情 → 课表 → 选时段预约 → 预览确认。 */
public class TrainProJobTest extends UserFlow {

    /** 从陪练产品详情进课表，点本周一上午的格子，返回弹出的时段选择 */
    private static View slotPopup() {
        // Every later step needs a logged-in session, so loggedIn(0) must run first.
        loggedIn(0);
        // The extras carry the product id, the coach UUID and the type value 3 under three keys;
        // the syllabus intent is checked to carry proType 3 forward.
        Activity detail = Host.open(intent(TrainProDetailsActivity.class).putExtra("proId", 301)
                .putExtra("teacherUUID", "coach-uuid-1").putExtra("proType", 3).putExtra("fixedprotype", 3).putExtra("ModuleProType", 3));
        assertTrue(shows(detail, "陪练产品详情", "王教练  陪练"));
        detail.findViewById(R.id.btn_confirm_buy).performClick();
        Intent i = started(SyllabusActivity.class);
        assertEquals(3, i.getIntExtra("proType", 0));
        Activity syl = Host.open(i);
        // The syllabus asks for the timetable with the coach UUID taken from the detail intent,
        // which ties the slots to this product's coach.
        assertEquals("coach-uuid-1", sent(10338).getString("SvrUUID"));
        // The cell text joins subject, progress and hours with newlines, so tap must match it
        // exactly, line breaks included.
        tap(syl, "科二\n1/4\n学时");
        assertEquals("tt-1", sent(10339).getString("TimeTableUUID"));
        // The popup is read from the application shadow because it is not in the view tree of any
        // activity the test holds.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        // Callers search the popup's content view, so their findViewById calls only see the
        // popup's own views.
        return pw.getContentView();
    }

    /**
     * i is a child position inside time_al; going by the toasts in slotChecks, index 3 is a sold
     * slot and indices 0 and 2 are not adjacent.
     */
    private static void time(View pop, int i) {
        ((ViewGroup) pop.findViewById(R.id.time_al)).getChildAt(i).performClick();
    }

    private static void book(View pop) {
        pop.findViewById(R.id.yuyue_btn).performClick();
        Host.run(1000);
    }

    @Test
    public void bookSparringSlots() {
        View pop = slotPopup();
        assertTrue(shows(pop, "陪练教练：王教练"));
        // 科目、时段的标题只由代码写一次
        assertFalse(Host.texts(pop).contains("科目") || Host.texts(pop).contains("培训时段"));
        time(pop, 0);
        time(pop, 1);
        book(pop);
        // Slot ids follow the picks: index 0 gives Id 11 and index 1 gives Id 12.
        JSONArray times = sent(10537).getJSONArray("TimesList");
        assertEquals(0, sent(10537).getIntValue("OpeType"));
        assertEquals(11, times.getJSONObject(0).getIntValue("Id"));
        assertEquals(12, times.getJSONObject(1).getIntValue("Id"));
        Intent i = started(SyllabusPreviewActivity.class);
        // 预览列出所选的两个时段，按陪练单价 150 计
        assertTrue(i.getStringExtra("html").contains("08:00~09:00 09:00~10:00 共2学时 300.0元"));
        Activity preview = Host.open(i);
        click(preview.findViewById(R.id.sub_btn));
        assertEquals(1, sent(10537).getIntValue("OpeType"));
        ok("预约成功");
        Activity order = Host.open(started(OrderDetailsActivity.class));
        // The order price equals the preview total: 2 slots × 150 = 300.0.
        assertEquals("￥300.0", text(order, R.id.txtOrderPrice));
        // The date comes from the syllabus request, so the order page is checked against the week
        // the timetable showed rather than a fixed day.
        String day = sent(10338).getString("StartDate");
        String html = shadowOf((WebView) order.findViewById(R.id.web_OrderContent)).getLastLoadDataWithBaseURL().data;
        // Start 08:00 is the start of the first chosen slot and end 10:00 is the end of the
        // second, so the order covers both hours.
        assertTrue(html, html.contains("教练：王教练") && html.contains("培训开始：" + day + " 08:00") && html.contains("培训结束：" + day + " 10:00"));
    }

    @Test
    public void slotChecks() {
        View pop = slotPopup();
        book(pop);
        assertEquals("请选择培训时段!", toast());
        time(pop, 3);
        // A sold slot only raises a toast; the next attempt is still judged on slots 0 and 2.
        assertEquals("该学时已售出", toast());
        time(pop, 0);
        time(pop, 2);
        book(pop);
        assertEquals("请选择连续的时段", toast());
        // None of the refusals reached the server, since no 10537 was ever received.
        assertFalse(Host.server.received.containsKey(10537));
        // 服务器说资料不全：去完善
        reply("10537", "{\"Code\":0,\"OrderId\":0,\"Content\":\"请先完善资料\"}");
        // This selection passes the local checks, so the request goes out and the scripted Code 0
        // reply shows its Content in a dialog.
        time(pop, 2);
        time(pop, 1);
        book(pop);
        ok("请先完善资料");
        // Confirming that dialog opens the profile screen.
        started(StuInfoSubmitActivity.class);
        // With the stored student auth info cleared, booking shows a different prompt that leads
        // to the same profile screen.
        ConfigallStu.stuAuthInfoData = null;
        book(pop);
        ok("您还未完善个人信息，点击按钮跳转。");
        started(StuInfoSubmitActivity.class);
    }
}
