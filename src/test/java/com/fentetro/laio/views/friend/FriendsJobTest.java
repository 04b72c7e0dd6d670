/*
 * Tests the coach list reached from the home tab and a coach's detail page with paged comments.
 * The list test checks the request that fills the list, the row buttons that dial, send a text and
 * book, and the extras passed to the detail screen. The detail test changes the more flag in the
 * reply to 9299 and scrolls to the end to drive paging.
 */
package com.fentetro.laio.views.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.MyListView;
import com.fentetro.laio.views.product.SyllabusActivity;

import org.junit.Test;

/** “预约培训”教练列表（电话、短信、预约）和教练详情（评价分页）。 */
public class FriendsJobTest extends UserFlow {

    /**
     * Lays out the first row, then reports the scroll as idle, which is when the list decides
     * whether to ask for the next page. The run lets that request and its reply be handled.
     */
    private static void scrollToEnd(MyListView lv) {
        row(lv, 0);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Host.run(1000);
    }

    @Test
    public void coachListAndRowActions() {
        tap(loggedIn(0), "预约培训");
        Activity list = Host.open(started(FriendsListFragment.class));
        assertEquals(1, sent(10529).getIntValue("ProType"));
        assertEquals(1000, sent(10529).getIntValue("PageNum"));
        ListView lv = listIn(list, R.id.pulltorefreshlist);
        View row = row(lv, 0);
        assertTrue(shows(row, "王教练", "训练场：一号场"));
        // Rows in this list have no 删除 button.
        assertNull(find(row, "删除"));
        row.findViewById(R.id.tel_ll).performClick();
        // The phone button sends a tel: intent and the message button an smsto: intent, both with
        // the coach's number.
        assertEquals("tel:13900000001", Host.next().getDataString());
        row.findViewById(R.id.short_ll).performClick();
        assertEquals("smsto:13900000001", Host.next().getDataString());
        row.findViewById(R.id.invite_tv).performClick();
        // Booking opens SyllabusActivity with the list's proType and the coach's UUID as
        // TeacherUUID.
        Intent syl = started(SyllabusActivity.class);
        assertEquals(1, syl.getIntExtra("proType", 0));
        assertEquals("coach-uuid-1", syl.getStringExtra("TeacherUUID"));
        tapRow(lv, 0);
        Intent detail = started(FriendsDetailActivity.class);
        assertEquals("coach-uuid-1", detail.getStringExtra("CoachUserUUID"));
        assertEquals("一号场", detail.getStringExtra("TrainSiteName"));
    }

    @Test
    public void coachDetailPagesComments() {
        loggedIn(0);
        reply("9299", "{\"more\":true}");
        Activity d = Host.open(intent(FriendsDetailActivity.class)
                .putExtra("ProType", 1).putExtra("CoachName", "王教练").putExtra("CoachUserUUID", "coach-uuid-1"));
        assertEquals("coach-uuid-1", sent(10017).getString("MasterUUID"));
        MyListView lv = (MyListView) d.findViewById(R.id.list_view);
        // Index -1 reaches the row above the first comment, which shows 教龄.
        assertTrue(shows(row(lv, -1), "教龄：8"));
        assertTrue(shows(row(lv, 0), "教得好"));
        // 滑到底：有更多时取下一页，没有时显示“没有更多了”
        scrollToEnd(lv);
        // The detail load got more true, so the first scroll asks for page 2.
        assertEquals(2, sent(9299).getIntValue("Page"));
        reply("9299", "{\"more\":false}");
        scrollToEnd(lv);
        // Page 3 is still requested, because page 2 was answered while the reply still said more
        // true. Page 3 gets more false, so the next scroll sends nothing and only shows 没有更多了.
        assertEquals(3, sent(9299).getIntValue("Page"));
        scrollToEnd(lv);
        assertTrue(shows(lv, "没有更多了"));
        d.findViewById(R.id.btn_confirm_buy).performClick();
        assertEquals("王教练", started(SyllabusActivity.class).getStringExtra("TeacherName"));
    }
}
