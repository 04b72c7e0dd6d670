/*
 * Tests coach search and enrolment in products. The coach-search part covers sorting, keyword
 * search, the filter (city, start date, end date) and the per-day result list. The enrolment part
 * covers the guide, product detail, enrolment form, order submit, paged evaluations and the free
 * experience order. Each test starts logged in on the first tab. The checks read the fields of the
 * requests that are sent and the screens that follow.
 */
package com.fentetro.laio.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.PayActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.product.ExperienceActivity;
import com.fentetro.laio.views.product.ProductRegGuideActivity;
import com.fentetro.sdk.addr.AddrNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** 找教练（排序、搜索、筛选、按日）与报名产品（详情、评价、报名、体验）。 */
public class FindJobTest extends UserFlow {
    private Activity index;

    @Before
    public void open() {
        index = loggedIn(0);
    }

    static GridView grid(Activity find) {
        // Lays out the coach grid so that its child views exist and can be read or tapped.
        return lay(UserFlow.<GridView>listIn(find, R.id.pull_listView_Findteacher));
    }

    static void tapGrid(Activity find, int position) {
        GridView g = grid(find);
        // The grid's child view, position and id are passed to performItemClick, then 500 ms are
        // run so the tap's follow-up request or screen can happen.
        g.performItemClick(g.getChildAt(position), position, position);
        Host.run(500);
    }

    private static void pick(Activity find, int row, String date) {
        find.findViewById(row).performClick();
        // Taps a date row and answers the date-picker screen it starts with the given date under
        // "result_key", the same way the picker would return it.
        shadowOf(find).receiveResult(started(SelectDateListActivity.class), Activity.RESULT_OK, new Intent().putExtra("result_key", date));
    }

    /**
     * The sparring entry opens the coach search with product type 3.
     */
    private Activity sparring() {
        tap(index, "我要陪练");
        return Host.open(started(FindTeacherActivity.class));
    }

    @Test
    public void findSparringCoachSortAndSearch() {
        Activity find = sparring();
        assertTrue(shows(find, "我要陪练"));
        assertEquals(3, sent(10529).getIntValue("ProType"));
        // The default sort is rank type 4, and tapping the price header switches it to 1.
        assertEquals(4, sent(10529).getIntValue("RankType"));
        tap(find, "价格");
        assertEquals(1, sent(10529).getIntValue("RankType"));
        // The search bar is hidden until the search button is tapped.
        assertEquals(View.GONE, find.findViewById(R.id.search).getVisibility());
        tap(find, "搜索");
        assertEquals(View.VISIBLE, find.findViewById(R.id.search).getVisibility());
        ((EditText) find.findViewById(R.id.search_et)).setText("王");
        click(find.findViewById(R.id.search_ll));
        assertEquals("王", sent(10529).getString("FindContent"));
        tapGrid(find, 0);
        Intent detail = started(TrainProDetailsActivity.class);
        // The first coach's product id, product type and coach id are all passed to the detail
        // screen.
        assertEquals(301, detail.getIntExtra("proId", 0));
        assertEquals(3, detail.getIntExtra("ModuleProType", 0));
        assertEquals("coach-uuid-1", detail.getStringExtra("teacherUUID"));
    }

