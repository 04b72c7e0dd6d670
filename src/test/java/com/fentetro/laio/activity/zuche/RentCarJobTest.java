/*
 * Runs the car-rental flow from the rental tab: search opens CarListActivity, a list item opens
 * SubmitOrderActivity, submitting opens OrderDetailActivity, and paying opens PayActivity.
 * Requests are checked by code through sent; for example, the list query 24597 is read after each
 * sort or filter step to see what that step just sent. The static helpers keep no state; one test
 * reuses the same RecyclerView before and after logging in.
 */
package com.fentetro.laio.activity.zuche;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.PayActivity;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.data.OrderData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;

import org.junit.Test;

/** 租车: search from the rental tab, sort, filter, submit an order, its detail and pay. */
public class RentCarJobTest extends UserFlow {

    /**
     * Taps the search button and returns the CarListActivity intent without opening it, so the
     * caller decides when to open it.
     */
    private static Intent search(Activity home) {
        tap(home, "去租车");
        return started(CarListActivity.class);
    }

    /**
     * Opens the main screen on tab 1 through the index extra.
     */
    private static Activity rentalTab() {
        return Host.open(intent(IndexActivity.class).putExtra("index", 1));
    }

    /**
     * Clicks the given list position and opens the submit screen that this starts.
     */
    private static Activity submitFor(RecyclerView cars, int car) {
        click(item(cars, car));
        return Host.open(started(SubmitOrderActivity.class));
    }

    @Test
    public void searchSortSubmitAndPay() {
        Intent list = search(loggedIn(1));
        RecyclerView rv = (RecyclerView) Host.open(list).findViewById(R.id.recyclerView_carlist);
        assertEquals("510100", sent(24597).getString("CityDM"));
        assertEquals("甲牌 A1轿车", text(item(rv, 0), R.id.txt_carlist_car));
        // The first tap on price sends RankType 1 with RankValue 1; a second tap keeps the type
        // and flips the value to 0.
        tap((Activity) rv.getContext(), "价格");
        assertEquals(1, sent(24597).getIntValue("RankType"));
        assertEquals(1, sent(24597).getIntValue("RankValue"));
        tap((Activity) rv.getContext(), "价格");
        assertEquals(0, sent(24597).getIntValue("RankValue"));

        Activity submit = submitFor(rv, 0);
        // Opening the submit screen requests the car's store and shows its name; with the default
        // times the rental is one day.
        assertEquals("store-uuid-1", sent(24582).getString("Content"));
        assertEquals("金牛店", text(submit, R.id.txt_submit_order_company));
        assertEquals("1天", text(submit, R.id.txt_submit_order_rent_time));
        assertTrue(submit.findViewById(R.id.viewPager).isShown());
        tap(submit, "提交订单");
        assertEquals("car-uuid-1", sent(25089).getString("CarUUID"));
        Activity detail = Host.open(started(OrderDetailActivity.class));
        assertEquals("待付款", text(detail, R.id.txt_detail_statu));
        assertEquals("甲牌A1轿车", text(detail, R.id.txt_detail_order_name));
        // Order ids are Z followed by 12 digits.
        assertTrue(text(detail, R.id.txt_detail_order_id).matches("Z\\d{12}"));
        tap(detail, "去支付");
        Intent pay = started(PayActivity.class);
        assertTrue(pay.getBooleanExtra("from_zuche", false));
        // PayActivity receives the same order id that detail request 25091 asked for.
        assertEquals(sent(25091).getIntValue("OrderId"), pay.getIntExtra("order_id", 0));
        // back from the new order: the main screen shows the orders tab
        detail.onBackPressed();
        Intent back = started(IndexActivity.class);
        // The back intent carries OrderData of type 17, and the main screen then shows the rental
        // orders.
        assertEquals(17, ((OrderData) back.getSerializableExtra("from_order_data")).type);
        // The main activity already exists, so the intent is delivered through newIntent instead
        // of creating a new instance.
        main.newIntent(back);
        Host.run(1000);
        assertNotNull(find(main.get().getWindow().getDecorView(), "租车订单"));
    }

    @Test
    public void filterByBrand() {
        Activity cars = Host.open(search(rentalTab()));
        tap(cars, "筛选");
        Intent sortIntent = started(SortActivity.class);
        Activity sort = Host.open(sortIntent);
        tap(sort, "品牌");
        // The brand at position 2 is sent as BrandIds "2"; LevelIds stays empty because no level
        // was picked.
        click(item((RecyclerView) sort.findViewById(R.id.recyclerView_sort_brand), 2));
        tap(sort, "确定");
        assertEquals(RESULT_OK, shadowOf(sort).getResultCode());
        // The filter result is handed back by hand, and the list then queries again with the
        // filter applied.
        shadowOf(cars).receiveResult(sortIntent, RESULT_OK, null);
        Host.run(1000);
        assertEquals("2", sent(24597).getString("BrandIds"));
        assertEquals("", sent(24597).getString("LevelIds"));
    }

    @Test
    public void timesLoginAndMissingData() {
        Activity home = rentalTab();
        tap(home, "取车时间");
        // The date picker is the first child of the dialog view's first child; moving pick-up one
        // year ahead puts it after the return time.
        DatePicker date = (DatePicker) ((ViewGroup) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0)).getChildAt(0);
        date.updateDate(date.getYear() + 1, date.getMonth(), date.getDayOfMonth());
        ok(null);
        // Search is then refused with the time-order message.
        tap(home, "去租车");
        ok("取车时间必须小于还车时间");

        RecyclerView rv = (RecyclerView) Host.open(search(rentalTab())).findViewById(R.id.recyclerView_carlist);
        tap(submitFor(rv, 0), "提交订单");
        // Declining the login dialog with the negative button still shows a second prompt and
        // starts LoginActivity with fromSubmitOrder set.
        press("您尚未登录，您需要登录后才能使用该功能", DialogInterface.BUTTON_NEGATIVE);
        ok("请先登录！");
        assertTrue(started(LoginActivity.class).getBooleanExtra("fromSubmitOrder", false));

        // The same list is used after logging in; item 1 has no order data, so its submission is
        // refused.
        loggedIn(1);
        tap(submitFor(rv, 1), "提交订单");
        ok("该订单获取数据失败，无法提交订单");

        // Code 0 together with an OrderId means an unfinished order exists: the message is shown,
        // and then that order's detail opens, fetched with id 801.
        reply("25089", "{\"Code\":0,\"Content\":\"您存在未完成的订单\",\"OrderId\":801}");
        tap(submitFor(rv, 0), "提交订单");
        ok("您存在未完成的订单");
        assertEquals(801, sent(25091).getIntValue("OrderId"));
        assertEquals("Z202505010001", text(Host.open(started(OrderDetailActivity.class)), R.id.txt_detail_order_id));
    }
}
