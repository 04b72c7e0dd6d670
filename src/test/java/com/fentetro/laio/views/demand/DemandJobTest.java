package com.fentetro.laio.views.demand;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.fentetro.laio.UserFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.Host;
import com.fentetro.laio.activity.find.TrainProDetailsActivity;
import com.fentetro.laio.activity.index.DemandFtActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.student.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J18 发需求: publish a demand, my demands (close), coach bids (order). */
@RunWith(RobolectricTestRunner.class)
public class DemandJobTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void publishThenListAndClose() {
        Activity index = loggedIn(0);
        tap(index, "发需求");
        Activity demand = Host.open(started(DemandFtActivity.class));
        assertEquals("四川省成都市锦江区", text(demand, R.id.location_tv));
        tap(demand, "提交需求");
        press("您不给教练稍句话吗？", BUTTON_POSITIVE);
        ok("发布成功");
        JSONObject req = sent(10352);
        assertEquals("四川省成都市锦江区", req.getString("Addr"));
        assertEquals(0, req.getIntValue("RegType"));

        ListView lv = (ListView) Host.open(started(DemandListActivity.class)).findViewById(R.id.paglistview);
        View row = row(lv, 0);
        assertEquals("待抢单", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());
        assertEquals("地点:四川省成都市锦江区", ((TextView) row.findViewById(R.id.addr_tv)).getText().toString());
        row.findViewById(R.id.close_btn).performClick();
        Host.run(1000);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        row = row(lv, 0);
        assertEquals("已取消", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.close_btn).getVisibility());
    }

    @Test
    public void bidsOpenProductOrOrder() {
        ListView lv = (ListView) Host.open(new Intent(RuntimeEnvironment.getApplication(), DemandListActivity.class))
                .findViewById(R.id.paglistview);
        tapRow(lv, 0);
        Activity bids = Host.open(started(DemandTeacherListActivity.class));
        ListView blv = (ListView) bids.findViewById(R.id.paglistview);
        View row = row(blv, 0);
        assertEquals("报价：￥200.0", ((TextView) row.findViewById(R.id.money_tv)).getText().toString());
        tapRow(blv, 0);
        assertEquals(31, started(TrainProDetailsActivity.class).getIntExtra("SeekId", 0));

        row(blv, 1).findViewById(R.id.sub_btn).performClick();
        Host.run(1000);
        assertEquals("{\"SeekId\":32}", sent(10646).toJSONString());
        ok("下单成功");
        Intent order = started(OrderDetailsActivity.class);
        assertEquals(3, order.getIntExtra("param_key_two", -1));
        assertFalse(order.getIntExtra("param_key", 0) == 0);
    }

    @Test
    public void closedDemandAndEndedBids() throws Exception {
        reply("10355", "{\"SeekList\":[]}");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DemandTeacherListActivity.class)
                .putExtra("DemandUUID", "d-2").putExtra("Status", 2).putExtra("DemandStatus", 2).putExtra("NumOfPeople", 3);
        Activity bids = Host.open(i);
        assertNotNull(find(bids.getWindow().getDecorView(), "需求已经完成,抢单教练发布的产品已经下架。"));

        reply("10355", "{\"SeekList\":[{\"SeekId\":5,\"ProType\":0,\"DemandStatus\":-2,\"SvrName\":\"王教练\",\"SalePrice\":1.0}]}");
        ListView blv = (ListView) Host.open(i).findViewById(R.id.paglistview);
        assertFalse(row(blv, 0).findViewById(R.id.sub_btn).isEnabled());
        tapRow(blv, 0);
        assertEquals("抢单已结束", ShadowToast.getTextOfLatestToast());
        assertNull(Host.next());
    }

    @Test
    public void formChecksAndRefusedPublish() throws Exception {
        Activity demand = Host.open(new Intent(RuntimeEnvironment.getApplication(), DemandFtActivity.class));
        tap(demand, "陪练");
        tap(demand, "提交需求");
        assertEquals("请选择培练日期!", ShadowToast.getTextOfLatestToast());

        reply("10352", "{\"Code\":0,\"Content\":\"需求已满\"}");
        tap(demand, "报名");
        ((EditText) demand.findViewById(R.id.msg_et)).setText("周末练车");
        tap(demand, "提交需求");
        assertEquals("需求已满", ShadowToast.getTextOfLatestToast());
        assertEquals("周末练车", sent(10352).getString("Content"));
    }
}
