package com.fentetro.laio.views.friend;

import static com.fentetro.laio.UserFlow.sent;
import static com.fentetro.laio.UserFlow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.views.MyListView;
import com.fentetro.laio.views.product.SyllabusActivity;
import com.fentetro.laio.widget.CustomPullRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17：“预约培训”教练列表（电话、短信、预约）和教练详情（评价分页）。 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static void scrollToEnd(MyListView lv) {
        UserFlow.row(lv, 0);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Host.run(1000);
    }

    @Test
    public void coachListAndRowActions() {
        UserFlow.tap(UserFlow.loggedIn(0), "预约培训");
        Activity list = Host.open(started(FriendsListFragment.class));
        assertEquals(1, sent(10529).getIntValue("ProType"));
        assertEquals(1000, sent(10529).getIntValue("PageNum"));
        ListView lv = ((CustomPullRefreshListView) list.findViewById(R.id.pulltorefreshlist)).getRefreshableView();
        View row = UserFlow.row(lv, 0);
        assertTrue(Host.texts(row).contains("王教练"));
        assertTrue(Host.texts(row).contains("训练场：一号场"));
        row.findViewById(R.id.tel_ll).performClick();
        assertEquals("tel:13900000001", Host.next().getDataString());
        row.findViewById(R.id.short_ll).performClick();
        assertEquals("smsto:13900000001", Host.next().getDataString());
        row.findViewById(R.id.invite_tv).performClick();
        Intent syl = started(SyllabusActivity.class);
        assertEquals(1, syl.getIntExtra("proType", 0));
        assertEquals("coach-uuid-1", syl.getStringExtra("TeacherUUID"));
        UserFlow.tapRow(lv, 0);
        Intent detail = started(FriendsDetailActivity.class);
        assertEquals("coach-uuid-1", detail.getStringExtra("CoachUserUUID"));
        assertEquals("一号场", detail.getStringExtra("TrainSiteName"));
    }

    @Test
    public void coachListNeedsLogin() {
        Activity index = Host.open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        UserFlow.tap(index, "预约培训");
        UserFlow.press("您尚未登录，您需要登录后才能使用该功能", DialogInterface.BUTTON_POSITIVE);
        started(LoginActivity.class);
    }

    @Test
    public void coachDetailPagesComments() throws Exception {
        UserFlow.loggedIn(0);
        UserFlow.reply("9299", "{\"more\":true}");
        Activity d = Host.open(new Intent(RuntimeEnvironment.getApplication(), FriendsDetailActivity.class)
                .putExtra("ProType", 1).putExtra("CoachName", "王教练").putExtra("CoachUserUUID", "coach-uuid-1"));
        assertEquals("coach-uuid-1", sent(10017).getString("MasterUUID"));
        MyListView lv = (MyListView) d.findViewById(R.id.list_view);
        assertTrue(Host.texts(UserFlow.row(lv, -1)).contains("教龄：8"));
        assertTrue(Host.texts(UserFlow.row(lv, 0)).contains("教得好"));
        // 滑到底：有更多时取下一页，没有时显示“没有更多了”
        scrollToEnd(lv);
        assertEquals(2, sent(9299).getIntValue("Page"));
        UserFlow.reply("9299", "{\"more\":false}");
        scrollToEnd(lv);
        assertEquals(3, sent(9299).getIntValue("Page"));
        scrollToEnd(lv);
        assertTrue(Host.texts(lv).contains("没有更多了"));
        d.findViewById(R.id.btn_confirm_buy).performClick();
        assertEquals("王教练", started(SyllabusActivity.class).getStringExtra("TeacherName"));
    }
}
