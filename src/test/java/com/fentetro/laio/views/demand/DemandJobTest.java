/*
 * Runs the demand flow: DemandFtActivity publishes through 10352, DemandListActivity lists the
 * user's demands with a close button, and DemandTeacherListActivity lists coach bids. A bid either
 * opens a product or places an order through 10646. Bid rows come from stored("10355"), which a
 * test clears or fills before opening the screen.
 */
package com.fentetro.laio.views.demand;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.find.TrainProDetailsActivity;
import com.fentetro.laio.activity.index.DemandFtActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.student.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 发需求: publish a demand, my demands (close one), coach bids (order one). */
public class DemandJobTest extends UserFlow {

    @Test
    public void publishThenListAndClose() {
        tap(loggedIn(0), "发需求");
        Activity demand = Host.open(started(DemandFtActivity.class));
        assertEquals("四川省成都市锦江区", text(demand, R.id.location_tv));
        // 课程选项单的“取消”只关闭选项单，不算一个选择
        click(demand.findViewById(R.id.course_ll));
        // The course picker is a PopupWindow, found through the application shadow as the latest
        // one shown.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(find(pw.getContentView(), "取消"));
        assertFalse(pw.isShowing());
        assertEquals("一人一车一费制", text(demand, R.id.course_tv));
        tap(demand, "提交需求");
        // Submitting without a message asks for confirmation first; the positive button publishes
        // anyway.
        press("您不给教练稍句话吗？", BUTTON_POSITIVE);
        ok("发布成功");
        assertEquals("四川省成都市锦江区", sent(10352).getString("Addr"));
        // By default the request sends RegType 0 and the located address.
        assertEquals(0, sent(10352).getIntValue("RegType"));

        ListView lv = (ListView) Host.open(started(DemandListActivity.class)).findViewById(R.id.paglistview);
        assertEquals("待抢单", text(row(lv, 0), R.id.state_tv));
        // no coach has bid on the new demand yet
        tapRow(lv, 0);
        ListView bids = (ListView) Host.open(started(DemandTeacherListActivity.class)).findViewById(R.id.paglistview);
        // Counts only data rows by taking the header and footer views off the adapter count.
        assertEquals(0, bids.getAdapter().getCount() - bids.getHeaderViewsCount() - bids.getFooterViewsCount());
        // Closing a demand updates its row in place: the state becomes cancelled and the close
        // button is hidden.
        click(row(lv, 0).findViewById(R.id.close_btn));
        assertEquals("已取消", toast());
        assertEquals("已取消", text(row(lv, 0), R.id.state_tv));
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.close_btn).getVisibility());
    }

    @Test
    public void bidsOpenProductOrOrder() {
        tapRow((ListView) Host.open(intent(DemandListActivity.class)).findViewById(R.id.paglistview), 0);
        ListView bids = (ListView) Host.open(started(DemandTeacherListActivity.class)).findViewById(R.id.paglistview);
        assertEquals("报价：￥200.0", text(row(bids, 0), R.id.money_tv));
        tapRow(bids, 0);
        // Tapping a bid row opens its product by SeekId; the order button sends only that row's
        // SeekId.
        assertEquals(31, started(TrainProDetailsActivity.class).getIntExtra("SeekId", 0));

        click(row(bids, 1).findViewById(R.id.sub_btn));
        assertEquals("{\"SeekId\":32}", sent(10646).toJSONString());
        ok("下单成功");
        Intent order = started(OrderDetailsActivity.class);
        // The order screen is opened with param_key_two 3.
        assertEquals(3, order.getIntExtra("param_key_two", -1));
        // 订单是李教练报价的那个
        Activity detail = Host.open(order);
        assertEquals("陪练", text(detail, R.id.webView_ProInfo));
        assertEquals("￥180.0", text(detail, R.id.txtOrderPrice));
    }

    @Test
    public void closedDemandAndEndedBids() {
        // With no bids and demand status 2, the screen shows the completed message instead.
        stored("10355").clear();
        Intent i = intent(DemandTeacherListActivity.class).putExtra("DemandUUID", "d-2").putExtra("Status", 2)
                .putExtra("DemandStatus", 2).putExtra("NumOfPeople", 3);
        assertNotNull(find(Host.open(i).getWindow().getDecorView(), "需求已经完成,抢单教练发布的产品已经下架。"));

        // A bid with DemandStatus -2 has its order button disabled, and tapping the row only shows
        // a toast and starts nothing.
        stored("10355").add(JSON.parseObject("{\"SeekId\":5,\"ProType\":0,\"DemandStatus\":-2,\"SvrName\":\"王教练\"}"));
        ListView bids = (ListView) Host.open(i).findViewById(R.id.paglistview);
        assertFalse(row(bids, 0).findViewById(R.id.sub_btn).isEnabled());
        tapRow(bids, 0);
        assertEquals("抢单已结束", toast());
        assertNull(Host.next());
    }

    @Test
    public void formChecksAndRefusedPublish() {
        Activity demand = Host.open(intent(DemandFtActivity.class));
        // The practice type adds the car-type field and fixes the duration at 1, not editable;
        // submitting without a date is refused.
        tap(demand, "陪练");
        assertTrue(shows(demand, "教练车型"));
        assertEquals("1", text(demand, R.id.time_long_et));
        assertFalse(demand.findViewById(R.id.time_long_et).isFocusable());
        tap(demand, "提交需求");
        assertEquals("请选择培练日期!", toast());

        // With Code 0, publishing shows the returned Content as a toast; the typed message is sent
        // as Content.
        reply("10352", "{\"Code\":0,\"Content\":\"需求已满\"}");
        tap(demand, "报名");
        ((EditText) demand.findViewById(R.id.msg_et)).setText("周末练车");
        tap(demand, "提交需求");
        assertEquals("需求已满", toast());
        assertEquals("周末练车", sent(10352).getString("Content"));
    }
}