    @Test
    public void filterDatesThenDayList() {
        Activity find = sparring();
        tap(find, "筛选");
        // 城市选择页列出已开通的城市，选中的城市留在筛选里，设为默认城市并重新取教练
        find.findViewById(R.id.layout_City_filter).performClick();
        Intent city = started(AddrNewActivity.class);
        Activity picker = Host.open(city);
        ListView cities = (ListView) picker.findViewById(R.id.gv_01);
        // Position 2 in the list of open cities is the one checked below.
        cities.performItemClick(null, 2, 2);
        shadowOf(find).receiveResult(city, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.run(1000);
        assertTrue(shows(find.findViewById(R.id.layout_City_filter), "绵阳市"));
        // The chosen city becomes the default city and is sent to both requests, as a number to
        // 8515 and as a string to 4120.
        assertEquals(510700, ConfigallStu.setandGetDefaultCityInfo.CityDM);
        assertEquals(510700, sent(8515).getIntValue("CityDM"));
        assertEquals("510700", sent(4120).getString("CityDM"));
        // 陪练搜索发送的日期行与练车字段一起显示
        assertTrue(shows(find, "开班日", "结班日"));
        // The start date is after the current end date, so the end date moves to match it.
        pick(find, R.id.layout_StartDate_filter, "2099-01-10");
        // 开始日期晚于结束日期时结束日期随之调整
        assertTrue(shows(find.findViewById(R.id.layout_EndDate_filter), "2099-01-10"));
        // An end date earlier than the start date is only rejected when the filter is confirmed.
        pick(find, R.id.layout_EndDate_filter, "2099-01-05");
        find.findViewById(R.id.btn_ok).performClick();
        assertEquals("开始日期不能大于结束日期", prompt());
        pick(find, R.id.layout_EndDate_filter, "2099-01-12");
        // List type 1 answers with day groups, and each group is shown as a date with the hours
        // that can be booked.
        reply("10529:ProType=3", "{\"ListType\":1,\"GroupList\":[{\"ProDate\":\"2099/01/11\",\"ProTimes\":4}]}");
        click(find.findViewById(R.id.btn_ok));
        // 定位在成都（锦江区），搜的是所选的绵阳市
        assertEquals("510700", sent(10529).getString("DistrictDM"));
        JSONObject f = sent(10529).getJSONArray("FindList").getJSONObject(0);
        assertEquals("2099-01-10", f.getString("StartDate"));
        assertEquals("2099-01-12", f.getString("EndDate"));
        assertTrue(shows(grid(find), "2099/01/11 可约4学时"));
        // 点某一天只搜那一天
        reply("10529:ProType=3", "{\"ListType\":0,\"CoachList\":[]}");
        // Tapping a day searches only that day, so both dates become that day written with dashes.
        tapGrid(find, 0);
        f = sent(10529).getJSONArray("FindList").getJSONObject(0);
        assertEquals("2099-01-11", f.getString("StartDate"));
        assertEquals("2099-01-11", f.getString("EndDate"));
        // List type 0 with an empty coach list shows the empty message.
        assertTrue(shows(find, "暂无陪练产品"));
    }

    @Test
    public void enrollFromGuideToPayment() {
        Activity guide = Host.open(new Intent(index, ProductRegGuideActivity.class));
        assertTrue(shows(guide, "热门"));
        Activity find = opens(guide.findViewById(R.id.YiRenYiFei), FindTeacherActivity.class);
        assertTrue(shows(find, "一人一车一费制"));
        // The one-fee entry in the guide searches with class type 0.
        assertEquals(0, sent(10529).getJSONArray("FindList").getJSONObject(0).getIntValue("ClassType"));
        tapGrid(find, 0);
        Activity detail = Host.open(started(EnrollProDetailsActivity.class));
        assertTrue(shows(detail, "王教练  C1一费制"));
        assertTrue(shows(detail, "1.一人一车"));
        assertTrue(shows(detail, "教得好"));
        Activity fill = opens(detail.findViewById(R.id.btn_confirm_buy), EnrollProFillInfoActivity.class);
        assertEquals("张三", ((EditText) fill.findViewById(R.id.edtName)).getText().toString());
        click(fill.findViewById(R.id.ll_bottom));
        // The form sends command 10532 with the phone and coach id, and the submit screen then
        // sends it again with operation type 1.
        assertEquals("13800000000", sent(10532).getString("StuTel"));
        assertEquals("coach-uuid-1", sent(10532).getString("CoachUserUUID"));
        Activity submit = Host.open(started(ProSubmitActivity.class));
        click(submit.findViewById(R.id.btnProSubmit));
        assertEquals(1, sent(10532).getIntValue("OpeType"));
        // 新订单是所报的产品
        Activity order = Host.open(new Intent(index, OrderDetailsActivity.class)
                .putExtra("param_key", started(PayActivity.class).getIntExtra(PayActivity.ORDER_ID, 0)));
        assertEquals("C1一费制", text(order, R.id.webView_ProInfo));
        assertEquals("￥3500.0", text(order, R.id.txtOrderPrice));
    }

    private Activity enrollDetail() {
        return Host.open(new Intent(index, EnrollProDetailsActivity.class).putExtra("proId", 101).putExtra("teacherUUID", "coach-uuid-1"));
    }

    @Test
    public void enrollChecks() {
        // The form is opened directly with product 101 passed as a JSON string, without going
        // through the detail screen.
        Activity fill = Host.open(new Intent(index, EnrollProFillInfoActivity.class).putExtra("teacherUUID", "coach-uuid-1")
                .putExtra("detail", "{\"Id\":101,\"Name\":\"C1一费制\"}"));
        EditText name = (EditText) fill.findViewById(R.id.edtName);
        EditText phone = (EditText) fill.findViewById(R.id.edtPhone);
        name.setText("");
        fill.findViewById(R.id.ll_bottom).performClick();
        assertEquals("请填写姓名", prompt());
        name.setText("张三");
        phone.setText("");
        fill.findViewById(R.id.ll_bottom).performClick();
        // The name is checked before the phone, so each step clears the earlier error first.
        assertEquals("请填联系电话", prompt());
        phone.setText("123");
        fill.findViewById(R.id.ll_bottom).performClick();
        assertEquals("联系电话有误,请重新输入", prompt());
        // A reply with Code 0 that still carries an order id leads to that existing order once the
        // prompt is accepted.
        reply("10532", "{\"Code\":0,\"OrderId\":88,\"Content\":\"您已报名该产品\"}");
        phone.setText("13800000000");
        click(fill.findViewById(R.id.ll_bottom));
        ok("您已报名该产品");
        assertEquals(88, started(OrderDetailsActivity.class).getIntExtra("param_key", 0));

        // When the product request fails, the detail has no product data, so the buy button only
        // toasts.
        reply("10514", "{\"ErrorCode\":10100,\"Error\":\"产品已下架\"}");
        Activity detail = enrollDetail();
        assertEquals("产品已下架", prompt());
        detail.findViewById(R.id.btn_confirm_buy).performClick();
        assertEquals("商品信息未获取成功", toast());
    }

    @Test
    public void evaluationsMoreAndPages() {
        // 评价共 4 条（再加 2 条），每页都说还有更多
        List<Object> comments = stored("9299");
        comments.addAll(new ArrayList<Object>(comments));
        reply("9299", "{\"more\":true,\"CreditRank\":4.5}");
        Activity detail = enrollDetail();
        Activity list = opens(detail.findViewById(R.id.comment_more_btn), CoachEvaluateListActivity.class);
        assertEquals("coach-uuid-1", sent(9299).getString("MasterUUID"));
        ListView lv = listIn(list, R.id.pull_listView_CoachEva);
        // Header rows in the list are not counted.
        assertEquals(4, lv.getAdapter().getCount() - lv.getHeaderViewsCount());
        pullUp(list.findViewById(R.id.pull_listView_CoachEva));
        assertEquals(2, sent(9299).getIntValue("Page"));
        // Pulling up asks for page 2 and adds 4 more comments, which makes 8.
        assertEquals(8, lv.getAdapter().getCount() - lv.getHeaderViewsCount());
    }

    @Test
    public void experienceOrder() {
        Activity detail = enrollDetail();
        Activity exp = opens(detail.findViewById(R.id.experience_btn), ExperienceActivity.class);
        // The start address defaults to the current location's province, city and district.
        assertTrue(shows(exp, "四川省成都市锦江区"));
        click(exp.findViewById(R.id.submit_btn));
        assertEquals("四川省成都市锦江区", sent(10645).getString("StartAddr"));
        assertEquals(101, sent(10645).getIntValue("ProductRegId"));
        // 体验订单是该产品的，免费
        Activity order = Host.open(started(OrderDetailsActivity.class));
        assertEquals("C1一费制", text(order, R.id.webView_ProInfo));
        // The experience order is free and starts out waiting for training.
        assertEquals("￥0.0", text(order, R.id.txtOrderPrice));
        assertEquals("订单状态：待培训", text(order, R.id.order_style_tv));
    }
}
